package swb.ijp.chat;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.AudioPlayer;
import cn.valnorix.api.AudioRecorder;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.RecordPopup;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.SocketManager;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.ViewAnimUtils;
import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.ChatHelloLanguageAdapter;
import com.valnorix.ijo.adapter.FriendChatAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.GiftBean;
import com.valnorix.ijo.bean.ListBean;
import com.valnorix.ijo.bean.MessageSocketBean;
import com.valnorix.ijo.bean.MyCustomeChatBean;
import com.valnorix.ijo.bean.OftenLanguageBean;
import com.valnorix.ijo.refoctbean.QxkBean;
import com.valnorix.app.utils.LogUtils;
import com.valnorix.app.utils.PermissionRequester;
import com.valnorix.app.utils.ToastUtils;
import com.valnorix.app.utils.WeakHandler;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// Chat screen with a friend: chat messages, voice recording gestures,
// sending text messages and follow and call requests.
public class FriendChatActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, WeakHandler.MessageListener {
    /**Message*/
    List<MyCustomeChatBean<MyCustomeChatBean.MessageInfo>> chatMessages =new ArrayList<>();

    LinearLayout panelLayout;
    @BindView(R.id.rlly_follow)
    RelativeLayout rllyFollow;
    ImageView animationImage;
    private boolean isStartByPush;

    @BindView(R.id.imgV_follow)
    ImageView ivFollow;

    TextView headerText;
    JsonParser gson = new JsonParser();
    String toUid = "";

    RelativeLayout popupBackground;
    FriendChatAdapter chatAdapter;
    RecyclerView chatRecycler;

    String draftMessage;
    private int selectedPosition;


    RecordPopup recordPopup;
    TextView recordStatusText;
    TextView contentText;
    ImageView loadGiftGuideHint;
    private String audioFilePath;
    ImageView headerFollowImage;
    ImageView iconImage;
    boolean fromSelf;

