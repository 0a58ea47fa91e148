package swb.ijp.chat;

import android.content.Context;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.UserPrefs;
import cn.valnorix.api.ViewAnimUtils;
import com.common.sns.bean.BaseBean;
import com.common.sns.bean.MyVideoItemBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.FriendChatAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.AttentionBean;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.MessageSocketBean;
import com.valnorix.ijo.bean.MyCustomeChatBean;
import com.valnorix.ijo.bean.SocketBaseBean;
import com.valnorix.ijo.refoctbean.ImageBean;
import com.valnorix.ijo.refoctbean.VoiceBean;
import com.valnorix.app.utils.PictureCache;
import com.valnorix.app.utils.LogUtils;
import com.valnorix.app.utils.ToastUtils;
import com.valnorix.app.utils.WeakHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class FriendChatActivity extends BaseActivity implements View.OnClickListener,View.OnTouchListener, WeakHandler.MessageListener {
    JsonParser jsonParser = new JsonParser();
    @BindView(R.id.friend_chat_rv)
    RecyclerView friendChatRv;
    TextView titleText2;
    TextView contentText,recordStatusText;
    ImageView loadGiftGuideHint;
    RelativeLayout popupBackground;
    String avatarUrl2;

    @BindView(R.id.img_head_intimacy)
    ImageView img_head_intimacy;
    @BindView(R.id.imgV_follow)
    ImageView ivFollow;
    @BindView(R.id.rlly_follow)
    RelativeLayout rllyFollow;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    String toUid = "";//FRIEND_UID
    String currentUid;//MY_UID
    ImageView followBadge;
    RecyclerView chatRecycler;

    List<MyCustomeChatBean> chatMessages = new ArrayList<>();
    FriendChatAdapter chatAdapter;
    int chatIndex = 0;

    private String diamond;
    private String chatType;
    boolean fromSelf;
    private String voiceUrl;
    private String replyVoiceUrl;
    private String replyVoiceTime;
    boolean isFirstLoad = false;
    private int selectedPosition;
    ArrayList<MyVideoItemBean> videoItems = new ArrayList<>();
    boolean isSending = false;
    String sendingText = "";
    long recordSeconds;
    private String storageDir;
    Long lastTimestamp = 0L;
    Long currentCreateAt = 0L;
    List<Long> createTimes = new ArrayList<>();
    private String lastRequestId = "";
    private String pageRows = "20";

    private void addVoiceMessage(MessageSocketBean data, String requestId) {
        //语音
        String voiceData = jsonParser.toJson(data);
        Type voiceType = new TypeToken<MessageSocketBean<VoiceBean>>(){}.getType();
        MessageSocketBean<VoiceBean> voiceBean = jsonParser.fromJson(voiceData,voiceType);

        MyCustomeChatBean<VoiceBean> customeChatBean1 = new MyCustomeChatBean<VoiceBean>();
        customeChatBean1.setFromUser(data.getFromUser());
        customeChatBean1.setToUser(data.getToUser());
        customeChatBean1.set_request_id(requestId);

        MyCustomeChatBean.MessageInfo<VoiceBean> messageInfo1 = new MyCustomeChatBean.MessageInfo<VoiceBean>();
        messageInfo1.setMsg(data.getData().getMsg());
        messageInfo1.setCreate_at(data.getData().getCreate_at());
        messageInfo1.setType(data.getData().getType());
        messageInfo1.setAnchor_points(data.getData().getAnchor_points());
        messageInfo1.setUser_points(data.getData().getUser_points());
        messageInfo1.setShow_diamond(data.getData().getShow_diamond());
        messageInfo1.setStatus(data.getData().getStatus());


        VoiceBean voiceBeans = voiceBean.getData().getInfo();
        messageInfo1.setInfo(voiceBeans);
        customeChatBean1.setData(messageInfo1);
        if (fromSelf){
                if (chatType.equals("2")){
                        customeChatBean1.setItemType(38);
                }else {
                        customeChatBean1.setItemType(37);
                }

        }else {
                if (chatType.equals("2")) {
                        customeChatBean1.setItemType(36);
                } else {
                        customeChatBean1.setItemType(35);
                }

        }
        updateTimeVisibility(customeChatBean1);
        chatMessages.add(customeChatBean1);
        friendChatRv.smoothScrollToPosition(chatMessages.size() - 1);
        chatAdapter.notifyDataSetChanged();
    }

    private void bindPopupViews(View rootView) {
        popupBackground = rootView.findViewById(R.id.rl_popup_bj);
        loadGiftGuideHint = rootView.findViewById(R.id.iv_recording_icon);
        contentText = rootView.findViewById(com.common.sns.R.id.tv_content);
        recordStatusText = rootView.findViewById(R.id.tv_recording_time);
    }

    private void sendRecordedVoice() {
        HashMap map = new HashMap();
        LogUtils.log("davi", "recordingTime " + recordSeconds);
        map.put("to_uid", toUid);
        map.put("voice_url", avatarUrl2);
        map.put("voice_time", recordSeconds + "");
        ApiDispatcher.getInstance().request(new ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                        dismissLoadingDialog();
                        BaseBean baseBeans = jsonParser.fromJson(o.toString(), BaseBean.class);
                        if ("0".equals(baseBeans.getCode())) {
                                ViewAnimUtils.animateView(img_head_intimacy);
                        } else {
                                ToastUtils.showToast(FriendChatActivity.this, baseBeans.getMsg());
                        }
                    }

                @Override
                public void onFail(Object o) {
                        dismissLoadingDialog();
                }
        }, "post", map, "api/Room.message/sendVoice");
    }

    private void sendVoiceMessage(int num) {
        HashMap map = new HashMap();
        LogUtils.log("davi", "recordingTime " + recordSeconds);
        map.put("to_uid", toUid);
        if (num == 2) {
                map.put("message_id", chatMessages.get(selectedPosition).get_request_id());
                map.put("voice_url", replyVoiceUrl);
                map.put("voice_time", replyVoiceTime + "");
        } else {
                map.put("voice_url", voiceUrl);
                map.put("voice_time", recordSeconds + "");
        }


        ApiDispatcher.getInstance().request(new ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                        dismissLoadingDialog();
                        BaseBean baseBeans = jsonParser.fromJson(o.toString(), BaseBean.class);
                        if ("0".equals(baseBeans.getCode())) {
                                if (num == 2) {
                                        if (chatMessages != null && chatMessages.size() > 0) {
                                                chatMessages.get(selectedPosition).getData().setStatus("3");
                                                friendChatRv.smoothScrollToPosition(selectedPosition);
                                                chatAdapter.notifyDataSetChanged();
                                            }
                                    }
                                ViewAnimUtils.animateView(img_head_intimacy);
                            } else {
                                ToastUtils.showToast(FriendChatActivity.this, baseBeans.getMsg());
                            }
                    }

                @Override
                public void onFail(Object o) {
                        dismissLoadingDialog();
                    }
        }, "post", map, "api/Room.message/sendVoice");
    }

    public void initStorageDir(Context context) {
        try {
            storageDir = context.getExternalFilesDir(null).getAbsolutePath();
        } catch (Exception e) {
            Log.e("davi", e.getMessage() + "");
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                storageDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + File.separator + context.getPackageName();
            } else {
                storageDir = context.getFilesDir().getAbsolutePath();
            }
        } catch (Throwable e) {
            storageDir = context.getFilesDir().getAbsolutePath();
        }

    }

    public String getTrimmedText(TextView textView) {
        return textView.getText().toString().trim();
    }

    private void loadMessageList() {
        HashMap params = new HashMap();
        params.put("to_uid", toUid);
        params.put("_request_id", lastRequestId);
        params.put("_rows", pageRows);
        ApiDispatcher.getInstance().request(new ResultCallback() {
                @Override
                public void onSuccess(Object data) {
                        Log.e("fwj", "msgList:" + data);
                        dismissLoadingDialog();
                        finishRefreshIfNeeded();
                        Type type = new TypeToken<BaseListBean<SocketBaseBean<MyCustomeChatBean>>>() {
                        }.getType();
                        BaseListBean<SocketBaseBean<MyCustomeChatBean>> list = jsonParser.fromJson((String) data, type);
                        if ("0".equals(list.getCode())) {
                                List<SocketBaseBean<MyCustomeChatBean>> socketBaseBeanList = list.getData().getList();
                                addHistoryMessages(socketBaseBeanList);
                                LogUtils.log("davi", "list " + socketBaseBeanList);
                        } else {
                                ToastUtils.showToast(getApplicationContext(), list.getMsg());
                            }
                    }

                @Override
                public void onFail(Object o) {
                        dismissLoadingDialog();
                        finishRefreshIfNeeded();
                    }
        }, "post", params, "api/Room.message/lists");
    }

    private void finishRefreshIfNeeded() {
        if (1 == chatIndex) {
                refreshLayout.O00000Oo(1000);
            }
    }

    private void addHistoryMessages(List<SocketBaseBean<MyCustomeChatBean>> socketBaseBeanList) {
        createTimes.clear();

        List<MyCustomeChatBean> list = new ArrayList<>();
        for (int i = 0; i < socketBaseBeanList.size(); i++) {
                if (!TextUtils.isEmpty(socketBaseBeanList.get(i).getData().getData().getDiamond()) && Integer.parseInt(socketBaseBeanList.get(i).getData().getData().getDiamond()) > 0) {
                        PrefsCache.getInstance().putString("diamond_value", socketBaseBeanList.get(i).getData().getData().getDiamond());
                    }
                //用来判断是否发送过礼物
                if (!TextUtils.isEmpty(PrefsCache.getInstance().getString("diamond_value", "")) && Integer.parseInt(PrefsCache.getInstance().getString("diamond_value", ""))>0) {
                        if (socketBaseBeanList.get(i).getData().getFromUser().getUid().equals(UserPrefs.getInstance().getString("user_uid", ""))) {
                                PrefsCache.getInstance().putBoolean("is_gift_msg_first", true);
                    }
                }

                SocketBaseBean<MyCustomeChatBean> bean = socketBaseBeanList.get(i);
                String fromUid = bean.getData().getFromUser().getUid();
                //临时钻石
                if (!TextUtils.isEmpty(bean.getData().getData().getDiamond())) {
                        diamond = bean.getData().getData().getDiamond();
                    }
                //判断消息类型用
                String type = bean.getData().getData().getType();
                MyCustomeChatBean chatBean = bean.getData();
                if (currentUid.equals(fromUid)) {
                        if ("text".equals(type)) {
                                if (chatType.equals("2")) {
                                        chatBean.setItemType(24);
                                } else {
                                        chatBean.setItemType(23);
                                }
                        } else if ("image".equals(type)) {
                                chatBean.setItemType(0);
                        } else if ("voice".equals(type)) {
                                if (chatType.equals("2")) {
                                        chatBean.setItemType(38);
                                } else {
                                        chatBean.setItemType(37);
                                }
                        } else if ("call_video".equals(type)) {
                                if (chatType.equals("2")) {
                                        chatBean.setItemType(52);
                                } else {
                                        chatBean.setItemType(51);
                                }
                        } else if ("burn".equals(type)) {
                                chatBean.setItemType(6);
                        } else if ("burnv2".equals(type)) {
                                if (chatType.equals("2")) {
                                        chatBean.setItemType(6);
                                } else {
                                        chatBean.setItemType(16);
                                }
                        } else if ("burn_video".equals(type)) {
                                if (chatType.equals("2")) {
                                        chatBean.setItemType(69);
                                } else {
                                        chatBean.setItemType(79);
                                }
                        } else if ("call_voice".equals(type)) {
                                if (chatType.equals("2")) {
                                        chatBean.setItemType(42);
                                } else {
                                        chatBean.setItemType(41);
                                }
                        } else if ("gift".equals(type)) {
                                chatBean.setItemType(8);
                        } else if ("private_image".equals(type)) {
                                chatBean.setItemType(9);
                        } else if (type.equals("anchortip")) {
                                if (chatType.equals("2")) {
                                        chatBean.setItemType(66);
                                }
                        } else if (type.equals("video")) {
                                if (chatType.equals("2")) {
                                        chatBean.setItemType(69);
                                } else {
                                        chatBean.setItemType(79);
                                }
                        } else if (type.equals("closed")) {
                                if (chatType.equals("2")) {
                                        chatBean.setItemType(62);
                                } else {
                                        chatBean.setItemType(61);
                                }
                        } else if (type.equals("viptip")) {
                                //非会员提示
                                chatBean.setItemType(66);
                        } else if (type.equals("cointip")) {
                                chatBean.setItemType(66);
                        } else if (type.equals("cointip_v2")) {
                                chatBean.setItemType(67);
                        } else if ("handcard".equals(type)) {
                                if (chatType.equals("2")) {
                                        chatBean.setItemType(341);
                                } else {
                                        chatBean.setItemType(331);
                                }
                        } else if (type.equals("handtip") || type.equals("photoauthtip") || type.equals("withdrawtip")) {
                                if (type.equals("handtip")) {
                                        chatBean.setTipType("1");//举手跳转提示
                                    }
                                if (type.equals("photoauthtip")) {
                                        chatBean.setTipType("2");//写真提示跳转
                                    }
                                if (type.equals("withdrawtip")) {
                                        chatBean.setTipType("3");//提现跳转
                                    }
                                chatBean.setItemType(68);
                        } else if (type.equals("addresstip")) {
                                chatBean.setItemType(100);
                        } else if (type.equals("msgtip")) {
                                chatBean.setItemType(101);
                        } else {
                                if (chatType.equals("2")) {
                                        chatBean.setItemType(24);
                                } else {
                                        chatBean.setItemType(23);
                                }
                        }
                    } else {
                        if ("text".equals(type)) {
                                if (chatType.equals("2")) {
                                        chatBean.setItemType(34);
                                } else {
                                        chatBean.setItemType(33);
                                }
                        } else if ("image".equals(type)) {

                                chatBean.setItemType(10);
                        } else if ("voice".equals(type)) {
                                if (chatType.equals("2")) {
                                        chatBean.setItemType(36);
                                } else {
                                        chatBean.setItemType(35);
                                }
                        } else if ("burn".equals(type)) {
                                // item type is left unchanged for this type
                        } else if ("burnv2".equals(type)) {
                                if (chatType.equals("2")) {
                                        chatBean.setItemType(6);
                                } else {
                                        chatBean.setItemType(16);
                                }
                        } else if ("burn_video".equals(type)) {
                                if (chatType.equals("2")) {
                                        chatBean.setItemType(69);
                                } else {
                                        chatBean.setItemType(79);
                                }
                        } else if ("call_voice".equals(type)) {
                                if (chatType.equals("2")) {
                                        chatBean.setItemType(44);
                                } else {
                                        chatBean.setItemType(43);
                                }
                        } else if ("gift".equals(type)) {
                                chatBean.setItemType(18);
                        } else if ("call_video".equals(type)) {
                                if (chatType.equals("2")) {
                                        chatBean.setItemType(54);
                                } else {
                                        chatBean.setItemType(53);
                                }
                        } else if ("private_image".equals(type)) {
                                chatBean.setItemType(19);
                        } else if (type.equals("anchortip")) {
                                if (chatType.equals("2")) {
                                        chatBean.setItemType(66);
                                }
                        } else if (type.equals("video")) {
                                if (chatType.equals("2")) {
                                        chatBean.setItemType(69);
                                } else {
                                        chatBean.setItemType(79);
                                }
                        } else if (type.equals("moments_text")) {
                                chatBean.setItemType(71);
                        } else if (type.equals("moments_image")) {
                                chatBean.setItemType(72);
                        } else if (type.equals("moments_video")) {
                                chatBean.setItemType(73);
                        } else if (type.equals("closed")) {
                                if (chatType.equals("2")) {
                                        chatBean.setItemType(64);
                                } else {
                                        chatBean.setItemType(63);
                                }
                        } else if (type.equals("viptip")) {
                                //非会员提示
                                chatBean.setItemType(66);
                        } else if (type.equals("cointip")) {
                                chatBean.setItemType(66);
                        } else if (type.equals("cointip_v2")) {
                                chatBean.setItemType(67);
                        } else if ("handcard".equals(type)) {
                                if (chatType.equals("2")) {
                                        chatBean.setItemType(341);
                                } else {
                                        chatBean.setItemType(331);
                                }
                        } else if (type.equals("handtip") || type.equals("photoauthtip") || type.equals("withdrawtip")) {
                                if (type.equals("handtip")) {
                                        chatBean.setTipType("1");//举手跳转提示
                                    }
                                if (type.equals("photoauthtip")) {
                                        chatBean.setTipType("2");//写真提示跳转
                                    }
                                if (type.equals("withdrawtip")) {
                                        chatBean.setTipType("3");//提现跳转
                                    }
                                chatBean.setItemType(68);
                        } else if (type.equals("addresstip")) {
                                chatBean.setItemType(100);
                        } else if (type.equals("msgtip")) {
                                chatBean.setItemType(101);
                        } else {
                                if (chatType.equals("2")) {
                                        chatBean.setItemType(24);
                                } else {
                                        chatBean.setItemType(23);
                                }
                        }
                    }
                if (type.equals("unconnected")) {
                        if (chatType.equals("2")) {
                                chatBean.setItemType(88);
                        } else {
                                chatBean.setItemType(99);
                        }
                    }
                if (i == 0) {
                        lastRequestId = bean.get_request_id();
                    }

                chatBean.set_request_id(bean.get_request_id());
                //时间戳显示判断
                MyCustomeChatBean.MessageInfo messageBean = chatBean.getData();
                currentCreateAt = Long.valueOf(messageBean.getCreate_at());
                createTimes.add(Long.valueOf(messageBean.getCreate_at()));

                if (i == 0) {
                        messageBean.setB(true);//新消息显示时间
                } else {
                        //和上一条消息比较
                        if (i < socketBaseBeanList.size()) {
                                lastTimestamp = createTimes.get(i - 1);
                        }
                        if (currentCreateAt - lastTimestamp < 300) {
                               messageBean.setB(false);
                        } else {
                                messageBean.setB(true);
                        }
                }
                chatBean.setData(messageBean);
                //END 时间戳显示判断
                list.add(chatBean);
        }
        chatMessages.addAll(0, list);
        cacheChatImages();

        if (1 == chatIndex) {
                friendChatRv.scrollToPosition(list.size() + 1);
        } else {
                friendChatRv.scrollToPosition(chatAdapter.getItemCount() - 1);
            }

        chatAdapter.notifyDataSetChanged();
    }

    /**
     * 缓存聊天图片资源
     */
    private void cacheChatImages() {
        LinkedHashMap<String, Integer> key_value = new LinkedHashMap<>();//Java集合框架中有序并且不重复的Map集合
        List<String> picUrl = new ArrayList<>();
        for (MyCustomeChatBean chatBean : chatMessages) {
                MyCustomeChatBean.MessageInfo messageBean = chatBean.getData();
                //短连接，转换类型后解决不是IMG
                Type type2 = new TypeToken<MyCustomeChatBean.MessageInfo<ImageBean>>() {
                }.getType();
                String str = jsonParser.toJson(messageBean);
                MyCustomeChatBean.MessageInfo<ImageBean> messageBean2 = jsonParser.fromJson(str, type2);
                //END 短连接，转换类型后解决不是IMG
                String chatType = messageBean2.getType();
                //图片
                String url = "";
                if (messageBean2.getInfo() != null) {
                        ImageBean imageBean = messageBean2.getInfo();
                        url = imageBean.image_url;
                        if (chatType != null && chatType.equals("image") && url != null) {
                                picUrl.add(url);
                            }
                    }
                //END 图片
            }
        if (picUrl.size() > 0) {
                for (int i = 0; i < picUrl.size(); i++) {
                        if (!key_value.containsKey(picUrl.get(i))) {
                                key_value.put(picUrl.get(i), i);
                            }
                    }
            }
        PictureCache.getInstance().setIndexMap(key_value);
    }

    private void followUser() {
        ApiDispatcher.getInstance().request(new ResultCallback() {
                @Override
                public void onFail(Object o) {

                }

                @Override
                public void onSuccess(Object o) {
                        JsonParser jsonParser = new JsonParser();
                        Type type1 = new TypeToken<BaseBean<AttentionBean>>() {}.getType();
                        BaseBean<AttentionBean> baseBeans = jsonParser.fromJson((String) o, type1);
                        if (baseBeans.getCode().equals("0")) {
                                rllyFollow.setVisibility(View.GONE);
                                ivFollow.setVisibility(View.GONE);
                                if (followBadge != null) {
                                       followBadge.setVisibility(View.GONE);
                                    }
                            }
                    }
        }, "post", buildToUidParams(), "api/User.Attention/add");
    }

    private HashMap<String,String> buildToUidParams() {
        HashMap<String, String> map = new HashMap();
        map.put("to_uid", toUid);
        return map;
    }

}
