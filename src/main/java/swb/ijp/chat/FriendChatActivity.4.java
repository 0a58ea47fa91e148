package swb.ijp.chat;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.valnorix.api.AudioRecorder;
import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.MediaPicker;
import cn.valnorix.api.OnRefreshListener;
import cn.valnorix.api.OssUploader;
import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.RecordPopup;
import cn.valnorix.api.RefreshLayout;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.SocketManager;
import cn.valnorix.api.TimeFormatter;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.UploadCallback;
import cn.valnorix.api.UserPrefs;
import cn.valnorix.api.ViewAnimUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.ChatHelloLanguageAdapter;
import com.valnorix.ijo.adapter.FriendChatAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.AnchorChatStatusBean;
import com.valnorix.ijo.bean.BurnAfterReadBean;
import com.valnorix.ijo.bean.GiftBean;
import com.valnorix.ijo.bean.MessageSocketBean;
import com.valnorix.ijo.bean.MyCustomeChatBean;
import com.valnorix.ijo.bean.OftenLanguageBean;
import com.valnorix.ijo.bean.UnReadMsgUpdateEvent;
import com.valnorix.ijo.refoctbean.ImageBean;
import com.valnorix.ijo.refoctbean.QxkBean;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.LayoutHeightFixer;
import com.valnorix.app.utils.LogUtils;
import com.valnorix.app.utils.PermissionRequester;
import com.valnorix.app.utils.ToastUtils;
import com.valnorix.app.utils.WeakHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import swb.ijp.common.ui.widget.ChatInputEditText;

/**
 * Chat screen for a conversation with one user: sending and receiving messages of several kinds,
 * picking and uploading media, the voice recorder and the contact status check.
 */
public class FriendChatActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, WeakHandler.MessageListener {

    @BindView(R.id.iv_okey_replay)
    ImageView iv_okey_replay;

    //头部
    @BindView(R.id.iv_back)
    ImageView ivBack;

    FriendChatAdapter chatAdapter;

    @BindView(R.id.tv_cyy_message)
    TextView ivCyyMessage;

    @BindView(R.id.tv_cyy_voice)
    TextView ivCyyVoice;

    @BindView(R.id.tv_cyy_pic)
    TextView ivCyyPic;

    @BindView(R.id.img_head_intimacy)
    ImageView img_head_intimacy;

    @BindView(R.id.rl_intimacy)
    RelativeLayout rl_intimacy;

    @BindView(R.id.friend_chat_rv)
    RecyclerView friendChatRv;