    @OnClick(2131296451)
    public void cancelShowMsgCoinTips() {
        messageCoinTipsLayout.setVisibility(View.GONE);
        HashMap<String, Object> params = new HashMap<>();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFail(Object data) {
            }
        }, "post", params, "api/Room.Message/closeTip");
    }

    long recordSeconds;
    public static String activeChatUid;
    View.OnClickListener addLanguageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            popupWindow.dismiss();
            startActivity(new Intent(FriendChatActivity.this, AddSayHiActivity2.class));
        }
    };
    ImageView authBodyImage;
    String requestId="0";
    String pageSize="20";


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        permissionRequester = new PermissionRequester(this);
        permissionRequester.init(this,savedInstanceState);
        PrefsCache.getInstance().putBoolean("isMessageChatRunning", true);

    }

    private void loadPhrases() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("_request_id", requestId);
        params.put("_rows", pageSize);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                oftenLanguages.clear();
                Type jsonType = new TypeToken<BaseListBean<OftenLanguageBean>>() {
                }.getType();
                BaseListBean<OftenLanguageBean> result = (BaseListBean<OftenLanguageBean>) gson.fromJson(data.toString(), jsonType);
                if ("0".equals(result.getCode())) {
                    ListBean<OftenLanguageBean> listBean =result. getData();
                    oftenLanguages = listBean.getList();
                    helloLanguageAdapter.setNewData(oftenLanguages);
                } else {
                   ToastUtils.showToast(getApplicationContext(), result.getMsg());
                }
            }

            @Override
            public void onFail(Object data) {
            }
        }, "post", params, "api/Room.Greet/lists");
    }


    private void appendMomentMessage(MessageSocketBean socketBean, String request_id) {
        String responseResult = gson.toJson(socketBean);
        String type = socketBean.getData().getType();
        MyCustomeChatBean<MyCustomeChatBean.MessageInfo> chatBean = new MyCustomeChatBean<>();
        chatBean.setFromUser(socketBean.getFromUser());
        chatBean.setToUser(socketBean.getToUser());
        MyCustomeChatBean.MessageInfo messageData = new MyCustomeChatBean.MessageInfo<>();
        messageData.setMsg(socketBean.getData().getMsg());
        messageData.setAnchor_points(socketBean.getData().getAnchor_points());
        messageData.setUser_points(socketBean.getData().getUser_points());
        messageData.setCreate_at(socketBean.getData().getCreate_at());
        messageData.setType(socketBean.getData().getType());

        if ("moments_image".equals(type)) {
            chatBean.setItemType(72);
        } else if ("moments_video".equals(type)) {
            chatBean.setItemType(73);
        } else
            {
            chatBean.setItemType(71);
        }
        chatBean.setData(messageData);
        updateTimeVisibility(chatBean);

        chatMessages.add(chatBean);
        friendChatRv.smoothScrollToPosition(chatMessages.size() - 1);
        chatAdapter.notifyDataSetChanged();
    }

    private void appendTextMessage(MessageSocketBean socketBean, String request_id) {
        String responseResult = gson.toJson(socketBean);
        String type = socketBean.getData().getType();
        MyCustomeChatBean<MyCustomeChatBean.MessageInfo> chatBean = new MyCustomeChatBean<>();
        chatBean.setFromUser(socketBean.getFromUser());
        chatBean.setToUser(socketBean.getToUser());
        chatBean.setStatus(socketBean.getStatus());
        chatBean.set_request_id(request_id);
        MyCustomeChatBean.MessageInfo messageData = new MyCustomeChatBean.MessageInfo<>();
        messageData.setMsg(socketBean.getData().getMsg());
        messageData.setStatus(socketBean.getData().getStatus());
        messageData.setAnchor_points(socketBean.getData().getAnchor_points());
        messageData.setUser_points(socketBean.getData().getUser_points());
        messageData.setCreate_at(socketBean.getData().getCreate_at());
        messageData.setType(socketBean.getData().getType());
        if (fromSelf) {
            if (chatType.equals("2")) {
                chatBean.setItemType(24);
            } else {
                chatBean.setItemType(23);
            }
        } else {
            if (chatType.equals("2")) {
                chatBean.setItemType(34);
            } else {
                chatBean.setItemType(33);
            }
        }
        chatBean.setData(messageData);
        updateTimeVisibility(chatBean);
        chatMessages.add(chatBean);
        friendChatRv.smoothScrollToPosition(chatMessages.size() - 1);
        chatAdapter.notifyDataSetChanged();
    }

    private void appendContentMessage(MessageSocketBean socketBean, String request_id) {
        String contentResult = gson.toJson(socketBean);
        String responseResult = gson.toJson(socketBean);
        Type jsonType = new TypeToken<MessageSocketBean<QxkBean>>() {
        }.getType();
        MessageSocketBean<QxkBean> result = (MessageSocketBean<QxkBean>) gson.fromJson(responseResult, jsonType);
        String type = socketBean.getData().getType();
        MyCustomeChatBean<MyCustomeChatBean.MessageInfo> chatBean = new MyCustomeChatBean<>();
        chatBean.setFromUser(socketBean.getFromUser());
        chatBean.setToUser(socketBean.getToUser());
        chatBean.setStatus(socketBean.getStatus());
        MyCustomeChatBean.MessageInfo messageData = new MyCustomeChatBean.MessageInfo<>();
        messageData.setContent(result.getData().getInfo().getContent());
        messageData.setAnchor_points(socketBean.getData().getAnchor_points());
        messageData.setUser_points(socketBean.getData().getUser_points());
        messageData.setCreate_at(socketBean.getData().getCreate_at());
        messageData.setType(socketBean.getData().getType());
        messageData.setInfo(result.getData().getInfo());
        if (chatType.equals("2")) {
            chatBean.setItemType(341);

        } else {
            chatBean.setItemType(331);
        }
        chatBean.setData(messageData);
        updateTimeVisibility(chatBean);
        chatMessages.add(chatBean);
        friendChatRv.smoothScrollToPosition(chatMessages.size() - 1);
        chatAdapter.notifyDataSetChanged();
    }

    private void appendInfoMessage(MessageSocketBean socketBean, String request_id) {
        MyCustomeChatBean<MyCustomeChatBean.MessageInfo> chatBean = new MyCustomeChatBean<>();
        chatBean.setFromUser(socketBean.getFromUser());
        chatBean.setToUser(socketBean.getToUser());
        MyCustomeChatBean.MessageInfo messageData = new MyCustomeChatBean.MessageInfo<>();
        messageData.setMsg(socketBean.getData().getMsg());
        messageData.setInfo(socketBean.getData().getInfo());
        messageData.setAnchor_points(socketBean.getData().getAnchor_points());
        messageData.setUser_points(socketBean.getData().getUser_points());
        messageData.setCreate_at(socketBean.getData().getCreate_at());
        messageData.setType(socketBean.getData().getType());
        chatBean.setItemType(66);
        chatBean.setData(messageData);
        updateTimeVisibility(chatBean);
        chatMessages.add(chatBean);
        friendChatRv.smoothScrollToPosition(chatMessages.size() - 1);
        chatAdapter.notifyDataSetChanged();
    }

    private void appendNoticeMessage(MessageSocketBean socketBean, String request_id) {
        MyCustomeChatBean<MyCustomeChatBean.MessageInfo> chatBean = new MyCustomeChatBean<>();
        chatBean.setFromUser(socketBean.getFromUser());
        chatBean.setToUser(socketBean.getToUser());
        MyCustomeChatBean.MessageInfo messageData = new MyCustomeChatBean.MessageInfo<>();
        messageData.setMsg(socketBean.getData().getMsg());
        messageData.setInfo(socketBean.getData().getInfo());
        messageData.setCreate_at(socketBean.getData().getCreate_at());
        messageData.setType(socketBean.getData().getType());
        chatBean.setItemType(67);
        chatBean.setData(messageData);
        updateTimeVisibility(chatBean);
        chatMessages.add(chatBean);
        friendChatRv.smoothScrollToPosition(chatMessages.size() - 1);
        chatAdapter.notifyDataSetChanged();
    }

    private void appendTypedMessage(MessageSocketBean socketBean, int itemType) {
        MyCustomeChatBean<MyCustomeChatBean.MessageInfo> chatBean = new MyCustomeChatBean<>();
        chatBean.setFromUser(socketBean.getFromUser());
        chatBean.setToUser(socketBean.getToUser());
        MyCustomeChatBean.MessageInfo messageData = new MyCustomeChatBean.MessageInfo<>();
        messageData.setMsg(socketBean.getData().getMsg());
        messageData.setInfo(socketBean.getData().getInfo());
        messageData.setAnchor_points(socketBean.getData().getAnchor_points());
        messageData.setUser_points(socketBean.getData().getUser_points());
        messageData.setCreate_at(socketBean.getData().getCreate_at());
        messageData.setType(socketBean.getData().getType());
        if (itemType == 100) {
            chatBean.setItemType(itemType);
        } else if (itemType == 101) {
            chatBean.setItemType(itemType);
        }
        chatBean.setData(messageData);
        updateTimeVisibility(chatBean);
        chatMessages.add(chatBean);
        friendChatRv.smoothScrollToPosition(chatMessages.size() - 1);
        chatAdapter.notifyDataSetChanged();
    }

    // Shows the time only when the message is at least 300 seconds after the previous one
    public void updateTimeVisibility(MyCustomeChatBean<MyCustomeChatBean.MessageInfo> chatBean) {
        if (chatMessages != null && chatMessages.size() != 0) {
            long last = Long.parseLong(chatMessages.get(chatMessages.size() - 1).getData().getCreate_at());
            long cur = Long.parseLong(chatBean.getData().getCreate_at());
            long diff = cur - last;

            if (diff < 300) {
                chatBean.getData().setB(false);
            } else {
                chatBean.getData().setB(true);
            }
        } else {
            chatBean.getData().setB(true);
        }
    }

    private void sendTextMessage(final int type) {
        HashMap<String, Object> params = new HashMap<>();
        System.out.println("r_send---------->textBody_TO_UID--->"+toUid);
        params.put("to_uid", toUid);
        if (type == 2) {
            System.out.println("r_send---------->textBody_Message_id--->"+chatMessages.get(selectedPosition).get_request_id());
            System.out.println("r_send---------->textBody_Message--->"+meMesge);
            params.put("message_id", chatMessages.get(selectedPosition).get_request_id());
            params.put("message", meMesge);
        } else {
            params.put("message", draftMessage);
        }
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                BaseBean result = gson.fromJson(data.toString(), BaseBean.class);
                if ("0".equals(result.getCode())) {
                    if (type == 2&&chatMessages!= null && chatMessages.size() > 0) {
                        chatMessages.get(selectedPosition).getData().setStatus("3");
                        friendChatRv.smoothScrollToPosition(selectedPosition);
                        chatAdapter.notifyDataSetChanged();
                    }
                    ViewAnimUtils.playAnimation(img_head_intimacy);
                } else {
                   ToastUtils.showToast(FriendChatActivity.this, result.getMsg());
                }
            }

            @Override
            public void onFail(Object data) {
            }
        }, "post", params, "api/Room.message/sendText");
    }

    @BindView(R.id.friend_chat_rv)
    RecyclerView friendChatRv;

    @BindView(R.id.tv_send_voice)
    TextView tvSendVoice;

    @BindView(R.id.img_head_intimacy)
    ImageView img_head_intimacy;
    @BindView(R.id.message_coin_tips_layout)
    RelativeLayout messageCoinTipsLayout;
    private String chatType;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (com.yanzhenjie.permission.O00000Oo.O000000o(this, "android.permission.RECORD_AUDIO")) {
            handleVoiceTouch(v, event);
        } else {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                permissionRequester.requestPermission(null);
            }
        }
        return false;
    }

    AudioRecorder audioRecorder;
    private PermissionRequester permissionRequester;
    private AudioPlayer audioPlayer;
    private void handleVoiceTouch(View v, MotionEvent event) {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        isRecording = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float dowmX = event.getX();
                float dowmY = event.getY();
                tvSendVoice.setText((getResources().getString(R.string.voice_up_send_text)));
                tvSendVoice.setBackgroundResource(R.drawable.friend_chat_input_bj_press);
                tvSendVoice.setTextColor(getResources().getColor(com.common.sns.R.color.white));
                audioRecorder.start();
                loadGiftGuideHint.setVisibility(View.GONE);
                popupBackground.setBackgroundResource(R.mipmap.icon_audio_press_bg);
                contentText.setText(getResources().getString(R.string.voice_up_cancel_send_text));
                recordStatusText.setVisibility(View.GONE);
                recordPopup.show(v.getRootView(), Gravity.CENTER, 0, 0);
                break;
            case MotionEvent.ACTION_MOVE:

                if (isTouchOutside(v, event)) {
                    inputLocked = true;
                    LogUtils.d("mira","\u5916");
                    loadGiftGuideHint.setVisibility(View.GONE);
                    loadGiftGuideHint.setImageResource(R.mipmap.voice_undo_send);
                    popupBackground.setBackgroundResource(R.mipmap.icon_audio_up_bg);
                    contentText.setText(getResources().getString(R.string.voice_up_cancel_send_text));
                    recordStatusText.setVisibility(View.GONE);

                } else {
                    inputLocked = false;
                    LogUtils.d("mira","\u5185");
                    float moveX = event.getX();
                    float moveY = event.getY();

                    popupBackground.setBackgroundResource(R.mipmap.icon_audio_press_bg);
                    loadGiftGuideHint.setVisibility(View.GONE);
                    recordStatusText.setVisibility(View.VISIBLE);
                    contentText.setText(getResources().getString(R.string.voice_move_up_cancel_send_text));
                }
                recordPopup.show(v.getRootView(), Gravity.CENTER, 0, 0);
                break;
            case MotionEvent.ACTION_UP:
                isRecording = false;
                tvSendVoice.setText(getResources().getString(R.string.voice_hold_down_the_talk_text));
                tvSendVoice.setTextColor(getResources().getColor(com.common.sns.R.color.color_5F5F63));
                tvSendVoice.setBackgroundResource(R.drawable.friend_chat_input_bj);
                // falls through
            case MotionEvent.ACTION_CANCEL:
                if (inputLocked) {
                    audioRecorder.cancel();
                } else {
                    final long duration = audioRecorder.stop();
                    if (duration < 1000) {
                        LogUtils.d("mira","audioRecorderUtil " + audioRecorder);
                        loadGiftGuideHint.setVisibility(View.VISIBLE);
                        loadGiftGuideHint.setImageResource(R.mipmap.voice_short);
                        popupBackground.setBackgroundResource(R.mipmap.icon_audio_press_bg);
                        contentText.setText(getResources().getString(R.string.the_talking_time_is_too_short_text));
                        recordStatusText.setVisibility(View.GONE);
                        recordPopup.show(v.getRootView(), Gravity.CENTER, 0, 0);
                        audioRecorder.cancel();
                        audioFilePath = "";
                    } else {
                        recordSeconds = duration / 1000;
                    }
                }
                audioRecorder.release();
                recordPopup.dismiss();
                break;
            default:
                break;
        }
    }

    private boolean isTouchOutside(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return event.getRawX() < location[0]
                || event.getRawX() > location[0] + view.getWidth()
                || event.getRawY() < location[1] - 40;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        PrefsCache.getInstance().putBoolean("isMessageChatRunning", false);
        activeChatUid = null;
        if (audioPlayer != null) {
            audioPlayer.stop();
        }



    }

    private   boolean   isRecording = false;
    boolean   isLoadAllMessage = false;
    boolean   inputLocked = false;
    private   int   pendingAction;

    private void startLiveCall() {
        HashMap<String, Object> params = buildCallParams();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                String hostResult = (String) data;
                JsonParser gson = new JsonParser();
                BaseBean hostBean = gson.fromJson(hostResult, BaseBean.class);
                if ("0".equals(hostBean.getCode())) {
                } else {
                   ToastUtils.showToast(FriendChatActivity.this, hostBean.getMsg());
                }
            }

            @Override
            public void onFail(Object data) {
            }

        }, "post", params, "api/Room.Live/call");
    }
    private HashMap<String, Object> buildCallParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("room_type", pendingAction);
        params.put("to_uid", toUid);
        return params;
    }


    @Override
    public void finish() {
        if(isStartByPush) {
            SocketManager.getInstance().release();
            Intent intent = new Intent(this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        super.finish();
    }

    private List<GiftBean> giftList2;


    List<OftenLanguageBean> oftenLanguages = new ArrayList<>();
    ChatHelloLanguageAdapter helloLanguageAdapter;
    private HashMap<String, String> getTargetUidParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", toUid);
        return params;
    }

    private void followUser() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("to_uid", toUid);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object data) {
                ToastUtils.showToast(getApplicationContext(), R.string.add_attention_fail);
            }

            @Override
            public void onSuccess(Object data) {
                BaseBean result = new JsonParser().fromJson((String) data, BaseBean.class);
                if ("0".equals(result.getCode())) {
                    ToastUtils.showToast(getApplicationContext(), R.string.add_attention_success);
                    rllyFollow.setVisibility(View.GONE);
                    ivFollow.setVisibility(View.GONE);
                    if (headerFollowImage != null) {
                        headerFollowImage.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.showToast(getApplicationContext(), result.getMsg());
                }
            }
        }, "post", params, "api/User.Attention/add");
    }

    private String meMesge;

}
