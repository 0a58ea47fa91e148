package swb.ijp.chat;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.finalteam.rxgalleryfinal.O00000Oo;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.valnorix.api.ConfigSaver;
import cn.valnorix.api.HttpCallback;
import cn.valnorix.api.HttpRequester;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ImagePreviewLoader;
import cn.valnorix.api.JsonHelper;
import cn.valnorix.api.MediaPicker;
import cn.valnorix.api.MediaSelector;
import cn.valnorix.api.OssUploader;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ScreenMetrics;
import cn.valnorix.api.Tracker;
import cn.valnorix.api.TypeHolder;
import cn.valnorix.api.UploadCallback;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.FriendChatAdapter;
import com.valnorix.ijo.adapter.FriendChatBottomAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.FriendChatBottomRvItemBean;
import com.valnorix.ijo.bean.GiftBean;
import com.valnorix.ijo.bean.ListBean;
import com.valnorix.ijo.bean.MessageSocketBean;
import com.valnorix.ijo.bean.MyCustomeChatBean;
import com.valnorix.ijo.bean.OftenLanguageBean;
import com.valnorix.ijo.refoctbean.VideoBean;
import com.valnorix.ijo.refoctbean.VoiceChatBean;
import com.valnorix.app.utils.LoadingDialog2;
import com.valnorix.app.utils.ChatHelper;
import com.valnorix.app.utils.LogUtils;
import com.valnorix.app.utils.PayManager;
import com.valnorix.app.utils.PermissionRequester;
import com.valnorix.app.utils.ThreadPoolUtils;
import com.valnorix.app.utils.ToastUtils;
import com.valnorix.app.utils.UserInfoCache;
import com.valnorix.app.utils.WeakHandler;
import com.pay.paytypelibrary.base.OrderInfo;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tn.selector.data.Media;
import net.tn.selector.data.MediaType;

import swb.ijp.common.ui.widget.ChatInputEditText;
import swb.ijp.common.ui.widget.EmojiPanel;

public class FriendChatActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, WeakHandler.MessageListener {
    private ImagePreviewLoader imageLoader;
    private LoadingDialog2 dialog;
    private OssUploader ossUploader;
    @BindView(R.id.friend_chat_rv)
    RecyclerView friendChatRv;
    @BindView(R.id.friend_chat_bottom_rv)
    RecyclerView friendChatBottomRv;
    @BindView(R.id.friend_chat_emoji_rv)
    EmojiPanel friendChatEmjRv;
    @BindView(R.id.iv_okey_replay)
    ImageView iv_okey_replay;
    @BindView(R.id.iv_next)
    ImageView iv_next;
    @BindView(R.id.et_input_content)
    ChatInputEditText etInputContent;
    @BindView(R.id.iv_gift_upload_hint)
    ImageView iv_gift_upload_hint;

    @BindView(R.id.friend_chat_cyy_rl)
    RelativeLayout friendChatCyyRl;
    @BindView(R.id.tv_free_call)
    TextView tvFreeCall;
    private String chatSessionId;
    public ChatHelper mChatHelper;
    TextView contentText;
    JsonHelper gson = new JsonHelper();
    TextView headerText;
    TextView titleText;
    RecyclerView recyclerView;
    @BindView(R.id.rl_middle)
    LinearLayout rlMiddle;
    String toUid = "";
    ArrayList<String> nextUidList = null;
    List<MyCustomeChatBean> chatMessages = new ArrayList<>();
    String avatarUrl, avatarUrl2;
    FriendChatAdapter chatAdapter;
    private String chatType;
    int chatIndex = 0;
    List<OftenLanguageBean> oftenLanguage = new ArrayList<>();
    private MediaMetadataRetriever mmr;
    private int videoDuration;
    private String videoPath;
    boolean isGetGreet = false;
    private List<GiftBean> gift_list;
    private List<GiftBean> gift_list2;
    long receivedTime;
    boolean fromSelf;
    private PermissionRequester chatPresenter2;
    private int pendingAction;

    int greetCount;