    //表情等
    @BindView(R.id.iv_emoji)
    ImageView ivEmoji;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.et_input_content)
    ChatInputEditText etInputContent;
    @BindView(R.id.tv_send_voice)
    TextView tvSendVoice;
    @BindView(R.id.iv_send)
    TextView ivSend;
    @BindView(R.id.tv_follow)
    TextView tv_follow;
    @BindView(R.id.imgV_follow)
    ImageView ivFollow;
    @BindView(R.id.lnly_report)
    LinearLayout lnlyReport;
    @BindView(R.id.iv_next)
    ImageView iv_next;

    private PermissionRequester chatPresenter2;
    private OssUploader ossUploader;

    private String storageDir;
    private String audioFilePath;

    private boolean isStartByPush;

    private String clickToast;

    private String chatType;
    private int selectedPosition;
    private int unreadCount;
    private boolean firstLoad = true;

    RecordPopup recordPopup;
    TextView recordStatusText;
    TextView tvAcceptLivetogether;
    long recordSeconds;
    String avatarUrl2;
    TextView tvAcceptDivorce;
    TextView tvTip;
    TextView tvHint;
    RecyclerView languageRv;
    String currentUid;
    PopupWindow languagePopup;
    PopupOftenUseLanguage popupOftenUseLanguage;
    ChatHelloLanguageAdapter helloLanguageAdapter;
    ImageView recordImage;
    boolean fromSelf;
    String toNickname;

    JsonParser gson = new JsonParser();
    String toUid = "";
    ArrayList<String> nextUidList = null;
    List<MyCustomeChatBean> chatMessages = new ArrayList<>();
    int chatIndex = 0;
    List<OftenLanguageBean> oftenLanguageList = new ArrayList<>();
    boolean voiceMode = false;
    boolean panelShown = false;
    String sendingText = "";

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    boolean isContactReady = false;

    TextView titleText2;


    @Override
    protected void initViews() {
        super.initViews();
        Intent intent = getIntent();
        toUid = intent.getStringExtra("toUid");
        nextUidList = intent.getStringArrayListExtra("toNext");
        toNickname = intent.getStringExtra("to_nickname");
        unreadCount = intent.getIntExtra("unread_count", 0);
        isStartByPush = intent.getBooleanExtra("isStartByPush", false);
        clickToast = intent.getStringExtra("click_toast");

        activeChatUid = toUid;
    }

    private List<GiftBean> giftList2;

    public static String activeChatUid;

    @Override
    public void initData() {
        super.initData();
        LayoutHeightFixer.attach(findViewById(android.R.id.content));

        if (isStartByPush) {
            SocketManager.getInstance().connect(this);
        }
        chatType = UserPrefs.getInstance().getString("userType", "1");
        currentUid = UserPrefs.getInstance().getString("user_uid", "");
        LogUtils.d("davi", "uid " + currentUid);
        sendingText = UserPrefs.getInstance().getString("user_avator", "");
        bindClickListeners();
        if (chatType.equals("1")) {
            firstLoad = true;
        } else {
            firstLoad = false;
        }
        initHeaderView();
        initBottomMenu();
        initRefresh();
        initRecorder();
        if (!TextUtils.isEmpty(clickToast)) {
            UnReadMsgUpdateEvent event = new UnReadMsgUpdateEvent();
            EventBus.getDefault().post(event);
        }
        PrefsCache.getInstance().putBoolean("is_gift_msg_first", false);

    }

    private void requestPickMedia() {
        chatPresenter2.requestCameraPermission(new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                chatPresenter2.requestStoragePermission(new PermissionRequester.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        MediaPicker.getInstance().requestStoragePermission(FriendChatActivity.this);
                    }

                    @Override
                    public void onDenied() {

                    }
                });
            }

            @Override
            public void onDenied() {

            }
        });
    }

    private void uploadPickedMedia(final MediaBean mediaBean, final boolean isManual) {
        showLoadingDialog();
        String uploadPath = isManual ? mediaBean.O00000o0() : mediaBean.O0000Oo0();

        ossUploader.uploadFile(uploadPath, new UploadCallback() {
            @Override
            public void onSuccess(Object result, Object obj, String url) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String imageUrl = ossUploader.getFileUrl(url);
                        int width = mediaBean.O0000OoO();
                        int height = mediaBean.O0000Ooo();
                        sendPrivateImage(imageUrl, width, height);
                    }
                });
            }

            @Override
            public void onFailure(Object result, ClientException clientExcepion, ServiceException serviceException) {

            }
        });
    }

    private void sendPrivateImage(String url, int w, int h) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("to_uid", toUid);
        param.put("image_url", url);
        param.put("image_width", w);
        param.put("image_height", h);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                dismissLoadingDialog();
                BaseBean bean = gson.fromJson(result.toString(), BaseBean.class);
                if (!"0".equals(bean.getCode())) {
                    ToastUtils.showToast(FriendChatActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onFail(Object errMsg) {
                dismissLoadingDialog();
            }
        }, "post", param, "api/Room.Message/sendPrivateImage");
    }

    boolean greeted = false;

    Long lastTimestamp = 0L;


    private void sendImageMessage(String imageUrl, final int w, final int h, final int type) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("to_uid", toUid);
        param.put("image_url", imageUrl);
        param.put("image_width", w);
        param.put("image_height", h);
        if (type == 2) {
            param.put("message_id", chatMessages.get(selectedPosition).get_request_id());
        }
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                dismissLoadingDialog();
                BaseBean bean = gson.fromJson((String) result, BaseBean.class);
                if ("0".equals(bean.getCode())) {
                    if (type == 2 && chatMessages != null && chatMessages.size() > 0) {
                        chatMessages.get(selectedPosition).getData().setStatus("3");
                        friendChatRv.smoothScrollToPosition(selectedPosition);
                        chatAdapter.notifyDataSetChanged();
                    }
                    ViewAnimUtils.shake(img_head_intimacy);
                } else {
                    if (!TextUtils.isEmpty(bean.getMsg())) {
                        ToastUtils.showToast(FriendChatActivity.this, bean.getMsg());
                    }
                }
            }

            @Override
            public void onFail(Object errMsg) {
                dismissLoadingDialog();
            }
        }, "post", param, "api/Room.message/sendImage");
    }

    private void addTipMessage(MessageSocketBean messageSocketBean, String msgId) {
        String messageText = gson.toJson(messageSocketBean);
        Type type = new TypeToken<MessageSocketBean<QxkBean>>() {
        }.getType();
        MessageSocketBean<QxkBean> messageBean = gson.fromJson(messageText, type);
        String chatType = messageSocketBean.getData().getType();
        MyCustomeChatBean chatBean = new MyCustomeChatBean();
        chatBean.setFromUser(messageSocketBean.getFromUser());
        chatBean.setToUser(messageSocketBean.getToUser());
        MyCustomeChatBean.MessageInfo info = new MyCustomeChatBean.MessageInfo();
        info.setAnchor_points(messageSocketBean.getData().getAnchor_points());
        info.setUser_points(messageSocketBean.getData().getUser_points());
        info.setCreate_at(messageSocketBean.getData().getCreate_at());
        info.setType(messageSocketBean.getData().getType());
        info.setContent(messageBean.getData().getInfo().getContent());
        info.setInfo(messageBean.getData().getInfo());
        chatBean.setData(info);
        if (chatType.equals("handtip")) {
            chatBean.setTipType("1");
        }
        if (chatType.equals("photoauthtip")) {
            chatBean.setTipType("2");
        }
        if (chatType.equals("withdrawtip")) {
            chatBean.setTipType("3");
        }
        updateTimeVisibility(chatBean);
        chatBean.setItemType(68);
        chatMessages.add(chatBean);
        friendChatRv.smoothScrollToPosition(chatMessages.size() - 1);
        chatAdapter.notifyDataSetChanged();
    }

    private void addImageMessage(MessageSocketBean messageSocketBean, String msgId) {
        String messageText = gson.toJson(messageSocketBean);
        Type type = new TypeToken<MessageSocketBean<ImageBean>>() {
        }.getType();
        MessageSocketBean<ImageBean> messageBean = gson.fromJson(messageText, type);
        MyCustomeChatBean chatBean = new MyCustomeChatBean();
        chatBean.setFromUser(messageSocketBean.getFromUser());
        chatBean.setToUser(messageSocketBean.getToUser());
        chatBean.set_request_id(msgId);
        MyCustomeChatBean.MessageInfo info = new MyCustomeChatBean.MessageInfo();
        info.setMsg(messageSocketBean.getData().getMsg());
        info.setAnchor_points(messageSocketBean.getData().getAnchor_points());
        info.setUser_points(messageSocketBean.getData().getUser_points());
        info.setShow_diamond(messageSocketBean.getData().getShow_diamond());
        info.setCreate_at(messageSocketBean.getData().getCreate_at());
        info.setType(messageSocketBean.getData().getType());
        info.setStatus(messageSocketBean.getData().getStatus());
        info.setInfo(messageBean.getData().getInfo());
        chatBean.setData(info);
        if (fromSelf) {
            chatBean.setItemType(0);
        } else {
            chatBean.setItemType(10);
        }
        updateTimeVisibility(chatBean);
        chatMessages.add(chatBean);
        cacheChatImages();
        friendChatRv.smoothScrollToPosition(chatMessages.size() - 1);
        chatAdapter.notifyDataSetChanged();
    }

    private void addBurnAfterReadMessage(MessageSocketBean messageSocketBean, String msgId) {
        gson.toJson(messageSocketBean);
        String messageText = gson.toJson(messageSocketBean);
        Type type = new TypeToken<MessageSocketBean<BurnAfterReadBean>>() {
        }.getType();
        MessageSocketBean<BurnAfterReadBean> messageBean = gson.fromJson(messageText, type);
        MyCustomeChatBean chatBean = new MyCustomeChatBean();
        chatBean.setFromUser(messageSocketBean.getFromUser());
        chatBean.setToUser(messageSocketBean.getToUser());
        MyCustomeChatBean.MessageInfo info = new MyCustomeChatBean.MessageInfo();
        info.setMsg(messageSocketBean.getData().getMsg());
        info.setCreate_at(messageSocketBean.getData().getCreate_at());
        info.setType(messageSocketBean.getData().getType());
        info.setInfo(messageBean.getData().getInfo());
        info.setAnchor_points(messageSocketBean.getData().getAnchor_points());
        info.setUser_points(messageSocketBean.getData().getUser_points());
        info.setStatus(messageSocketBean.getData().getStatus());
        chatBean.setData(info);
        chatBean.set_request_id(msgId);
        if (fromSelf) {
            chatBean.setItemType(6);
        } else {
            chatBean.setItemType(16);
        }
        updateTimeVisibility(chatBean);
        chatMessages.add(chatBean);
        cacheChatImages();
        friendChatRv.smoothScrollToPosition(chatMessages.size() - 1);
        chatAdapter.notifyDataSetChanged();
    }

    private void initRecorder() {
        initStorageDir(this);
        setupMicrophone();
    }

    private void checkContactStatus() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("to_uid", toUid);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object result) {

            }

            @Override
            public void onSuccess(Object result) {
                Type type = new TypeToken<BaseBean<AnchorChatStatusBean>>() {
                }.getType();
                BaseBean<AnchorChatStatusBean> bean = gson.fromJson(result.toString(), type);
                if ("0".equals(bean.getCode())) {
                    String contactStatus = bean.getData().getContactStatus();
                    if ("0".equals(contactStatus)) {
                        showPopupLanguage();
                        isContactReady = true;
                        refreshInputState();
                    } else if ("1".equals(contactStatus)) {
                        showLoadingDialog();
                        loadMessageList();
                    } else if ("2".equals(contactStatus)) {
                        if (!greeted) {
                            showLoadingDialog();
                            loadMessageList();
                        }
                        isContactReady = true;
                        refreshInputState();
                    }
                } else {
                    ToastUtils.showToast(FriendChatActivity.this, bean.getMsg());
                }
            }
        }, "post", param, "api/Room.Message/getContactStatus");
    }

    private void bindClickListeners() {
        ivSend.setOnClickListener(this);
        ivVoice.setOnClickListener(this);
        tvSendVoice.setOnTouchListener(this);
        ivBack.setOnClickListener(this);
        lnlyReport.setOnClickListener(this);
        tv_follow.setOnClickListener(this);
        ivFollow.setOnClickListener(this);
        ivEmoji.setOnClickListener(this);
        ivCyyMessage.setOnClickListener(this);
        ivCyyVoice.setOnClickListener(this);
        ivCyyPic.setOnClickListener(this);
        iv_next.setOnClickListener(this);
        iv_okey_replay.setOnClickListener(this);
        rl_intimacy.setOnClickListener(this);

        etInputContent.addTextChangedListener(inputWatcher);
    }

    private void initRefresh() {
        refreshLayout.O000000o(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                chatIndex = 1;
                reloadMessages();
            }
        });
    }

    private AudioRecorder audioRecorder;

    private void reloadMessages() {
        loadMessageList();
    }

    private void setupMicrophone() {
        View popupView = View.inflate(this, R.layout.layout_microphone, null);
        int width = DensityUtils.getInstance().dp2px(this, 153.0F);
        int height = DensityUtils.getInstance().dp2px(this, 80.0F);
        recordPopup = new RecordPopup(this, popupView, width, height);
        bindPopupViews(popupView);
        audioRecorder = new AudioRecorder(storageDir + File.separator + "audio");
        audioRecorder.setListener(new AudioRecorder.RecordListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(double x, long a) {
                recordStatusText.setText(TimeFormatter.format(a));
                recordSeconds = a / 1000;
                LogUtils.d("davi", "recordingTime " + recordSeconds);
                // stop automatically once the recording passes 59 seconds
                if (a > 59 * 1000) {
                    audioRecorder.stopRecording();
                }
            }

            @Override
            public void onComplete(String path) {
                recordPopup.dismiss();
                audioFilePath = path;
                Log.e("===path", audioFilePath);
                uploadAudio();
            }

            private void uploadAudio() {
                showLoadingDialog();
                ossUploader.uploadFile(audioFilePath, new UploadCallback() {
                    @Override
                    public void onSuccess(Object result, Object obj, String url) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                avatarUrl2 = ossUploader.getFileUrl(url);
                                Log.d("davi", "avatarUrl " + avatarUrl2);
                                sendRecordedVoice();
                            }
                        });
                    }

                    @Override
                    public void onFailure(Object result, ClientException clientExcepion, ServiceException serviceException) {

                    }
                });
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

}
