/*
 * Runs a one-to-one chat screen with the uid stored under "customeService" in PrefsCache. The chat
 * has text and image messages and a notice flipper. History comes from api/Room.message/lists
 * twenty rows at a time; each page is prepended to the shared messages list that backs the
 * adapter, and pull-to-refresh fetches the next older page using requestId as the cursor. Outgoing
 * text and images go out as HTTP posts only. The shown send paths never touch the list: new
 * messages are appended when updateChatMessage receives them from EventBus. messages and
 * messageAdapter are created in initData, and toUid is read in initListeners, so loads, sends and
 * socket events depend on both having run. After list changes, requestLoginGift rebuilds the image
 * index map that the picture viewer reads from PictureCache.
 */
package swb.ijp.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ConfigSaver;
import cn.valnorix.api.CropResult;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.Logger;
import cn.valnorix.api.MediaPicker;
import cn.valnorix.api.OnRefreshListener;
import cn.valnorix.api.OssUploader;
import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.RefreshLayout;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.ScreenUtils;
import cn.valnorix.api.SocketManager;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.UploadCallback;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.valnorix.app.utils.KeyboardHeightHelper;
import com.valnorix.app.utils.PermissionRequester;
import com.valnorix.app.utils.PictureCache;
import com.valnorix.app.utils.ToastUtils;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.ChatMessageAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.CustomMessageHasReadBean;
import com.valnorix.ijo.bean.CustomeChatBean;
import com.valnorix.ijo.bean.MessageSocketBean;
import com.valnorix.ijo.bean.NoticeBean;
import com.valnorix.ijo.bean.SocketBaseBean;
import com.valnorix.ijo.bean.UnReadMsgUpdateEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.ui.NoticeFlipperView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerServiceActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView imgBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitle;
    @BindView(R.id.message_rv)
    RecyclerView recyclerView;
    @BindView(R.id.input_layout)
    LinearLayout layoutInput;
    @BindView(R.id.chat_edt)
    EditText editChat;
    @BindView(R.id.layout_bottom)
    LinearLayout llBottom;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.view_fillper_layout)
    NoticeFlipperView view_fillper_layout;
    /**
     * Chains the camera and storage permission prompts before a picker opens.
     */
    private PermissionRequester permissionChecker;
    private ChatMessageAdapter messageAdapter;
    private OssUploader imageUploader;
    /**
     * Tip text inflated from the header layout in initData and hidden ten seconds later.
     */
    TextView tipView;
    /**
     * Holds the delayed hide of tipView; onDestroy clears its queue so the runnable cannot fire
     * after the activity is gone.
     */
    private final Handler tipHandler = new Handler();

    /**
     * Single list shared with the adapter, oldest first: history pages are inserted at index 0 and
     * live messages are added at the end.
     */
    private List<CustomeChatBean> messages;
    /**
     * Trimmed input captured when the IME send action fires, and read later by buildTextParams.
     */
    private String messageText;
    /**
     * Public URL of the last finished upload, set by uploadCallback just before sendImageMessage
     * builds its params.
     */
    private String imageUrl;
    /**
     * Peer uid, empty if the preference is missing; it is used in every request and to filter
     * incoming socket messages.
     */
    private String toUid;
    /**
     * Dimensions sent with an image: the picked media's size for gallery picks, the screen size
     * for camera shots.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * True from onCreate until onDestroy.
     */
    public static  boolean active;

    /**
     * Paging cursor: empty on the first load, then the _request_id of the first item of the most
     * recent page.
     */
    private String requestId = "";
    JsonParser gson = new JsonParser();

    /**
     * Set by pull-to-refresh; while true, loadMessages keeps the view at the join of the new page
     * instead of jumping to the bottom.
     */
    private boolean refreshing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opens a socket connection only when ConfigSaver.isUpdateRequired() holds; onDestroy
        // releases it under the same test, so the two stay paired.
        setBroadcastEnabled(false);
        imageUploader = new OssUploader();
        active=true;
        permissionChecker = new PermissionRequester(this);

        if (ConfigSaver.isUpdateRequired()){
            SocketManager.getInstance().connect(this);
        }
    }

    private void initBaseLayout() {
        // Announces on the default EventBus that unread counts may have changed.
        UnReadMsgUpdateEvent unReadMsgUpdateEvent = new UnReadMsgUpdateEvent();
        EventBus.getDefault().post(unReadMsgUpdateEvent);
    }
    /**
     * Sends {"type":"message.read","data":{"from_uid":...}} over the socket to mark the peer's
     * messages read; it runs at start-up and again for every socket chat message received.
     */
    private void agreeCall2(String from_uid) {
        JSONObject msg = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            msg.put("type", "message.read");
            data.put("from_uid", from_uid);
            msg.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SocketManager.getInstance().sendMessage(msg.toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending tip-hide runnable before the flag and socket are torn down.
        tipHandler.removeCallbacksAndMessages(null);
        active = false;
        // Mirrors the condition in onCreate so the socket is released only when it was connected
        // here.
        if (ConfigSaver.isUpdateRequired()) {
            SocketManager.getInstance().release();
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.custome_chat_activity;
    }

    @Override
    public void initData() {
        super.initData();
        tvTitle.setText("客服助手");
        messages = new ArrayList<>();
        LayoutInflater inflater = getLayoutInflater();
        // Inflated without a parent; only its tip TextView is kept.
        View view = inflater.inflate(R.layout.item_custome_head, null);
        tipView = (TextView) view.findViewById(R.id.tv_tip);
        // The adapter shares the messages instance, so later add/addAll calls followed by
        // notifyDataSetChanged are what update the screen.
        messageAdapter = new ChatMessageAdapter(messages);
        messageAdapter.setOnImageClickListener(new ChatMessageAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(String url) {
                Intent intent = new Intent(CustomerServiceActivity.this, BigPictureActivity.class);
                // Looks the clicked URL up in the map built by requestLoginGift; keys are unique,
                // so at most one position is attached, and an unknown URL attaches none.
                for (Map.Entry<String, Integer> entry : PictureCache.getInstance().getIndexMap().entrySet()) {
                    if (entry.getKey().equals(url)) {
                        intent.putExtra("PICTURE_POSITION", entry.getValue());
                    }
                }
                intent.putExtra("picture_type", 0);
                startActivity(intent);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(messageAdapter);

        editChat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action is handled; returning false leaves default editor handling
                // in place.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    messageText = editChat.getText().toString().trim();
                    // Blank or whitespace-only input shows a toast and sends nothing.
                    if (TextUtils.isEmpty(messageText)) {
                        ToastUtils.showToastById(CustomerServiceActivity.this, R.string.input_is_empty_toast);
                    } else {
                        sendTextMessage();
                    }
                }
                return false;
            }
        });

        // Wires pull-to-refresh to the older-history load.
        requestRegisterCoupon();
        KeyboardHeightHelper.attach(this, keyboardListener);

        // Hides the tip after 10000 ms.
        tipHandler.postDelayed(new Runnable() {
            public void run() {
                tipView.setVisibility(View.GONE);
            }
        }, 10000);
    }


    private void requestRegisterCoupon() {
        // Load-more is off, so the downward pull is the only gesture and it always asks for older
        // history.
        swipeRefreshLayout.setEnableLoadMore(false);
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                receiveMonthlyReward();
            }
        });
    }

    private void receiveMonthlyReward() {
        // Marks the load as a refresh and turns off adapter load-more, then fetches the page
        // before the current requestId.
        refreshing = true;
        messageAdapter.setEnableLoadMore(false);
        loadMessages();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Must be read before loadMessages and agreeCall2, which both send toUid.
        toUid = PrefsCache.getInstance().getString("customeService", "");
        // Dismissed in either callback of loadMessages.
        showLoadingDialog();
        loadMessages();
        // Runs under the opposite test from the socket connect in onCreate.
        if (!ConfigSaver.isUpdateRequired()) {
            claimIntegral();
        }
        agreeCall2(toUid);//发送标志读取
        initBaseLayout();

        requestSignInList();
    }
    /**
     * Fetches up to 20 notices of category 5 from the start. A non-empty list fills and shows the
     * flipper, with can_off "1" passed as true, and an empty list hides it. A non-"0" code or a
     * failure leaves its visibility unchanged.
     */
    private void requestSignInList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cate", "5");
        params.put("_request_id", "0");
        params.put("_rows", 20);

        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<NoticeBean>>() {
                }.getType();
                BaseBean<NoticeBean> noticeBeanRespond = jsonParser.fromJson((String) o, type);
                NoticeBean noticeBean = noticeBeanRespond.getData();
                if ("0".equals(noticeBeanRespond.getCode()) && noticeBean != null) {
                    List<NoticeBean.ItemBean> listItems = noticeBean.getList();
                    String can_off = noticeBean.getCan_off();
                    if (listItems != null && !listItems.isEmpty()) {
                        view_fillper_layout.showNotices(listItems, "1".equals(can_off));
                        view_fillper_layout.setVisibility(View.VISIBLE);
                    } else {
                        view_fillper_layout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFail(Object o) {

            }

        }, "post", params, "api/Home.notice/lists");

    }
    /**
     * Posts an empty body to the FAQ endpoint and ends any refresh animation 1000 ms after either
     * outcome.
     */
    private void claimIntegral() {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                swipeRefreshLayout.finishRefresh(1000);
            }

            @Override
            public void onFail(Object o) {
                swipeRefreshLayout.finishRefresh(1000);
            }
        }, "post", new HashMap<String, Object>(), "api/Room.Message/sendFaq");
    }

    /**
     * Maps each image URL to its index among image messages only, first occurrence winning. For
     * example, [text, A, B, A] gives names [A, B, A] and map {A:0, B:1}. The map then replaces the
     * one held by PictureCache.
     */
    private void requestLoginGift() {
        LinkedHashMap<String, Integer> map = new LinkedHashMap<>();
        List<String> names = new ArrayList();
        for (CustomeChatBean msg : messages) {
            String image_url = msg.getData().getInfo().getImage_url();
            if (msg.getData().getType().equals("image") && image_url != null) {
                names.add(image_url);
            }
        }
        if (names.size() > 0) {
            for (int i = 0; i < names.size(); i++) {
                if (!map.containsKey(names.get(i))) {
                    map.put(names.get(i), i);
                }
            }
        }
        PictureCache.getInstance().setIndexMap(map);
    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.take_picture_tv)
    public void takePicture() {
        // Storage permission is requested only after camera permission is granted; a denial at
        // either step does nothing.
        permissionChecker.requestCameraPermission(new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                permissionChecker.requestStoragePermission(new PermissionRequester.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        MediaPicker.getInstance().pickImages(CustomerServiceActivity.this);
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

    @OnClick(R.id.select_photo_tv)
    public void selectPhoto() {
        // A denial does nothing; a grant opens the gallery picker.
        permissionChecker.requestStoragePermission(new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {

                pickImageFromGallery();
            }

            @Override
            public void onDenied() {
            }
        });
    }

    private void pickImageFromGallery() {
        MediaPicker.getInstance().pickMedia(CustomerServiceActivity.this, new MediaPicker.MediaResultListener() {
            @Override
            public void onResult(CropResult result) {
                // Prefers the cropped file when cropping happened, otherwise the original, and
                // records its dimensions for buildImageParams.
                String filePath = result.isCropped() ? result.getMedia().getCropPath() : result.getMedia().getOriginalPath();
                imageWidth = result.getMedia().getWidth();
                imageHeight = result.getMedia().getHeight();
                // The dialog stays up through the upload and the send request; uploadCallback's
                // failure branch or sendImageMessage's callbacks close it.
                showLoadingDialog();
                imageUploader.uploadFile(filePath, uploadCallback);
            }

            @Override
            public void onResult(Object resultList) {

            }
        }, 2);
    }

    /**
     * On success it turns the stored object path into a URL and sends it; on failure it only
     * closes the loading dialog.
     */
    private UploadCallback uploadCallback = new UploadCallback() {
        @Override
        public void onSuccess(Object request, Object result, String imagePath) {
            imageUrl = imageUploader.getFileUrl(imagePath);
            sendImageMessage();
        }

        @Override
        public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {
            dismissLoadingDialog();
        }
    };
    /**
     * The response is checked only for its code, and a non-"0" code shows the server message; the
     * image appears in the list only when the socket delivers it.
     */
    private void sendImageMessage() {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                dismissLoadingDialog();
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseListBean<SocketBaseBean<CustomeChatBean>>>() {
                }.getType();
                BaseListBean<SocketBaseBean<CustomeChatBean>> messagesBean = jsonParser.fromJson((String) result, type);
                if (!"0".equals(messagesBean.getCode())) {
                    ToastUtils.showToast(CustomerServiceActivity.this, messagesBean.getMsg());
                }
            }

            @Override
            public void onFail(Object error) {
                dismissLoadingDialog();
            }
        }, "post", buildImageParams(), "api/Room.message/sendImage");
    }

    /**
     * Reads the fields as they stand when the request is built, after the upload has finished.
     */
    private HashMap<String, String> buildImageParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("image_height", String.valueOf(imageHeight));
        params.put("image_width", String.valueOf(imageWidth));
        params.put("image_url", imageUrl);
        params.put("to_uid", toUid);
        return params;
    }

    /**
     * Fetches the page before requestId. On code "0" with items, it takes the first item's
     * _request_id as the next cursor, unwraps each item, and inserts the batch at index 0. A
     * refresh scrolls so the last new item sits at the top: with 20 new items, position 19 is
     * aligned to the top and the previously oldest message follows it. A first load scrolls to the
     * bottom. An empty page changes nothing but still rebuilds the image map and posts the read
     * event.
     */
    private void loadMessages() {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                dismissLoadingDialog();
                // Ends the refresh animation after a 1000 ms delay whether or not the page parsed.
                swipeRefreshLayout.finishRefresh(1000);
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseListBean<SocketBaseBean<CustomeChatBean>>>() {
                }.getType();
                BaseListBean<SocketBaseBean<CustomeChatBean>> messagesBean = jsonParser.fromJson((String) result, type);
                if ("0".equals(messagesBean.getCode())) {
                    List<SocketBaseBean<CustomeChatBean>> list = messagesBean.getData().getList();
                    if (list != null && !list.isEmpty()) {
                        List<CustomeChatBean> l = new ArrayList<>();
                        // Taken before the loop, so the cursor moves only when the page is
                        // non-empty.
                        requestId = list.get(0).get_request_id();
                        for (SocketBaseBean<CustomeChatBean> item : list) {
                            l.add(item.getData());
                        }
                        messages.addAll(0,l);
                        messageAdapter.notifyDataSetChanged();
                        if (refreshing){
                            LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
                            layoutManager.scrollToPositionWithOffset(l.size()-1, 0);
                        }else {
                            recyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
                        }
                    }
                    requestLoginGift();

                    EventBus.getDefault().post(new CustomMessageHasReadBean());
                } else {
                    // A non-"0" code shows the server message and leaves the list and cursor
                    // untouched.
                    ToastUtils.showToast(CustomerServiceActivity.this, messagesBean.getMsg());
                }
            }

            @Override
            public void onFail(Object error) {
                dismissLoadingDialog();
                swipeRefreshLayout.finishRefresh(1000);
            }
        }, "post", buildListParams(), "api/Room.message/lists");
    }

    private HashMap<String, String> buildListParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", requestId);
        // Page size matches the 20-row step the refresh scrolling assumes.
        params.put("_rows", "20");
        params.put("to_uid", toUid);
        return params;
    }

    /**
     * Success with code "0" only clears the input; the message shows up when the socket echoes it.
     * Failure is silent and keeps the text.
     */
    private void sendTextMessage() {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                Logger.d("onSuccess() --- ");
                JsonParser jsonParser = new JsonParser();
                BaseBean baseBean = jsonParser.fromJson((String) result, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    editChat.setText("");
                } else {
                    ToastUtils.showToast(CustomerServiceActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object error) {

            }
        }, "post", buildTextParams(), "api/Room.message/sendText");
    }

    private HashMap<String, String> buildTextParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("message", messageText);
        params.put("to_uid", toUid);
        return params;
    }

    /**
     * Delivered on the main thread. It sends a read receipt for toUid first, whatever the sender,
     * then keeps only messages whose sender or receiver is toUid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateChatMessage(SocketBaseBean<MessageSocketBean> data) {
        agreeCall2(toUid);
        MessageSocketBean message = data.getData();
        if (toUid.equals(message.getFromUser().getUid()) || toUid.equals(message.getToUser().getUid())) {
            JsonParser jsonParser = new JsonParser();
            String s = jsonParser.toJson(message);
            String messageType = message.getData().getType();
            // Text messages are copied field by field into a new bean; any other type goes through
            // a JSON round trip into CustomeChatBean.
            if ("text".equals(messageType)) {
                CustomeChatBean customeChatBean = new CustomeChatBean();
                customeChatBean.setFromUser(message.getFromUser());
                customeChatBean.setToUser(message.getToUser());
                CustomeChatBean.MessageInfo messageInfo = new CustomeChatBean.MessageInfo();
                messageInfo.setMsg(message.getData().getMsg());
                messageInfo.setCreate_at(message.getData().getCreate_at());
                messageInfo.setType(message.getData().getType());
                customeChatBean.setData(messageInfo);
                messages.add(customeChatBean);
            } else if ("custom_faq".equals(messageType)) {
                CustomeChatBean customeChatBean = jsonParser.fromJson(s, new TypeToken<CustomeChatBean>() {
                }.getType());
                messages.add(customeChatBean);
                // Only non-text branches rebuild the image index map, since a text message adds no
                // image URL.
                requestLoginGift();
            } else {
                CustomeChatBean customeChatBean = jsonParser.fromJson(s, new TypeToken<CustomeChatBean>() {
                }.getType());
                messages.add(customeChatBean);
                requestLoginGift();
            }
            messageAdapter.notifyDataSetChanged();
            // Live messages always scroll to the bottom, unlike history pages.
            recyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 19001) {//拍照
                // The captured file path comes from RxGalleryFinalApi's static imagePath. It is
                // compressed to screen size into a cache file named by the current time in
                // milliseconds, and that copy is uploaded.
                String filePath = RxGalleryFinalApi.imagePath;
                imageWidth =  ScreenUtils.getScreenWidth(this);
                imageHeight = ScreenUtils.getScreenHeight(this);
                String thumbPath =  getCacheDir().getAbsolutePath()+ "/"+System.currentTimeMillis()+".png";
                MediaPicker.getInstance().compressImage(filePath, thumbPath, imageWidth, imageHeight);
                showLoadingDialog();
                imageUploader.uploadFile(thumbPath, uploadCallback);
            }
        }
    }
    private KeyboardHeightHelper.KeyboardHeightListener keyboardListener = new KeyboardHeightHelper.KeyboardHeightListener() {
        @Override
        public void onKeyboardShown(int keyboardHeight) {
            // Pushes the bottom bar up by the keyboard height so the input stays visible, and
            // resets it to zero when the keyboard hides; the cast requires llBottom's parent to be
            // a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llBottom.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, keyboardHeight);
            llBottom.setLayoutParams(layoutParams);
        }

        @Override
        public void onKeyboardHidden(int keyboardHeight) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llBottom.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            llBottom.setLayoutParams(layoutParams);
        }
    };

}