    View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            handleActionClick();
        }
    };
    // Request code of the "manage all files" settings screen
    private int storagePermissionRequest = 606;

    private void scrollToBottom() {
        friendChatRv.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
    }

    public void loadIntegralGifts() {
        HashMap map = new HashMap<>();
        map.put("_request_id", "0");
        map.put("_rows", "100");
        HttpRequester.getInstance().request(new HttpCallback() {
            @Override
            public void onSuccess(Object response) {
                Log.e("giftlog", "22222222gift_Intergral_Pack_success:" + response);
                JsonHelper jsonHelper = new JsonHelper();
                Type listType = new TypeHolder<BaseListBean<GiftBean>>() {
                }.getType();
                BaseListBean bean = (BaseListBean) jsonHelper.fromJson((String) response, listType);
                if (bean != null && "0".equals(bean.getCode())) {
                    ListBean data = bean.getData();
                    if (data != null) {
                        gift_list = data.getList();
                    }
                }
            }

            @Override
            public void onFail(Object error) {
            }
        }, "post", map, "api/Room.Gift/integralGiftList");
    }

    public void loadGifts() {
        HashMap map = new HashMap<>();
        map.put("_request_id", "0");
        map.put("_rows", "100");
        HttpRequester.getInstance().request(new HttpCallback() {
            @Override
            public void onSuccess(Object response) {
                JsonHelper jsonHelper = new JsonHelper();
                Type listType = new TypeHolder<BaseListBean<GiftBean>>() {
                }.getType();
                BaseListBean bean = (BaseListBean) jsonHelper.fromJson((String) response, listType);
                if (bean != null && "0".equals(bean.getCode())) {
                    ListBean data = bean.getData();
                    if (data != null) {
                        gift_list2 = data.getList();
                    }
                }
            }

            @Override
            public void onFail(Object error) {
            }
        }, "post", map, "api/Room.gift/lists_new");
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        LogUtils.log("chatlog", "聊天销毁");
    }

    private void initBottomMenu() {
        friendChatBottomRv.setLayoutManager(new GridLayoutManager(this, 5));
        List<FriendChatBottomRvItemBean> list = new ArrayList<>();
        list.add(new FriendChatBottomRvItemBean("2131558649",
                getResources().getString(R.string.friend_chat_often_text)));
        if (!ConfigSaver.isUpdateRequired()) {
            list.add(new FriendChatBottomRvItemBean("2131558657",
                    getResources().getString(R.string.friend_chat_video_text)));
            list.add(new FriendChatBottomRvItemBean("2131558646",
                    getResources().getString(R.string.friend_chat_gift_text)));
        }
        list.add(new FriendChatBottomRvItemBean("2131558654",
                getResources().getString(R.string.friend_chat_take_picture_text)));
        list.add(new FriendChatBottomRvItemBean("2131558651",
                getResources().getString(R.string.friend_chat_photo_album_text)));
        FriendChatBottomAdapter bottomAdapter = new FriendChatBottomAdapter(list);
        friendChatBottomRv.setAdapter(bottomAdapter);
        bottomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!ConfigSaver.isUpdateRequired()) {
                    switch (position) {
                        case 0:
                            if (TextUtils.isEmpty(getTrimmedText(etInputContent))) {
                                if (dialog != null) {
                                    dialog.showOftenLanguage(view, tvFreeCall, iv_okey_replay, greetCount, iv_next, friendChatCyyRl, friendChatEmjRv, chatSessionId);
                                }
                            } else {
                                if (dialog != null) {
                                    dialog.showOftenLanguageWithInput(view, tvFreeCall, iv_okey_replay, greetCount, iv_next, friendChatCyyRl, friendChatEmjRv, chatSessionId);
                                }
                            }
                            break;
                        case 1:
                            chatPresenter2.requestCameraAndAudioPermission(new PermissionRequester.PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    pendingAction = 0;
                                    showPopupLanguage();
                                    Tracker.trackEventWithActivity("firstcharge_open_video", FriendChatActivity.this);
                                }

                                @Override
                                public void onDenied() {
                                }
                            });
                            break;
                        case 2:
                            iv_gift_upload_hint.setVisibility(View.GONE);
                            mChatHelper.showGiftDialog();//显示礼物的弹框
                            mChatHelper.setGiftCallback(new ChatHelper.GiftCallback() {
                                @Override
                                public void onShow() {
                                    rlMiddle.setVisibility(View.GONE);
                                    mChatHelper.refreshGiftPanel();
                                }
                            });
                            break;
                        case 3:
                            showFriendMenu();
                            break;
                        case 4:
                            if (UserInfoCache.getInstance().isMediaSelectorEnabled()) {
                                chatPresenter2.requestStoragePermission(new PermissionRequester.PermissionCallback() {
                                    @Override
                                    public void onGranted() {

                                        int type = 1;
                                        new MediaSelector.Builder()
                                                .maxCount(type)
                                                .mediaType(MediaType.ALL)
                                                .theme(R.style.PS_Customer)
                                                .build()
                                                .startForResult(FriendChatActivity.this, 1001);
                                    }

                                    @Override
                                    public void onDenied() {
                                    }
                                });
                            } else {
                                chatPresenter2.requestStoragePermission(new PermissionRequester.PermissionCallback() {
                                    @Override
                                    public void onGranted() {
                                        pickFile();
                                    }

                                    @Override
                                    public void onDenied() {
                                    }
                                });
                            }
                            break;
                    }
                } else {
                    switch (position) {
                        case 0:
                            showFriendMenu();
                            break;
                        case 1:
                            chatPresenter2.requestStoragePermission(new PermissionRequester.PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    pickFile();
                                }

                                @Override
                                public void onDenied() {
                                }
                            });
                            break;
                    }


                }
            }
        });
    }

    private void pickFile() {
        MediaPicker.getInstance().pickMedia(this, mediaPickListener, 1);
    }

    private void initImageLoader() {
        imageLoader = new ImagePreviewLoader() {
            @Override
            public void loadImage(ImageView imageView, Uri uri) {
                ImageLoader.with(getApplicationContext())
                        .load(uri)
                        .into(imageView);
            }
        };
        MediaSelector.setImageEngine(imageLoader);
    }

    private void showFriendMenu() {
        requestPickMedia();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("点击了 >>>isOriginalImage: " + requestCode);
        if (RESULT_OK == resultCode && 19001 == requestCode) {
            try {
                if (O00000Oo.O00000Oo != null) {
                    String path = O00000Oo.O00000Oo;
                    //得到压缩的图片文件，如果有尺寸需求，可以这里指定图片的宽高如：(800,600)
                    int width = ScreenMetrics.getWidth(this);
                    int hight = ScreenMetrics.getHeight(this);

                    String newPath = getCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".png";

                    MediaPicker.getInstance();
                    MediaPicker.compressImage(path, newPath, width, hight);
                    uploadImageAndSend(newPath, width, hight);
                }
            } catch (Exception e) {

            }

        } else if (requestCode == 1001 && data != null) {
            List<Media> resultList = MediaSelector.obtainResult(data);
            boolean ossResult = MediaSelector.isOriginal(data);
            System.out.println("ossResult" + ">>>" + "isOriginalImage: " + ossResult);
            if (resultList != null && resultList.size() > 0) {
                if (MediaType.isVideo(resultList.get(0).getMimeType())) {
                    if (resultList != null) {
                        videoPath = resultList.get(0).getPath();
                        if (TextUtils.isEmpty(videoPath)) {
                            ToastUtils.showToast(this, "视频资源为空，请重新选择!");
                            return;
                        }
                        showLoadingDialog();
                        ThreadPoolUtils.getExecutor().execute(() -> sendVideo());
                    }

                } else {
                    String paths = resultList.get(0).getPath();
                    ArrayList<MediaBean> list = new ArrayList<>();
                    MediaBean mediaBean = new MediaBean();
                    mediaBean.O00000Oo(paths);
                    mediaBean.O00000Oo(resultList.get(0).getWidth());
                    mediaBean.O000000o(resultList.get(0).getHeight());
                    mediaBean.O00000o0("img");
                    list.add(mediaBean);

                    Intent intent = new Intent(this, BurnAfterActivity.class);
                    intent.putExtra("urls", list);
                    intent.putExtra("toUid", toUid);
                    startActivity(intent);

                }
            }


        } else if (resultCode == RESULT_OK) {

            if (requestCode == 100 || requestCode == 10) {
                System.out.println("hhhhhhhhhhhhhhh");
                OrderInfo orderInfo = (OrderInfo) data.getSerializableExtra("orderInfo");
                if (orderInfo != null) {
                    if (!TextUtils.isEmpty(orderInfo.getTokenId())) {
                        new PayManager(this).launchWeChatMiniProgram(this, orderInfo);
                    } else if (!TextUtils.isEmpty(orderInfo.getTradeNo())) {
                        new PayManager(this).payWithUnionPay(this, orderInfo.getTradeNo());
                    } else if (!TextUtils.isEmpty(orderInfo.getH5PayResAction())) {
                        orderInfo.getH5PayResAction();
                    }
                } else {
                    new PayManager(this).handlePayResult(this, data);
                }

                Log.d("sdadasdad", "asdasd");
            }

        } else if (requestCode == storagePermissionRequest) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) {
                    //拒绝授予管理所有文件权限
                    ToastUtils.showToast(this, "用户已拒绝文件管理权限");
                } else {
                    //用户已经授予管理所有文件权限
                    requestPickMedia();
                }
            }
        }

    }

    private void sendVideo() {
        mmr = new MediaMetadataRetriever();
        mmr.setDataSource(videoPath);
        videoDuration = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        ArrayList<MediaBean> list = new ArrayList<>();
        MediaBean mediaBean = new MediaBean();
        mediaBean.O00000Oo(videoPath);
        mediaBean.O00000o0("video");
        mediaBean.O00000o0(videoDuration);
        list.add(mediaBean);

        dismissLoadingDialog();
        Intent intent = new Intent(this, BurnAfterActivity.class);
        intent.putExtra("urls", list);
        intent.putExtra("toUid", toUid);
        startActivity(intent);
    }


    private void uploadImageAndSend(String filePath, int width, int hight) {
        showLoadingDialog();
        ossUploader.uploadFile(filePath, new UploadCallback() {
            @Override
            public void onSuccess(Object request, Object result, String filename) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        avatarUrl = ossUploader.getFileUrl(filename);
                        Log.d("chatlog", "avatarUrl " + avatarUrl);
                        LogUtils.log("chatlog", "thread " + System.currentTimeMillis());
                        sendImageMessage(avatarUrl, width, hight, 1);
                    }
                });
            }

            @Override
            public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {
                LogUtils.log("chatlog", "o" + request + " clientException " + clientException + "  serviceException " + serviceException);
            }
        });
    }

    private void appendVideoMessage(MessageSocketBean messageSocketBean, String data) {
        String jsonInfo = gson.toJson(messageSocketBean);
        Type messageSocketType = new TypeHolder<MessageSocketBean<VideoBean>>() {
        }.getType();
        MessageSocketBean<VideoBean> messageSocketBean1 = (MessageSocketBean<VideoBean>) gson.fromJson(jsonInfo, messageSocketType);
        MyCustomeChatBean chat = new MyCustomeChatBean<>();
        chat.setFromUser(messageSocketBean.getFromUser());
        chat.setToUser(messageSocketBean.getToUser());
        MyCustomeChatBean.MessageInfo<VideoBean> messageInfo = new MyCustomeChatBean.MessageInfo<>();
        messageInfo.setMsg(messageSocketBean.getData().getMsg());
        messageInfo.setCreate_at(messageSocketBean.getData().getCreate_at());
        messageInfo.setType(messageSocketBean.getData().getType());
        VideoBean info = messageSocketBean1.getData().getInfo();
        messageInfo.setInfo(info);
        chat.setData(messageInfo);
        if (fromSelf) {
            if (chatType.equals("2")) {
                chat.setItemType(52);
            } else {
                chat.setItemType(51);
            }
        } else {
            if (chatType.equals("2")) {
                chat.setItemType(54);
            } else {
                chat.setItemType(53);
            }
        }
        updateTimeVisibility(chat);
        chatMessages.add(chat);
        friendChatRv.smoothScrollToPosition(chatMessages.size() - 1);
        chatAdapter.notifyDataSetChanged();
    }

    private void appendVoiceMessage(MessageSocketBean messageSocketBean, String data) {
        String jsonInfo = gson.toJson(messageSocketBean);
        Type messageSocketType = new TypeHolder<MessageSocketBean<VoiceChatBean>>() {
        }.getType();
        MessageSocketBean<VoiceChatBean> messageSocketBean1 = (MessageSocketBean<VoiceChatBean>) gson.fromJson(jsonInfo, messageSocketType);
        MyCustomeChatBean chat = new MyCustomeChatBean<>();
        chat.setFromUser(messageSocketBean.getFromUser());
        chat.setToUser(messageSocketBean.getToUser());
        MyCustomeChatBean.MessageInfo<VoiceChatBean> messageInfo = new MyCustomeChatBean.MessageInfo<>();
        messageInfo.setMsg(messageSocketBean.getData().getMsg());
        messageInfo.setCreate_at(messageSocketBean.getData().getCreate_at());
        messageInfo.setType(messageSocketBean.getData().getType());
        VoiceChatBean info = messageSocketBean1.getData().getInfo();
        messageInfo.setInfo(info);
        chat.setData(messageInfo);
        if (fromSelf) {
            if (chatType.equals("2")) {
                chat.setItemType(42);
            } else {
                chat.setItemType(41);
            }
        } else {
            if (chatType.equals("2")) {
                chat.setItemType(44);
            } else {
                chat.setItemType(43);
            }
        }
        updateTimeVisibility(chat);
        chatMessages.add(chat);
        friendChatRv.smoothScrollToPosition(chatMessages.size() - 1);
        chatAdapter.notifyDataSetChanged();
    }
}
