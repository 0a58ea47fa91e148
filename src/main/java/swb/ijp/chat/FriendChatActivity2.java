/*
 * Runs a one-to-one chat screen for a single peer, whose uid comes from the intent extra toUid.
 * History pages are fetched over HTTP and prepended to chatMessages. Live messages arrive as
 * EventBus socket events, are filtered to this conversation and appended. Each stored message gets
 * a numeric item type that the adapter uses to choose a layout, with separate values for own and
 * received messages. Text, images, voice, burn images, greetings and call requests are sent
 * through HTTP endpoints; the success callbacks add nothing to the list, so entries are added only
 * by appendHistory and by the append helpers that chatMessage calls. Shared fields such as
 * voicePath, isSelfMessage, lastRequestId and pageNo tie these steps together, so the order of
 * calls matters.
 */
package swb.ijp.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.AudioPlayer;
import cn.valnorix.api.AudioRecorder;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ConfigSaver;
import cn.valnorix.api.GalleryResult;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.MediaPicker;
import cn.valnorix.api.OnRefreshListener;
import cn.valnorix.api.OssUploader;
import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.RecordPopup;
import cn.valnorix.api.RefreshLayout;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.ScreenUtils;
import cn.valnorix.api.SocketManager;
import cn.valnorix.api.TimeFormatter;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.UploadCallback;
import cn.valnorix.api.UserPrefs;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.common.sns.bean.MyVideoItemBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.FriendChatAdapter2;
import com.valnorix.ijo.adapter.FriendChatBottomAdapter;
import com.valnorix.ijo.adapter.OftenLanguageAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.AddAttentionEvent;
import com.valnorix.ijo.bean.AnchorChatStatusBean;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.BurnAfterReadBean;
import com.valnorix.ijo.bean.ChargePackageBean;
import com.valnorix.ijo.bean.FriendChatBottomRvItemBean;
import com.valnorix.ijo.bean.GiftBean;
import com.valnorix.ijo.bean.GiftSocketBean;
import com.valnorix.ijo.bean.MessageSocketBean;
import com.valnorix.ijo.bean.MyCustomeChatBean;
import com.valnorix.ijo.bean.NoticeBean;
import com.valnorix.ijo.bean.OftenLanguageBean;
import com.valnorix.ijo.bean.SocketBaseBean;
import com.valnorix.ijo.bean.UnReadMsgUpdateEvent;
import com.valnorix.ijo.bean.UserBaseBean;
import com.valnorix.ijo.bean.UserInfoBean;
import com.valnorix.ijo.bean.VideoGuideBean;
import com.valnorix.ijo.bean.socket_bean.PictureBurnSocketBean;
import com.valnorix.ijo.bean.socket_bean.ShowMsgCoinTipsBean;
import com.valnorix.ijo.refoctbean.ImageBean;
import com.valnorix.ijo.refoctbean.VideoBean;
import com.valnorix.ijo.refoctbean.VoiceBean;
import com.valnorix.ijo.refoctbean.VoiceChatBean;
import com.valnorix.app.utils.ChatHelper;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.FixedGridLayoutManager;
import app.ui.ScrollLinearLayoutManager;
import com.valnorix.app.utils.KeyboardHeightHelper;
import com.valnorix.app.utils.LayoutHeightFixer;
import com.valnorix.app.utils.LogUtils;
import com.valnorix.app.utils.PermissionRequester;
import com.valnorix.app.utils.PictureCache;
import com.valnorix.app.utils.TimeUtils;
import com.valnorix.app.utils.ToastUtils;
import com.valnorix.app.utils.WeakHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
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

import swb.ijp.common.AppContext;
import swb.ijp.ui.AvatarView;
import app.ui.DialogHelper;
import app.ui.GiftMessageView;
import app.ui.GradeView;
import app.ui.NoticeFlipperView;
import app.ui.OverlaySurfaceView;
import app.ui.RechargeDialog;

/**
 * The three interfaces split the input: onClick handles the back, send, add and voice-mode
 * buttons; onTouch drives hold-to-talk recording on tvSendVoice; onMessage receives what the
 * WeakHandler delivers.
 */
public class FriendChatActivity2 extends BaseActivity implements View.OnClickListener, View.OnTouchListener, WeakHandler.MessageListener {

    @BindView(R.id.view_fillper_layout)
    NoticeFlipperView viewFlipperLayout;
    @BindView(R.id.friend_chat_rv)
    RecyclerView friendChatRv;
    @BindView(R.id.ll_chat_follow)
    LinearLayout ll_chat_follow;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.tv_send_voice)
    TextView tvSendVoice;
    @BindView(R.id.et_input_content)
    EditText etInputContent;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.iv_send)
    ImageView ivSend;
    /**
     * Built in initChatAdapter over the same chatMessages list instance, so every change to that
     * list must be followed by notifyDataSetChanged for the rows to update.
     */
    FriendChatAdapter2 chatAdapter;
    @BindView(R.id.vip_flag_img)
    ImageView imgVipFlag;
    /**
     * Shared parser for the repeated round trip toJson then fromJson with a TypeToken, which
     * re-reads a raw MessageInfo or socket payload as a concretely typed one, for example
     * MessageInfo<ImageBean>, because the stored beans hold their info untyped.
     */
    JsonParser gson = new JsonParser();
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    /**
     * Peer uid, overwritten in initViews from the intent extra. It is sent as to_uid by every send
     * and follow request and compared with sender uids in chatMessage.
     */
    String toUid = "";
    /**
     * Own uid, read from UserPrefs key user_uid in initData. chatMessage and appendHistory compare
     * it with the sender uid to choose between own and received item types, so it must be set
     * before any message arrives.
     */
    String myUid;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    AudioRecorder audioRecorder;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.rl_middle)
    RelativeLayout rlMiddle;
    @BindView(R.id.gift_item)
    GiftMessageView giftItemView;
    @BindView(R.id.gift_img)
    OverlaySurfaceView imgGift;
    /**
     * Paging cursor for the history endpoint. It starts empty for the first page, and
     * appendHistory then sets it to the request id of the first item of each page it receives, so
     * the next call asks for the page after that one.
     */
    private String lastRequestId = "";
    /**
     * Page size sent as _rows with each history request.
     */
    private String pageRows = "20";
    /**
     * Backing list of the chat adapter. History pages are inserted at index 0 and live messages
     * are appended at the end, so the list runs from oldest page to newest live message.
     */
    List<MyCustomeChatBean> chatMessages = new ArrayList<>();
    @BindView(R.id.friend_chat_bottom_rv)
    RecyclerView friendChatBottomRv;
    /**
     * True from the start of a hold-to-talk touch until the finger is lifted or the gesture is
     * cancelled. While it is true, toggleVoicePlay returns before starting playback, so a voice
     * message cannot play during a recording.
     */
    private boolean isRecording = false;
    RecordPopup recordPopup;
    /**
     * 0 until the first pull-to-refresh, then 1. stopRefreshing only ends the refresh animation
     * when it is 1, and appendHistory uses it to choose between keeping the reading position and
     * jumping to the bottom.
     */
    int pageNo = 0;
    @BindView(R.id.grade_view)
    GradeView gradeView;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.message_coin_tips_layout)
    RelativeLayout messageCoinTipsLayout;
    @BindView(R.id.normal_msg_coin_tv)
    TextView tvMsgMorMalCoin;
    @BindView(R.id.vip_msg_coin_tv)
    TextView tvMsgVipCoin;
    @BindView(R.id.anchor_type_tv)
    TextView tvAnchorType;
    @BindView(R.id.cancel_show_tip_tv)
    TextView tvCancelShowTips;
    @BindView(R.id.img_chat_report)
    ImageView img_chat_report;
    @BindView(R.id.iv_gift_)
    ImageView ivGift_;
    List<OftenLanguageBean> oftenLanguages = new ArrayList<>();
    /**
     * When true, refreshInputState locks the voice, add, send and text controls.
     * checkContactStatus sets it for contact status 0 or 2, and chatMessage clears it as soon as
     * the peer sends anything.
     */
    boolean isWaitingForRelay = false;
    TextView recordingTimeText;
    /**
     * Tracks whether the activity is between onResume and onPause.
     */
    boolean isResumed = false;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Delivers messages to onMessage; with message what 1 it hides the gift icon.
     */
    private final WeakHandler messageHandler = new WeakHandler(this);
    private List<String> uidList = new ArrayList<>();
    private String clickToast;
    private AudioPlayer voicePlayer;
    /**
     * Current follow state of the peer. It is loaded in requestLoginGift and flipped by the follow
     * and unfollow callbacks, and onVestClick reads it to decide which request to send.
     */
    private boolean isFollowing;
    RelativeLayout recordPopupBackground;
    private AnimationDrawable voiceAnimation;
    ImageView recordingIcon;
    TextView recordPopupText;
    /**
     * Full URL of the last uploaded voice file, set on the UI thread just before sendVoiceMessage
     * reads it.
     */
    String uploadedVoiceUrl;
    private String headerText;
    private String cacheDirPath;
    String toNickname;
    ArrayList<MyVideoItemBean> videoItems = new ArrayList<>();

    private List<String> blockedUids = new ArrayList<>();
    /**
     * True when the intent extra isStartByPush was set. initData then connects the socket, and
     * finish opens the home screen as the chat closes.
     */
    private boolean startByPush;
    /**
     * Unread count taken from the intent extra unread_count, 0 when absent.
     */
    private int unreadCount;
    /**
     * Static uid of the conversation on screen. It is set in initViews and cleared in onDestroy,
     * so other code can check which peer is open; it is null when no chat screen exists.
     */
    public static String currentChatUid;


    /**
     * Links the gift panel back to this screen: a recharge request from the panel opens the
     * recharge dialog through initBaseLayout, and dismissing the panel shows the bottom and middle
     * bars again, which the bottom menu hid before opening it.
     */
    private ChatHelper.GiftPanelListener giftCallback = new ChatHelper.GiftPanelListener() {

        @Override
        public void onRechargeRequested() {
            initBaseLayout();
        }

        @Override
        public void onDismissed() {
            rlBottom.setVisibility(View.VISIBLE);
            rlMiddle.setVisibility(View.VISIBLE);
        }
    };
    private DialogHelper reportPopup;
    private OssUploader imageUploader;
    private boolean showMsgCoinTip;
    private RechargeDialog chargeDialog2;
    /**
     * Records that the recharge dialog was asked for while the charge package was still missing.
     * fetchChargePackage shows the dialog when the package arrives and then clears the flag.
     */
    private boolean waitingForCharge;
    /**
     * Charge package from the last successful fetch. It stays null until then, and while it is
     * null initBaseLayout has to fetch before it can show the dialog.
     */
    private ChargePackageBean chargePackage;
    /**
     * Kept up to date by the keyboard listener from setupKeyboardListener. onClick reads it to
     * hide the soft keyboard before toggling the bottom panel or switching to voice mode.
     */
    boolean isKeyboardShown = false;

    /**
     * Opens the greeting popup on click.
     */
    View.OnClickListener oftenLanguageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showOftenLanguagePopup();
        }
    };
    /**
     * Sent as room_type by callParams. The video item of the bottom menu sets it to 0 right before
     * sendCallRequest.
     */
    private int callRoomType;
    private PermissionRequester permissionHelper;
    PopupWindow oftenLanguageWindow;
    PopupOftenUseLanguage oftenLanguagePopup;
    String messageText;
    ImageView playingAnimationImage;
    /**
     * Adapter position of the voice message tapped last, 0 at start. The voice click handler
     * compares it with the tapped position to tell "tap the same row again to stop" from "switch
     * to another row".
     */
    int playingPosition;

    /**
     * Shared by recording and playback. After a recording it holds the local file path that
     * uploadVoice sends; after a tap on a voice message it holds that message's URL. A too-short
     * recording resets it to an empty string.
     */
    private String voicePath;

    @Override
    public void initPreData() {
        super.initPreData();
        // Uses pan mode so the soft keyboard shifts the window instead of resizing it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }


    @Override
    public void initListeners() {
        super.initListeners();
        // Startup requests run in this order: the reporting dialog, the peer profile, the
        // uploader, a read receipt, the gift helper, the keyboard listener, and then the history
        // and wallet requests. The uploader has to exist before any upload callback can run.
        reportPopup = new DialogHelper(this);
        requestLoginGift();
        imageUploader = new OssUploader();
        // Sends the message.read socket frame for the peer as the chat opens.
        agreeCall2(toUid);


        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The gift helper gets the views that show gift animations, loads its gift catalogue and
        // reports back through giftCallback. appendGiftMessage later looks gifts up in that
        // catalogue.
        chatGiftHelper = new ChatHelper(this, "", toUid);
        chatGiftHelper.setGiftViews(giftItemView, imgGift);
        chatGiftHelper.loadGifts();
        chatGiftHelper.setPanelCallback(giftCallback);

        setupKeyboardListener();
        // The loading dialog shown here is dismissed by whichever of the profile or history
        // callbacks finishes, since both of them dismiss it.
        showLoadingDialog();
        loadChatHistory();
        loadMsgCoinTips();
        preloadChargePackage();
        refreshUnreadCount();
        requestRegisterCoupon();

    }

    private void requestRegisterCoupon() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cate", "1");
        params.put("_request_id", "0");
        params.put("_rows", 20);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                JsonParser gson = new JsonParser();
                Type type = new TypeToken<BaseBean<NoticeBean>>() {
                }.getType();
                BaseBean<NoticeBean> rechargeBean = gson.fromJson((String) result, type);
                NoticeBean recharge = rechargeBean.getData();
                if ("0".equals(rechargeBean.getCode()) && recharge != null) {
                    recharge.getList();
                    recharge.getCan_off();
                }
            }

            @Override
            public void onFail(Object result) {

            }
        }, "post", params, "api/Home.notice/lists");
    }

    /**
     * Despite the name, posts to the attention add endpoint with only to_uid and so follows the
     * peer. On code "0" it shows the followed icon, posts AddAttentionEvent with true so other
     * screens can update, and sets isFollowing. Any other code shows the server message, and a
     * transport failure shows the add failure string.
     */
    private void receiveMonthlyReward() {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object result) {
                ToastUtils.showToastById(getApplicationContext(), R.string.add_attention_fail);
            }

            @Override
            public void onSuccess(Object result) {
                JsonParser gson = new JsonParser();
                BaseBean baseBean = gson.fromJson((String) result, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    ToastUtils.showToastById(getApplicationContext(), R.string.add_attention_success);
                    ll_chat_follow.setBackgroundResource(R.mipmap.icon_chat_follow);

                    AddAttentionEvent addAttentionEvent = new AddAttentionEvent();
                    addAttentionEvent.setHasAttention(true);
                    EventBus.getDefault().post(addAttentionEvent);

                    isFollowing = true;
                } else {
                    ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                }
            }
        }, "post", claimIntegral(), "api/User.Attention/add");
    }

    /**
     * Despite the name, posts to the attention delete endpoint and so unfollows the peer. On code
     * "0" it shows the unfollowed icon, posts AddAttentionEvent with false and clears isFollowing.
     * Any other code shows the cancel failure string, and a transport failure is ignored.
     */
    private void requestSignInList() {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                JsonParser gson = new JsonParser();
                BaseBean baseBean = gson.fromJson((String) result, BaseBean.class);

                if ("0".equals(baseBean.getCode())) {
                    ToastUtils.showToastById(getApplicationContext(), R.string.cancel_attention_success);
                    ll_chat_follow.setBackgroundResource(R.mipmap.icon_chat_unfollow);

                    AddAttentionEvent addAttentionEvent = new AddAttentionEvent();
                    addAttentionEvent.setHasAttention(false);
                    EventBus.getDefault().post(addAttentionEvent);
                    isFollowing = false;

                } else {
                    ToastUtils.showToastById(getApplicationContext(), R.string.cancel_attention_fail);
                }
            }

            @Override
            public void onFail(Object result) {

            }
        }, "post", claimIntegral(), "api/User.Attention/del");
    }

    /**
     * Builds the body used by both follow calls; it holds only to_uid.
     */
    private HashMap<String, String> claimIntegral() {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", toUid);
        return params;
    }

    /**
     * The follow button sends the request opposite to isFollowing, and isFollowing changes only
     * after a successful response, so fast repeated taps can send the same request twice. The
     * report icon opens a text dialog whose click starts ReportActivity with the peer uid and then
     * closes the dialog.
     */
    @OnClick({R.id.img_chat_report, R.id.ll_chat_follow})
    public void onVestClick(View view) {
        switch (view.getId()) {
            case R.id.ll_chat_follow:
                if (isFollowing) {
                    requestSignInList();
                } else {
                    receiveMonthlyReward();
                }

                break;
            case R.id.img_chat_report:
                reportPopup.showTextDialog("举报", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent reportIntent = new Intent(FriendChatActivity2.this, ReportActivity.class);
                        reportIntent.putExtra("toUid", toUid);
                        startActivity(reportIntent);
                        reportPopup.dismissDialog();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Loads the peer profile from User.Info/getInfo. On code "0" it sets the title to the
     * nickname, reads the follow state from relation_attention equal to "1", and shows the super
     * VIP flag before the ordinary one, so a peer with both flags gets only the super VIP image.
     */
    private void requestLoginGift() {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object o) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Object result) {
                dismissLoadingDialog();
                JsonParser gson = new JsonParser();
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> baseBean = gson.fromJson((String) result, type);

                if ("0".equals(baseBean.getCode())) {
                    UserInfoBean userInfoBean = baseBean.getData();
                    tvTitleName.setText(userInfoBean.getNickname());
                    isFollowing = "1".equals(userInfoBean.getRelation_attention());
                    if (isFollowing) {
                        ll_chat_follow.setBackgroundResource(R.mipmap.icon_chat_follow);
                    } else {
                        ll_chat_follow.setBackgroundResource(R.mipmap.icon_chat_unfollow);
                    }


                    if ("1".equals(userInfoBean.getIs_svip())) {
                        imgVipFlag.setVisibility(View.VISIBLE);
                        imgVipFlag.setImageResource(R.mipmap.super_vip_flag);
                    } else if ("1".equals(userInfoBean.getIs_vip())) {
                        imgVipFlag.setVisibility(View.VISIBLE);
                        imgVipFlag.setImageResource(R.mipmap.vip_flag);

                    } else {
                        imgVipFlag.setVisibility(View.GONE);
                    }


                }
            }
        }, "post", userInfoParams(), "api/User.Info/getInfo");

    }

    /**
     * Body for the profile request; holds only to_uid.
     */
    private HashMap<String, String> userInfoParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", toUid);
        return params;
    }

    private void preloadChargePackage() {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object obj) {
                JsonParser gson = new JsonParser();
                Type type = new TypeToken<BaseBean<ChargePackageBean>>() {
                }.getType();
                BaseBean<ChargePackageBean> baseBean = gson.fromJson((String) obj, type);

            }

            @Override
            public void onFail(Object obj) {

            }
        }, "post", chargePackageParams(), "api/Wallet.Recharge/package_pd");
    }

    /**
     * Shows the recharge dialog. If the package is not loaded yet, it sets waitingForCharge and
     * fetches it, and the fetch callback opens the dialog. Otherwise it reuses the cached dialog,
     * creating it on first use.
     */
    public void initBaseLayout() {

        waitingForCharge = true;
        if (chargePackage == null) {
            fetchChargePackage();

        } else {
            if (chargeDialog2 == null) {
                chargeDialog2 = new RechargeDialog(this, chargePackage);

            }
            chargeDialog2.show();
            waitingForCharge = false;
        }
    }

    /**
     * Also called from every onResume. On code "0" it stores the package, saves its coin value in
     * UserPrefs as coinNum and dismisses the gift panel. It then opens the recharge dialog only if
     * one was requested and none exists yet.
     */
    private void fetchChargePackage() {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object obj) {
                JsonParser gson = new JsonParser();
                Type type = new TypeToken<BaseBean<ChargePackageBean>>() {
                }.getType();
                BaseBean<ChargePackageBean> baseBean = gson.fromJson((String) obj, type);
                if ("0".equals(baseBean.getCode())) {
                    chargePackage = baseBean.getData();
                    UserPrefs.getInstance().putString("coinNum", chargePackage.getCoin());
                    chatGiftHelper.dismissDialog();
                    if (waitingForCharge && chargeDialog2 == null) {
                        chargeDialog2 = new RechargeDialog(FriendChatActivity2.this, chargePackage);
                        chargeDialog2.show();
                        waitingForCharge = false;
                    }
                }
            }

            @Override
            public void onFail(Object obj) {

            }
        }, "post", chargePackageParams(), "api/Wallet.Recharge/package_pd");

    }

    /**
     * Paging body for the charge package request: first cursor "0" and 20 rows.
     */
    private HashMap<String, String> chargePackageParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "20");
        return params;
    }

    /**
     * Asks whether the message coin tip should show and stores that in showMsgCoinTip, which is
     * true only when is_tip is "1". The request has an empty body.
     */
    private void loadMsgCoinTips() {
        HashMap<String, String> params = new HashMap<>();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object o) {

            }

            @Override
            public void onSuccess(Object result) {
                Type type = new TypeToken<BaseBean<ShowMsgCoinTipsBean>>() {
                }.getType();
                BaseBean<ShowMsgCoinTipsBean> baseBean = new JsonParser().fromJson(result.toString(), type);
                if ("0".equals(baseBean.getCode())) {
                    if (baseBean.getData() != null) {
                        showMsgCoinTip = "1".equals(baseBean.getData().getIs_tip());
                        if (showMsgCoinTip) {
                            PrefsCache.getInstance().getString("defaultMsgCoin", "");
                            PrefsCache.getInstance().getString("vipMsgCoin", "");
                        }

                    }


                }
            }
        }, "post", params, "api/Room.Message/isTip");
    }

    @Override
    public void startWork() {
        super.startWork();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Each time the activity returns to the front, the charge package is fetched again and the
     * preference flag is set true. onPause sets it back to false, so the flag is true only while
     * this screen is in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        new JsonParser();
        isResumed = true;
        fetchChargePackage();
        PrefsCache.getInstance().putBoolean("is_guide_home_novice", true);

    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
        PrefsCache.getInstance().putBoolean("is_guide_home_novice", false);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * When the keyboard appears, the bottom menu panel is hidden so the two do not stack. Hiding
     * the keyboard only updates the flag; the panel stays hidden until iv_add toggles it.
     */
    private void setupKeyboardListener() {
        KeyboardHeightHelper.attach(this, new KeyboardHeightHelper.KeyboardHeightListener() {
            @Override
            public void onKeyboardShown(int height) {
                rlBottom.setVisibility(View.GONE);
                isKeyboardShown = true;
            }

            @Override
            public void onKeyboardHidden(int finalHeight) {
                isKeyboardShown = false;
            }
        });
    }

    /**
     * Applies isWaitingForRelay to the input bar. Locked, every input control stops taking clicks
     * and the text box cannot gain focus and shows the waiting hint. Unlocked, all of them are
     * restored and the normal hint returns.
     */
    private void refreshInputState() {
        LogUtils.d("davi", "isWaitManRelay " + isWaitingForRelay);
        if (isWaitingForRelay) {
            ivVoice.setClickable(false);
            etInputContent.setFocusable(false);//设置无法编辑
            etInputContent.setClickable(false);
            etInputContent.setFocusableInTouchMode(false);
            etInputContent.setHint(getResources().getString(R.string.et_input_hint_text));
            ivAdd.setClickable(false);
            ivSend.setClickable(false);
        } else {
            ivVoice.setClickable(true);
            etInputContent.setHint(getResources().getString(R.string.et_input_content_hint_text));
            etInputContent.setFocusable(true);
            etInputContent.setClickable(true);
            etInputContent.setFocusableInTouchMode(true);
            ivAdd.setClickable(true);
            ivSend.setClickable(true);

        }
    }

    /**
     * Handles the socket notice that a burn image was viewed. Each item of type 6 or 16 whose
     * stored request id equals the notice id gets its info status set to "1".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pictureBurn(PictureBurnSocketBean pictureBurnSocketBean) {
        LogUtils.d("davi", "pictureBurnSocketBean " + pictureBurnSocketBean);
        for (int i = 0; i < chatMessages.size(); i++) {
            MyCustomeChatBean tempCustomChatBean = chatMessages.get(i);
            MyCustomeChatBean.MessageInfo typeInfo = tempCustomChatBean.getData();
            Type type2 = new TypeToken<MyCustomeChatBean.MessageInfo<BurnAfterReadBean>>() {
            }.getType();
            // Makes a typed copy of the message info; the matching branch writes the changed copy
            // back with setInfo, so the change reaches the bean the adapter draws.
            MyCustomeChatBean.MessageInfo<BurnAfterReadBean> messageInfo3 = gson.fromJson(gson.toJson(typeInfo), type2);
            int itemType = tempCustomChatBean.getItemType();
            // 6 and 16 are the sent and received burn-after-reading images
            if (itemType == 6 || itemType == 16) {
                LogUtils.d("davi", "pictureBurnSocketBean.getData().getId() " + pictureBurnSocketBean.getData().getId());
                if (pictureBurnSocketBean.getData().getId().equals(tempCustomChatBean.get_request_id())) {
                    BurnAfterReadBean imageInfo2 = messageInfo3.getInfo();
                    LogUtils.d("davi", "");
                    LogUtils.d("davi", "pictureBurnSocketBean.getData().getStatus() " + pictureBurnSocketBean.getData().getStatus());
                    pictureBurnSocketBean.getData().getStatus();
                    imageInfo2.setStatus("1");
                    typeInfo.setInfo(imageInfo2);
                }
                chatAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Posts an UnReadMsgUpdateEvent so subscribers elsewhere can recount unread messages.
     */
    private void refreshUnreadCount() {
        int unreadStatus = unreadCount;

        UnReadMsgUpdateEvent unReadMsgUpdateEven = new UnReadMsgUpdateEvent();
        EventBus.getDefault().post(unReadMsgUpdateEven);
    }

    /**
     * Receives every chat socket event and keeps only those of this conversation. It then
     * dispatches on the message type string to one append helper, and scrolls to the last row
     * afterwards.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chatMessage(SocketBaseBean<MessageSocketBean> messageSocketBean) {
        MessageSocketBean chatMessageSocketBean = messageSocketBean.getData();
        String request_id2 = messageSocketBean.get_request_id();
        MessageSocketBean.DataBean tempData = chatMessageSocketBean.getData();
        tempData.getCreate_at();
        UserBaseBean fromUser = chatMessageSocketBean.getFromUser();
        UserBaseBean toUser = chatMessageSocketBean.getToUser();
        String fromUserUid = fromUser.getUid();
        String toUserUid = toUser.getUid();
        String type_value = tempData.getType();
        String diamond = tempData.getDiamond();
        LogUtils.d("chatMessage()1", tempData.getType() + "=type");
        // Only messages that belong to this conversation are shown
        if (myUid.equals(fromUserUid) && (toUserUid.equals(toUid) || toUserUid.equals(myUid)) || toUid.equals(fromUserUid)) {
            // Only for messages from the peer: other screens are told to recount unread messages
            // and a read receipt is sent at once, because the message is shown immediately.
            if (toUid.equals(fromUserUid)) {
                refreshUnreadCount();
                agreeCall2(fromUserUid);
            }
            if (toUid.equals(fromUserUid)) {
                // Any message from the peer unlocks the input bar, ending the waiting state set by
                // checkContactStatus.
                isWaitingForRelay = false;
                refreshInputState();
            }

            // The append helpers read this field to choose the own or received item type, so it
            // has to be set before the dispatch below.
            isSelfMessage = myUid.equals(fromUserUid);
            if (toUid.equals(fromUserUid)) {
                // Keeps the peer's latest diamond value in PrefsCache under diamond_value, the
                // same key appendHistory writes.
                PrefsCache.getInstance().putString("diamond_value", diamond);

            }

            if ("text".equals(type_value)) {
                appendTextMessage(chatMessageSocketBean, request_id2);

            } else if ("voice".equals(type_value)) {
                appendVoiceMessage(chatMessageSocketBean, request_id2);

            } else if ("image".equals(type_value)) {
                appendImageMessage(chatMessageSocketBean, request_id2);

            } else if ("burn".equals(type_value)) {
                appendBurnMessage(chatMessageSocketBean, request_id2);

            } else if ("call_voice".equals(type_value)) {
                appendCallVoiceMessage(chatMessageSocketBean, request_id2);

            } else if ("call_video".equals(type_value)) {
                appendCallVideoMessage(chatMessageSocketBean, request_id2);

            } else if ("gift".equals(type_value)) {
                appendGiftMessage(chatMessageSocketBean, request_id2);

            } else if ("private_image".equals(type_value)) {
                appendPrivateImageMessage(chatMessageSocketBean, request_id2);

            } else if ("video".equals(type_value)) {
                appendVideoMessage(chatMessageSocketBean, request_id2);
            } else if ("unconnected".equals(type_value)) {
                appendUnconnectedMessage(chatMessageSocketBean, request_id2);
            } else if ("closed".equals(type_value)) {
                appendClosedMessage(chatMessageSocketBean, request_id2);
            }
            LogUtils.d("chatMessage()", toUid + "=otherUid");
            // This runs after the helper's own notify. A type string that matches none of the
            // branches adds nothing, so this only refreshes the list.
            chatAdapter.notifyDataSetChanged();
            friendChatRv.scrollToPosition(chatAdapter.getItemCount() - 1);
        }
    }

    /**
     * Item types 61 for own and 63 for received messages; only the text, time and type are copied.
     */
    private void appendClosedMessage(MessageSocketBean chatMessageSocketBean, String request_id2) {
        MyCustomeChatBean myCustomChatBean = new MyCustomeChatBean<>();
        myCustomChatBean.setFromUser(chatMessageSocketBean.getFromUser());
        myCustomChatBean.setToUser(chatMessageSocketBean.getToUser());
        MyCustomeChatBean.MessageInfo messageInfo2 = new MyCustomeChatBean.MessageInfo<>();
        messageInfo2.setMsg(chatMessageSocketBean.getData().getMsg());
        messageInfo2.setCreate_at(chatMessageSocketBean.getData().getCreate_at());
        messageInfo2.setType(chatMessageSocketBean.getData().getType());
        if (isSelfMessage) {
            myCustomChatBean.setItemType(61);
        } else {
            myCustomChatBean.setItemType(63);
        }
        myCustomChatBean.setData(messageInfo2);
        chatMessages.add(myCustomChatBean);
        friendChatRv.smoothScrollToPosition(chatMessages.size() - 1);
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Uses item type 99 whatever the direction, the same value appendHistory gives unconnected
     * messages.
     */
    private void appendUnconnectedMessage(MessageSocketBean chatMessageSocketBean, String request_id2) {
        MyCustomeChatBean myCustomChatBean = new MyCustomeChatBean<>();
        myCustomChatBean.setFromUser(chatMessageSocketBean.getFromUser());
        myCustomChatBean.setToUser(chatMessageSocketBean.getToUser());
        MyCustomeChatBean.MessageInfo messageInfo2 = new MyCustomeChatBean.MessageInfo<>();
        messageInfo2.setMsg(chatMessageSocketBean.getData().getMsg());
        messageInfo2.setCreate_at(chatMessageSocketBean.getData().getCreate_at());
        messageInfo2.setType(chatMessageSocketBean.getData().getType());
        myCustomChatBean.setItemType(99);

        myCustomChatBean.setData(messageInfo2);
        chatMessages.add(myCustomChatBean);
        friendChatRv.smoothScrollToPosition(chatMessages.size() - 1);
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Re-reads the whole socket bean as MessageSocketBean<VideoGuideBean> to get a typed info
     * object. Item types are 69 for own and 79 for received; the click handler plays the video
     * from this info.
     */
    private void appendVideoMessage(MessageSocketBean chatMessageSocketBean, String request_id2) {
        String jsonStr = gson.toJson(chatMessageSocketBean);
        Type type2 = new TypeToken<MessageSocketBean<VideoGuideBean>>() {
        }.getType();
        MessageSocketBean<VideoGuideBean> dataMessageSocketBean = gson.fromJson(jsonStr, type2);
        MyCustomeChatBean myCustomChatBean = new MyCustomeChatBean<>();
        myCustomChatBean.setFromUser(chatMessageSocketBean.getFromUser());
        myCustomChatBean.setToUser(chatMessageSocketBean.getToUser());
        MyCustomeChatBean.MessageInfo messageInfo2 = new MyCustomeChatBean.MessageInfo<>();
        messageInfo2.setMsg(chatMessageSocketBean.getData().getMsg());
        messageInfo2.setCreate_at(chatMessageSocketBean.getData().getCreate_at());
        messageInfo2.setType(chatMessageSocketBean.getData().getType());
        messageInfo2.setInfo(dataMessageSocketBean.getData().getInfo());
        myCustomChatBean.setData(messageInfo2);
        if (isSelfMessage) {
            myCustomChatBean.setItemType(69);
        } else {
            myCustomChatBean.setItemType(79);
        }

        chatMessages.add(myCustomChatBean);
        friendChatRv.smoothScrollToPosition(chatMessages.size() - 1);
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Typed as ImageBean with the diamond value copied. Item types are 9 for own and 19 for
     * received; only messages typed "image" enter the picture index, so these stay out of it.
     */
    private void appendPrivateImageMessage(MessageSocketBean chatMessageSocketBean, String request_id2) {
        String jsonStr = gson.toJson(chatMessageSocketBean);
        Type type2 = new TypeToken<MessageSocketBean<ImageBean>>() {
        }.getType();
        MessageSocketBean<ImageBean> dataMessageSocketBean = gson.fromJson(jsonStr, type2);
        MyCustomeChatBean myCustomChatBean = new MyCustomeChatBean<>();
        myCustomChatBean.setFromUser(chatMessageSocketBean.getFromUser());
        myCustomChatBean.setToUser(chatMessageSocketBean.getToUser());
        MyCustomeChatBean.MessageInfo messageInfo2 = new MyCustomeChatBean.MessageInfo<>();
        messageInfo2.setMsg(chatMessageSocketBean.getData().getMsg());
        messageInfo2.setCreate_at(chatMessageSocketBean.getData().getCreate_at());
        messageInfo2.setType(chatMessageSocketBean.getData().getType());
        messageInfo2.setInfo(dataMessageSocketBean.getData().getInfo());
        messageInfo2.setDiamond(chatMessageSocketBean.getData().getDiamond());
        myCustomChatBean.setData(messageInfo2);
        if (isSelfMessage) {
            myCustomChatBean.setItemType(9);

        } else {
            myCustomChatBean.setItemType(19);

        }
        chatMessages.add(myCustomChatBean);
        friendChatRv.smoothScrollToPosition(chatMessages.size() - 1);
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Sends the socket frame {"type":"message.read","data":{"from_uid":talkToUid}}. Only string
     * values are put, so the JSONException branch is not expected to run, and the frame is sent
     * either way.
     */
    private void agreeCall2(String talkToUid) {
        JSONObject fullJsonObj;
        JSONObject dataJsonObj;
        fullJsonObj = new JSONObject();
        dataJsonObj = new JSONObject();
        try {
            fullJsonObj.put("type", "message.read");
            dataJsonObj.put("from_uid", talkToUid);
            fullJsonObj.put("data", dataJsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SocketManager.getInstance().sendMessage(fullJsonObj.toString());
    }

    /**
     * Stores the gift as item type 8 for own or 18 for received, then plays its animation. It
     * searches the gift helper's catalogue for an entry whose request id equals the gift id as
     * text; if the catalogue is empty or has no such entry, no animation plays.
     */
    private void appendGiftMessage(MessageSocketBean chatMessageSocketBean, String request_id2) {
        String jsonStr = gson.toJson(chatMessageSocketBean);
        Type type2 = new TypeToken<MessageSocketBean<GiftSocketBean.DataBean>>() {
        }.getType();
        MessageSocketBean<GiftSocketBean.DataBean> dataMessageSocketBean = gson.fromJson(jsonStr, type2);
        MyCustomeChatBean myCustomChatBean = new MyCustomeChatBean<>();
        myCustomChatBean.setFromUser(chatMessageSocketBean.getFromUser());
        myCustomChatBean.setToUser(chatMessageSocketBean.getToUser());
        MyCustomeChatBean.MessageInfo messageInfo2 = new MyCustomeChatBean.MessageInfo<>();
        messageInfo2.setMsg(chatMessageSocketBean.getData().getMsg());
        messageInfo2.setCreate_at(chatMessageSocketBean.getData().getCreate_at());
        messageInfo2.setType(chatMessageSocketBean.getData().getType());
        messageInfo2.setDiamond(chatMessageSocketBean.getData().getDiamond());
        messageInfo2.setInfo(dataMessageSocketBean.getData().getInfo());
        myCustomChatBean.setData(messageInfo2);
        if (isSelfMessage) {
            myCustomChatBean.setItemType(8);

        } else {
            myCustomChatBean.setItemType(18);

        }
        chatMessages.add(myCustomChatBean);

        friendChatRv.smoothScrollToPosition(chatMessages.size() - 1);


        chatAdapter.notifyDataSetChanged();
        GiftSocketBean.DataBean dataBean = (GiftSocketBean.DataBean) messageInfo2.getInfo();
        List<GiftBean> giftItems = chatGiftHelper.getGifts();

        for (GiftBean tempGift : giftItems) {
            // Example: gift_id 12 becomes "12", which is compared with each catalogue entry's
            // request id.
            String id2 = String.valueOf(dataBean.getGift_id());
            if (tempGift.getRequestId().equals(id2)) {
                chatGiftHelper.dispatchGift(tempGift, chatMessageSocketBean.getFromUser());
                break;
            }
        }

    }

    /**
     * Call record for a video call, typed as VideoBean. Item types are 51 for own and 53 for
     * received.
     */
    private void appendCallVideoMessage(MessageSocketBean chatMessageSocketBean, String request_id2) {
        String jsonStr = gson.toJson(chatMessageSocketBean);
        Type type2 = new TypeToken<MessageSocketBean<VideoBean>>() {
        }.getType();
        MessageSocketBean<VideoBean> dataMessageSocketBean = gson.fromJson(jsonStr, type2);
        MyCustomeChatBean myCustomChatBean = new MyCustomeChatBean<>();
        myCustomChatBean.setFromUser(chatMessageSocketBean.getFromUser());
        myCustomChatBean.setToUser(chatMessageSocketBean.getToUser());
        MyCustomeChatBean.MessageInfo messageInfo2 = new MyCustomeChatBean.MessageInfo<>();
        messageInfo2.setMsg(chatMessageSocketBean.getData().getMsg());
        messageInfo2.setCreate_at(chatMessageSocketBean.getData().getCreate_at());
        messageInfo2.setType(chatMessageSocketBean.getData().getType());
        messageInfo2.setInfo(dataMessageSocketBean.getData().getInfo());
        myCustomChatBean.setData(messageInfo2);
        if (isSelfMessage) {
            myCustomChatBean.setItemType(51);

        } else {
            myCustomChatBean.setItemType(53);

        }
        chatMessages.add(myCustomChatBean);
        friendChatRv.smoothScrollToPosition(chatMessages.size() - 1);
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Call record for a voice call, typed as VoiceChatBean. Item types are 41 for own and 43 for
     * received.
     */
    private void appendCallVoiceMessage(MessageSocketBean chatMessageSocketBean, String request_id2) {
        String jsonStr = gson.toJson(chatMessageSocketBean);
        Type type2 = new TypeToken<MessageSocketBean<VoiceChatBean>>() {
        }.getType();
        MessageSocketBean<VoiceChatBean> dataMessageSocketBean = gson.fromJson(jsonStr, type2);
        MyCustomeChatBean myCustomChatBean = new MyCustomeChatBean<>();
        myCustomChatBean.setFromUser(chatMessageSocketBean.getFromUser());
        myCustomChatBean.setToUser(chatMessageSocketBean.getToUser());
        MyCustomeChatBean.MessageInfo messageInfo2 = new MyCustomeChatBean.MessageInfo<>();
        messageInfo2.setMsg(chatMessageSocketBean.getData().getMsg());
        messageInfo2.setCreate_at(chatMessageSocketBean.getData().getCreate_at());
        messageInfo2.setType(chatMessageSocketBean.getData().getType());
        messageInfo2.setInfo(dataMessageSocketBean.getData().getInfo());
        myCustomChatBean.setData(messageInfo2);
        if (isSelfMessage) {
            myCustomChatBean.setItemType(41);

        } else {
            myCustomChatBean.setItemType(43);

        }
        chatMessages.add(myCustomChatBean);
        friendChatRv.smoothScrollToPosition(chatMessages.size() - 1);
        chatAdapter.notifyDataSetChanged();
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        LogUtils.d("davi","聊天销毁");
    }

    /**
     * Builds the 5-column bottom menu. When ConfigSaver.isUpdateRequired() is false it has four
     * entries, otherwise two. The click handler checks the same flag to map positions to actions,
     * so the two lists and the switch statements must change together.
     */
    private void initBottomMenu() {
        friendChatBottomRv.setLayoutManager(new FixedGridLayoutManager(this, 5));
        List<FriendChatBottomRvItemBean> friendChatBottomRvItemBeans = new ArrayList<>();
        if (!ConfigSaver.isUpdateRequired()) {
            FriendChatBottomRvItemBean friendChatBottomRvItemBean = new FriendChatBottomRvItemBean("2131558657", getResources().getString(R.string.friend_chat_video_text));
            FriendChatBottomRvItemBean friendChatBottomRvItemBean2 = new FriendChatBottomRvItemBean("2131558646", getResources().getString(R.string.friend_chat_gift_text));
            FriendChatBottomRvItemBean friendChatBottomRvItemBean3 = new FriendChatBottomRvItemBean("2131558654", getResources().getString(R.string.friend_chat_take_picture_text));
            FriendChatBottomRvItemBean friendChatBottomRvItemBean4 = new FriendChatBottomRvItemBean("2131558651", getResources().getString(R.string.friend_chat_photo_album_text));
            friendChatBottomRvItemBeans.add(friendChatBottomRvItemBean);
            friendChatBottomRvItemBeans.add(friendChatBottomRvItemBean2);
            friendChatBottomRvItemBeans.add(friendChatBottomRvItemBean3);
            friendChatBottomRvItemBeans.add(friendChatBottomRvItemBean4);
        } else {
            FriendChatBottomRvItemBean friendChatBottomRvItemBean3 = new FriendChatBottomRvItemBean("2131558654", getResources().getString(R.string.friend_chat_take_picture_text));
            FriendChatBottomRvItemBean friendChatBottomRvItemBean4 = new FriendChatBottomRvItemBean("2131558651", getResources().getString(R.string.friend_chat_photo_album_text));
            friendChatBottomRvItemBeans.add(friendChatBottomRvItemBean3);
            friendChatBottomRvItemBeans.add(friendChatBottomRvItemBean4);
        }
        FriendChatBottomAdapter friendChatBottomAdapter = new FriendChatBottomAdapter(friendChatBottomRvItemBeans);
        friendChatBottomRv.setAdapter(friendChatBottomAdapter);
        friendChatBottomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                if (!ConfigSaver.isUpdateRequired()) {
                    // video call, gift, camera, album
                    switch (i) {
                        case 0:

                            // A call request goes out only after camera and audio permission are
                            // both granted, and always with room type 0.
                            permissionHelper.requestCameraAndAudioPermission(new PermissionRequester.PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    callRoomType = 0;
                                    sendCallRequest();
                                }

                                @Override
                                public void onDenied() {

                                }
                            });

                            break;
                        case 1:
                            // Hides both bars before opening the gift panel;
                            // giftCallback.onDismissed shows them again.
                            rlBottom.setVisibility(View.GONE);
                            rlMiddle.setVisibility(View.GONE);

                            chatGiftHelper.openGiftDialog();
                            break;
                        case 2:
                            // Position 2 of the full menu starts the camera and storage permission
                            // chain.
                            requestPickPhoto();
                            break;
                        case 3:
                            // The album opens only after storage permission is granted; a denial
                            // does nothing.
                            permissionHelper.requestStoragePermission(new PermissionRequester.PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    openPicker();
                                }

                                @Override
                                public void onDenied() {

                                }
                            });
                            break;
                        default:
                            break;
                    }
                } else {
                    // camera, album
                    switch (i) {
                        case 0:
                            requestPickPhoto();
                            break;
                        case 1:


                            permissionHelper.requestStoragePermission(new PermissionRequester.PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    openPicker();
                                }

                                @Override
                                public void onDenied() {

                                }
                            });
                            break;
                        default:
                            break;

                    }

                }
            }
        });
    }


    /**
     * Picks a single image; the result goes to imagePickCallback, which uploads it as a normal
     * image.
     */
    private void openPicker() {
        MediaPicker.getInstance().pickSingleImage(this, imagePickCallback, 1);

    }


    /**
     * Handles the result of the picker started by requestPickPhoto(): the image is
     * compressed to screen size and then sent as an image message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 19001:
                    try {
                        // The path comes from a static field of the gallery API; if it is null,
                        // nothing is sent and no toast appears.
                        if (RxGalleryFinalApi.imagePath != null) {
                            String filePath = RxGalleryFinalApi.imagePath;
                            int screenWidth = ScreenUtils.getScreenWidth(this);
                            int screenHeight = ScreenUtils.getScreenHeight(this);
                            // A file named after the current time in milliseconds, in the app
                            // cache folder, so repeated picks do not overwrite each other before
                            // upload.
                            String destFilePath = getCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".png";
                            MediaPicker.getInstance().compressImage(filePath, destFilePath, screenWidth, screenHeight);
                            // The screen size, not the real image size, is sent as the image
                            // dimensions.
                            uploadAvatar(destFilePath, screenWidth, screenHeight);
                        }
                    } catch (Exception e) {
                        dismissLoadingDialog();
                        ToastUtils.showToastById(this, R.string.picture_upload_fail);
                    }
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * Uploads a local file and then sends it as a normal image message. The upload callbacks may
     * run off the main thread, so both switch to the UI thread before touching views or the
     * loading dialog. After a successful upload, sendImageMessage's callbacks dismiss the loading
     * dialog.
     */
    private void uploadAvatar(String destFilePath, int screenWidth, int screenHeight) {
        showLoadingDialog();
        imageUploader.uploadFile(destFilePath, new UploadCallback() {
            @Override
            public void onSuccess(Object o, Object tResult, String url) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Turns the value reported by the uploader into the full file URL and
                        // keeps it in the avatarUrl field, which sendImageMessage then sends.
                        avatarUrl = imageUploader.getFileUrl(url);
                        Log.d("davi", "avatarUrl " + avatarUrl);
                        LogUtils.d("davi", "thread " + System.currentTimeMillis());
                        sendImageMessage(avatarUrl, screenWidth, screenHeight);
                    }
                });
            }

            @Override
            public void onFailure(Object o, ClientException clientException, ServiceException serviceException) {
                LogUtils.d("davi", "o" + o + " clientException " + clientException + "  serviceException " + serviceException);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        ToastUtils.showToastById(FriendChatActivity2.this, R.string.picture_upload_fail);
                    }
                });
            }
        });
    }

    /**
     * Posts the image URL and dimensions to the sendImage endpoint. Success adds no row; the image
     * appears only when chatMessage receives it. A non-zero code shows the upload failure string.
     */
    private void sendImageMessage(String avatarUrl, int screenWidth, int screenHeight) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("to_uid", toUid);
        params.put("image_url", avatarUrl);
        params.put("image_width", screenWidth);
        params.put("image_height", screenHeight);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object o) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Object result) {
                dismissLoadingDialog();
                BaseBean baseBean = gson.fromJson((String) result, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {

                } else {
                    ToastUtils.showToastById(FriendChatActivity2.this, R.string.picture_upload_fail);
                }
            }
        }, "post", params, "api/Room.message/sendImage");

    }

    /**
     * Item types are 0 for own and 10 for received. The picture index is rebuilt right after
     * adding, so a preview opened from the new row can find its position.
     */
    private void appendImageMessage(MessageSocketBean chatMessageSocketBean, String request_id2) {
        String jsonStr = gson.toJson(chatMessageSocketBean);
        Type type2 = new TypeToken<MessageSocketBean<ImageBean>>() {
        }.getType();
        MessageSocketBean<ImageBean> dataMessageSocketBean = gson.fromJson(jsonStr, type2);
        MyCustomeChatBean myCustomChatBean = new MyCustomeChatBean<>();
        myCustomChatBean.setFromUser(chatMessageSocketBean.getFromUser());
        myCustomChatBean.setToUser(chatMessageSocketBean.getToUser());
        MyCustomeChatBean.MessageInfo messageInfo2 = new MyCustomeChatBean.MessageInfo<>();
        messageInfo2.setMsg(chatMessageSocketBean.getData().getMsg());
        messageInfo2.setDiamond(chatMessageSocketBean.getData().getDiamond());
        messageInfo2.setShow_diamond(chatMessageSocketBean.getData().getShow_diamond());
        messageInfo2.setCreate_at(chatMessageSocketBean.getData().getCreate_at());
        messageInfo2.setType(chatMessageSocketBean.getData().getType());
        messageInfo2.setInfo(dataMessageSocketBean.getData().getInfo());
        myCustomChatBean.setData(messageInfo2);
        if (isSelfMessage) {
            myCustomChatBean.setItemType(0);

        } else {
            myCustomChatBean.setItemType(10);

        }


        chatMessages.add(myCustomChatBean);
        buildPictureIndex();
        friendChatRv.smoothScrollToPosition(chatMessages.size() - 1);
        chatAdapter.notifyDataSetChanged();

    }


    @Override
    protected void initViews() {
        super.initViews();
        Intent intent = getIntent();
        // Reads the conversation parameters. data_type becomes the optional header text and
        // click_toast makes initData post an unread update; the peer uid is also published in
        // currentChatUid.
        toUid = intent.getStringExtra("toUid");
        headerText = intent.getStringExtra("data_type");
        toNickname = intent.getStringExtra("to_nickname");
        unreadCount = intent.getIntExtra("unread_count", 0);
        startByPush = intent.getBooleanExtra("isStartByPush", false);
        clickToast = intent.getStringExtra("click_toast");
        currentChatUid = toUid;

    }

    @Override
    public void initData() {
        super.initData();

        // Attached to the root content view.
        LayoutHeightFixer.attach(findViewById(android.R.id.content));

        // A chat opened from a notification connects the socket here too; finish later releases it
        // and opens the home screen.
        if (startByPush) {
            SocketManager.getInstance().connect(this);
        }

        tvTitleName.setText(toNickname);

        // Own uid and avatar come from UserPrefs and default to empty strings when missing.
        myUid = UserPrefs.getInstance().getString("user_uid", "");
        LogUtils.d("davi", "uid " + myUid);
        myAvatarUrl = UserPrefs.getInstance().getString("user_avator", "");
        bindInputListeners();
        initChatAdapter();
        initBottomMenu();
        initRefresh();
        // initChatPage resolves the cache folder before it creates the recorder, because the
        // recorder's output folder is built from cacheDirPath.
        initChatPage();
        if (!TextUtils.isEmpty(clickToast)) {
            UnReadMsgUpdateEvent unReadMsgUpdateEven = new UnReadMsgUpdateEvent();
            EventBus.getDefault().post(unReadMsgUpdateEven);

        }
        PrefsCache.getInstance().putBoolean("is_gift_msg_first", false);


    }


    /**
     * Requests camera permission and then storage permission, and only then hands over to the
     * media picker. A denial at either step ends the chain with no message.
     */
    private void requestPickPhoto() {
        permissionHelper.requestCameraPermission(new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                permissionHelper.requestStoragePermission(new PermissionRequester.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        MediaPicker.getInstance().requestStoragePermission(FriendChatActivity2.this);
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

    /**
     * Uploads every picked item as a normal image. The original or the large thumbnail is used
     * depending on the original flag, and the width and height reported by the picker are sent.
     */
    MediaPicker.ImageResultListener imagePickCallback = new MediaPicker.ImageResultListener() {

        @Override
        public void onResult(GalleryResult galleryResult) {
            for (MediaBean media : galleryResult.getMediaList()) {
                String filePath = galleryResult.isOriginal() ? media.getOriginalPath() : media.getThumbnailBigPath();
                if (media.getWidth() != 0 && media.getHeight() != 0) {
                    uploadAvatar(filePath, media.getWidth(), media.getHeight());
                    continue;
                }
                // Size unknown: read it from the file header without decoding the pixels
                String originalPath = media.getOriginalPath();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and
                // returns no bitmap, so a large photo costs almost no memory here. If decoding
                // fails, both are -1 and those values are sent.
                BitmapFactory.decodeFile(originalPath, options);
                int outWidth = options.outWidth;
                int outHeight = options.outHeight;
                // This fallback always uploads the original file, even when the original flag was
                // not set.
                uploadAvatar(originalPath, outWidth, outHeight);
            }
        }
    };
    String myAvatarUrl = "";

    /**
     * Uploads the chosen file and sends it as a private image with the picker's width and height.
     * If the upload fails, nothing is sent.
     */
    private void uploadPickedImage(MediaBean media, boolean isOriginal) {
        showLoadingDialog();
        String filePath = "";
        if (isOriginal) {
            filePath = media.getOriginalPath();

        } else {
            filePath = media.getThumbnailBigPath();


        }
        imageUploader.uploadFile(filePath, new UploadCallback() {
            @Override
            public void onSuccess(Object o, Object tResult, String url) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String avatarUrl = imageUploader.getFileUrl(url);
                        sendPrivateImage(avatarUrl, media.getWidth(), media.getHeight());
                    }
                });
            }

            @Override
            public void onFailure(Object o, ClientException clientException, ServiceException serviceException) {
            }
        });
    }

    /**
     * Posts to the sendPrivateImage endpoint; a non-zero code shows the server message. Like the
     * other senders, it adds no row itself.
     */
    private void sendPrivateImage(String imageUrl, int w, int h) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("to_uid", toUid);
        params.put("image_url", imageUrl);
        params.put("image_width", w);
        params.put("image_height", h);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object o) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Object result) {
                dismissLoadingDialog();
                BaseBean baseBean = gson.fromJson(result.toString(), BaseBean.class);
                if ("0".equals(baseBean.getCode())) {

                } else {
                    ToastUtils.showToast(FriendChatActivity2.this, baseBean.getMsg());
                }
            }
        }, "post", params, "api/Room.Message/sendPrivateImage");


    }

    /**
     * Every picked item goes to uploadBurnImage with the same original flag.
     */
    MediaPicker.ImageResultListener privateImagePickCallback = new MediaPicker.ImageResultListener() {

        @Override
        public void onResult(GalleryResult galleryResult) {
            for (final MediaBean media : galleryResult.getMediaList()) {
                uploadBurnImage(media, galleryResult.isOriginal());
            }
        }
    };

    /**
     * Same flow as uploadPickedImage, except that the uploaded URL is sent through sendBurnImage.
     */
    private void uploadBurnImage(MediaBean media, boolean isOriginal) {
        showLoadingDialog();
        String filePath = "";
        if (isOriginal) {
            filePath = media.getOriginalPath();

        } else {
            filePath = media.getThumbnailBigPath();


        }
        imageUploader.uploadFile(filePath, new UploadCallback() {
            @Override
            public void onSuccess(Object o, Object tResult, String url) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String avatarUrl = imageUploader.getFileUrl(url);
                        sendBurnImage(avatarUrl, media.getWidth(), media.getHeight());
                    }
                });
            }

            @Override
            public void onFailure(Object o, ClientException clientException, ServiceException serviceException) {
            }
        });
    }

    /**
     * Posts to the sendBurnImage endpoint with the picker's width and height; a non-zero code
     * shows the server message.
     */
    private void sendBurnImage(String imageUrl, int w, int h) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("to_uid", toUid);
        params.put("image_url", imageUrl);
        params.put("image_width", w);
        params.put("image_height", h);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object o) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Object result) {
                dismissLoadingDialog();
                BaseBean baseBean = gson.fromJson(result.toString(), BaseBean.class);
                if ("0".equals(baseBean.getCode())) {

                } else {
                    ToastUtils.showToast(FriendChatActivity2.this, baseBean.getMsg());
                }
            }
        }, "post", params, "api/Room.message/sendBurnImage");
    }

    /**
     * Every picked item goes to uploadPickedImage with the same original flag.
     */
    MediaPicker.ImageResultListener burnImagePickCallback = new MediaPicker.ImageResultListener() {

        @Override
        public void onResult(GalleryResult galleryResult) {
            for (final MediaBean media : galleryResult.getMediaList()) {
                uploadPickedImage(media, galleryResult.isOriginal());
            }
        }
    };

    /**
     * Stores a burn image as item type 6 for own or 16 for received. The socket request id is kept
     * on the bean because pictureBurn and the burn call in the click handler find the message by
     * it.
     */
    private void appendBurnMessage(MessageSocketBean chatMessageSocketBean, String request_id2) {
        gson.toJson(chatMessageSocketBean);
        String json = gson.toJson(chatMessageSocketBean);
        Type type2 = new TypeToken<MessageSocketBean<BurnAfterReadBean>>() {
        }.getType();
        MessageSocketBean<BurnAfterReadBean> dataMessageSocketBean = gson.fromJson(json, type2);
        MyCustomeChatBean myCustomChatBean = new MyCustomeChatBean<>();
        myCustomChatBean.setFromUser(chatMessageSocketBean.getFromUser());
        myCustomChatBean.setToUser(chatMessageSocketBean.getToUser());
        MyCustomeChatBean.MessageInfo messageInfo2 = new MyCustomeChatBean.MessageInfo<>();
        messageInfo2.setMsg(chatMessageSocketBean.getData().getMsg());
        messageInfo2.setCreate_at(chatMessageSocketBean.getData().getCreate_at());
        messageInfo2.setType(chatMessageSocketBean.getData().getType());
        messageInfo2.setInfo(dataMessageSocketBean.getData().getInfo());
        messageInfo2.setDiamond(chatMessageSocketBean.getData().getDiamond());
        myCustomChatBean.setData(messageInfo2);
        myCustomChatBean.set_request_id(request_id2);
        if (isSelfMessage) {
            myCustomChatBean.setItemType(6);

        } else {
            myCustomChatBean.setItemType(16);

        }


        chatMessages.add(myCustomChatBean);
        buildPictureIndex();

        friendChatRv.smoothScrollToPosition(chatMessages.size() - 1);
        chatAdapter.notifyDataSetChanged();

    }

    /**
     * Resolves cacheDirPath first; initVoiceRecorder builds its output folder from it.
     */
    private void initChatPage() {


        resolveCacheDir(this);
        initVoiceRecorder();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_friend_chat_vest;
    }

    /**
     * Asks the server for the contact status with this peer. Status "0" opens the greeting popup
     * and locks input. Status "1" loads history. Status "2" locks input and loads history only if
     * no greeting has been sent yet, because setRemindSignin calls this again after greeting.
     */
    private void checkContactStatus() {


        HashMap<String, Object> params = new HashMap<>();
        params.put("to_uid", toUid);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {


                Type type = new TypeToken<BaseBean<AnchorChatStatusBean>>() {
                }.getType();
                BaseBean<AnchorChatStatusBean> baseBean = gson.fromJson(result.toString(), type);
                if ("0".equals(baseBean.getCode())) {
                    String anchorChatStatus = baseBean.getData().getContactStatus();
                    if ("0".equals(anchorChatStatus)) {
                        showOftenLanguagePopup();
                        isWaitingForRelay = true;
                        refreshInputState();
                    } else if ("1".equals(anchorChatStatus)) {
                        showLoadingDialog();
                        // loadChatHistory sends the current lastRequestId, so when history is
                        // already loaded this fetches the next page, not the first one.
                        loadChatHistory();
                    } else if ("2".equals(anchorChatStatus)) {
                        if (!greeted) {
                            showLoadingDialog();
                            loadChatHistory();
                        }
                        isWaitingForRelay = true;
                        refreshInputState();

                    }

                } else {
                    ToastUtils.showToast(FriendChatActivity2.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", params, "api/Room.Message/getContactStatus");
    }

    /**
     * Set after a greeting is accepted; it keeps the status-2 branch of checkContactStatus from
     * loading history a second time.
     */
    boolean greeted = false;

    /**
     * Routes the four buttons and the back arrow to onClick, the hold-to-talk label to onTouch,
     * and text changes to inputWatcher.
     */
    private void bindInputListeners() {
        ivSend.setOnClickListener(this);
        ivVoice.setOnClickListener(this);
        tvSendVoice.setOnTouchListener(this);
        ivAdd.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        etInputContent.addTextChangedListener(inputWatcher);
    }

    TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Any text, spaces included, turns the send button blue and clickable; an empty box greys
        // it out. onClick still trims and rejects blank text.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String tempInputText = s.toString();
            if (tempInputText.length() > 0) {
                ivSend.setImageResource(R.mipmap.friend_chat_send_blue);
                ivSend.setClickable(true);
            } else {
                ivSend.setImageResource(R.mipmap.paper_airplane);
                ivSend.setClickable(false);
            }
        }


        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * A pull sets pageNo to 1 before loading, so stopRefreshing and appendHistory treat the result
     * as an older page above the current rows.
     */
    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                reloadHistory();
            }
        });
    }

    private void reloadHistory() {
        loadChatHistory();
    }

    /**
     * True while the input bar shows the hold-to-talk label instead of the text box.
     */
    boolean isVoiceMode = false;
    /**
     * Length of the recording in whole seconds, sent as voice_time. The progress listener updates
     * it and the finger-lift handler sets it again from the final duration.
     */
    long recordingSeconds;

    /**
     * Builds the recording popup and the recorder. Recordings are written under cacheDirPath in an
     * audio folder, and each finished file is uploaded and sent as a voice message.
     */
    private void initVoiceRecorder() {
        View recordView = View.inflate(this, R.layout.layout_microphone, null);

        // The popup is a 140dp square, converted to pixels for the screen density.
        int popupSize = DensityUtils.getInstance().dpToPx(this, 140.0F);
        recordPopup = new RecordPopup(this, recordView, popupSize, popupSize);
        bindRecordPopupViews(recordView);
        audioRecorder = new AudioRecorder(cacheDirPath + File.separator + "audio");
        audioRecorder.setRecordListener(new AudioRecorder.RecordListener() {
            @Override
            public void onRecordStart() {
            }

            @Override
            public void onRecordProgress(double db, long time) {
                String strTime = TimeFormatter.format(time);
                recordingTimeText.setText(strTime);
                // Example: progress at 12,345 ms shows the formatted time and stores 12 seconds.
                recordingSeconds = time / 1000;
                LogUtils.d("davi", "recordingTime " + recordingSeconds);
                // Recordings stop automatically after about one minute
                if (time > 59000L) {
                    audioRecorder.stopRecording();
                }
            }


            @Override
            public void onRecordFinished(String filePath) {
                recordPopup.dismiss();//结束录音，取消录音popupwindow显示
                // The local file path goes into the shared voicePath field, which uploadVoice
                // reads next.
                voicePath = filePath;
                Log.e("===path", voicePath);
                uploadVoice();
            }

            // Uploads the recorded file, then switches to the UI thread to build the full URL and
            // send it. On failure it dismisses the loading dialog and shows the upload failure
            // string.
            private void uploadVoice() {
                showLoadingDialog();
                imageUploader.uploadFile(voicePath, new UploadCallback() {
                    @Override
                    public void onSuccess(Object o, Object tResult, String url) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                uploadedVoiceUrl = imageUploader.getFileUrl(url);
                                Log.d("davi", "avatarUrl " + uploadedVoiceUrl);
                                sendVoiceMessage();
                            }
                        });
                    }

                    @Override
                    public void onFailure(Object o, ClientException clientException, ServiceException serviceException) {
                        LogUtils.d("davi", "o" + o + " clientException " + clientException + "  serviceException " + serviceException);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                ToastUtils.showToastById(FriendChatActivity2.this, R.string.upload_fail);
                            }
                        });
                    }
                });
            }

            @Override
            public void onRecordCancel() {
            }

            @Override
            public void onRecordError(Exception e) {
            }
        });
    }

    /**
     * Item types are 37 for own and 35 for received messages. The typed VoiceBean info is stored
     * because loadVoiceUrl later reads voice_url from it.
     */
    private void appendVoiceMessage(MessageSocketBean chatMessageSocketBean, String request_id2) {
        String jsonStr = gson.toJson(chatMessageSocketBean);
        Type type2 = new TypeToken<MessageSocketBean<VoiceBean>>() {
        }.getType();
        MessageSocketBean<VoiceBean> dataMessageSocketBean = gson.fromJson(jsonStr, type2);
        MyCustomeChatBean myCustomChatBean = new MyCustomeChatBean<>();
        myCustomChatBean.setFromUser(chatMessageSocketBean.getFromUser());
        myCustomChatBean.setToUser(chatMessageSocketBean.getToUser());
        MyCustomeChatBean.MessageInfo messageInfo2 = new MyCustomeChatBean.MessageInfo<>();
        messageInfo2.setMsg(chatMessageSocketBean.getData().getMsg());
        messageInfo2.setCreate_at(chatMessageSocketBean.getData().getCreate_at());
        messageInfo2.setType(chatMessageSocketBean.getData().getType());
        messageInfo2.setDiamond(chatMessageSocketBean.getData().getDiamond());
        messageInfo2.setShow_diamond(chatMessageSocketBean.getData().getShow_diamond());
        messageInfo2.setInfo(dataMessageSocketBean.getData().getInfo());

        myCustomChatBean.setData(messageInfo2);

        if (isSelfMessage) {
            myCustomChatBean.setItemType(37);

        } else {
            myCustomChatBean.setItemType(35);

        }

        chatMessages.add(myCustomChatBean);

        friendChatRv.smoothScrollToPosition(chatMessages.size() - 1);
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Looks up the popup's background, icon, text and time views. The text view id comes from the
     * R class of a different module.
     */
    private void bindRecordPopupViews(View recordView) {
        recordPopupBackground = (RelativeLayout) recordView.findViewById(R.id.rl_popup_bj);
        recordingIcon = (ImageView) recordView.findViewById(R.id.iv_recording_icon);
        recordPopupText = (TextView) recordView.findViewById(com.common.sns.R.id.tv_content);
        recordingTimeText = (TextView) recordView.findViewById(R.id.tv_recording_time);
    }

    /**
     * Sends the uploaded URL with the length as a string of whole seconds, for example "4" for a
     * 4.6 second clip.
     */
    private void sendVoiceMessage() {
        HashMap<String, Object> params = new HashMap<>();
        LogUtils.d("davi", "recordingTime " + recordingSeconds);
        params.put("to_uid", toUid);
        params.put("voice_url", uploadedVoiceUrl);
        params.put("voice_time", "" + recordingSeconds);

        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object o) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Object result) {
                dismissLoadingDialog();
                BaseBean baseBean = gson.fromJson(result.toString(), BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                } else {
                    ToastUtils.showToast(FriendChatActivity2.this, baseBean.getMsg());
                }
            }
        }, "post", params, "api/Room.message/sendVoice");
    }

    /**
     * getExternalFilesDir can return null, and the NullPointerException from that is caught by the
     * first block. It then falls back to a folder named after the package in shared external
     * storage when storage is mounted, or to the internal files folder otherwise. Any other
     * Throwable also falls back to internal storage.
     */
    public void resolveCacheDir(Context context) {
        try {
            cacheDirPath = context.getExternalFilesDir(null).getAbsolutePath();
        } catch (Exception e) {
            Log.e("davi", "" + e.getMessage());
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                cacheDirPath = Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + File.separator + context.getPackageName();
            } else {
                cacheDirPath = context.getFilesDir().getAbsolutePath();
            }

        } catch (Throwable e) {
            cacheDirPath = context.getFilesDir().getAbsolutePath();
        }
    }

    public String getTrimmedText(TextView textView) {
        return textView.getText().toString().trim();
    }

    String avatarUrl;


    /**
     * Requests one page of history for the peer with the current cursor and page size. Both
     * callbacks dismiss the loading dialog and end a running pull-to-refresh before doing anything
     * else.
     */
    private void loadChatHistory() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("to_uid", toUid);
        params.put("_request_id", lastRequestId);
        params.put("_rows", pageRows);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object o) {
                dismissLoadingDialog();
                stopRefreshing();
            }

            @Override
            public void onSuccess(Object result) {
                dismissLoadingDialog();
                stopRefreshing();
                Type type = new TypeToken<BaseListBean<SocketBaseBean<MyCustomeChatBean>>>() {
                }.getType();
                // Each item is a socket envelope whose data is a MyCustomeChatBean. appendHistory
                // unwraps it and copies the envelope's request id onto the bean.
                BaseListBean<SocketBaseBean<MyCustomeChatBean>> baseBean = gson.fromJson((String) result, type);
                if ("0".equals(baseBean.getCode())) {
                    List<SocketBaseBean<MyCustomeChatBean>> list = baseBean.getData().getList();
                    appendHistory(list);
                    LogUtils.d("davi", "list " + list);
                } else {
                    ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                }
            }
        }, "post", params, "api/Room.message/lists");
    }

    /**
     * Only a page started by pull-to-refresh ends the refresh animation, with a 1000 ms delay.
     */
    private void stopRefreshing() {
        if (1 == pageNo) {
            refreshLayout.finishRefresh(1000);
        }
    }

    private String diamondValue;

    /**
     * Converts one history page into list rows. It records diamond values in PrefsCache and gives
     * each row its item type from direction and type. It moves the paging cursor, copies request
     * ids, and then inserts the whole page above the existing rows.
     */
    private void appendHistory(List<SocketBaseBean<MyCustomeChatBean>> list2) {
        List<MyCustomeChatBean> filterChatMessages = new ArrayList<>();
        for (int i = 0; i < list2.size(); i++) {
            // The diamond value must be empty or an integer string; Integer.parseInt throws for
            // anything else, which aborts the whole page. Only positive values are stored.
            if (!TextUtils.isEmpty(list2.get(i).getData().getData().getDiamond()) && Integer.parseInt(list2.get(i).getData().getData().getDiamond()) > 0) {
                PrefsCache.getInstance().putString("diamond_value", list2.get(i).getData().getData().getDiamond());

            }
            // Once a positive diamond value is stored, any of my own messages in the page sets
            // is_gift_msg_first to true.
            if (!TextUtils.isEmpty(PrefsCache.getInstance().getString("diamond_value", "")) && Integer.parseInt(PrefsCache.getInstance().getString("diamond_value", "")) > 0) {
                if (list2.get(i).getData().getFromUser().getUid().equals(UserPrefs.getInstance().getString("user_uid", ""))) {
                    PrefsCache.getInstance().putBoolean("is_gift_msg_first", true);
                }
            }
            SocketBaseBean<MyCustomeChatBean> socketBaseBean = list2.get(i);
            UserBaseBean fromUser = socketBaseBean.getData().getFromUser();
            String uid = fromUser.getUid();
            fromUser.getAvatar();
            if (!TextUtils.isEmpty(socketBaseBean.getData().getData().getDiamond())) {
                diamondValue = socketBaseBean.getData().getData().getDiamond();
                LogUtils.d("parseFriendChaT()", "mDiamond=" + diamondValue);

            }
            socketBaseBean.getData().getData().getShow_diamond();
            LogUtils.d("davi", "backuid " + uid + " this.uid " + myUid);
            String type = socketBaseBean.getData().getData().getType();
            LogUtils.d("davi", "type " + type + " this.uid " + myUid);
            MyCustomeChatBean myCustomeChatBean = socketBaseBean.getData();
            // Item types differ for own and received messages
            if (myUid.equals(uid)) {
                // Own types: text 23, image 0, voice 37, video call 51, burn 6, voice call 41,
                // gift 8, private image 9, video 69, closed 61. These are the values the live
                // append helpers use for own messages.
                if ("text".equals(type)) {
                    myCustomeChatBean.setItemType(23);

                } else if ("image".equals(type)) {
                    myCustomeChatBean.setItemType(0);

                } else if ("voice".equals(type)) {
                    myCustomeChatBean.setItemType(37);

                } else if ("call_video".equals(type)) {
                    myCustomeChatBean.setItemType(51);

                } else if ("burn".equals(type)) {
                    myCustomeChatBean.setItemType(6);

                } else if ("call_voice".equals(type)) {
                    myCustomeChatBean.setItemType(41);

                } else if ("gift".equals(type)) {
                    myCustomeChatBean.setItemType(8);

                } else if ("private_image".equals(type)) {
                    myCustomeChatBean.setItemType(9);

                } else if (type.equals("video")) {
                    myCustomeChatBean.setItemType(69);
                } else if (type.equals("closed")) {
                    myCustomeChatBean.setItemType(61);
                }
            } else {
                // Received types: text 33, image 10, voice 35, burn 16, voice call 43, gift 18,
                // video call 53, private image 19, video 79, closed 63. Any type not listed keeps
                // whatever item type the bean already had.
                if ("text".equals(type)) {
                    myCustomeChatBean.setItemType(33);

                } else if ("image".equals(type)) {
                    myCustomeChatBean.setItemType(10);

                } else if ("voice".equals(type)) {
                    myCustomeChatBean.setItemType(35);

                } else if ("burn".equals(type)) {

                    myCustomeChatBean.setItemType(16);

                } else if ("call_voice".equals(type)) {
                    myCustomeChatBean.setItemType(43);

                } else if ("gift".equals(type)) {
                    myCustomeChatBean.setItemType(18);

                } else if ("call_video".equals(type)) {
                    myCustomeChatBean.setItemType(53);

                } else if ("private_image".equals(type)) {
                    myCustomeChatBean.setItemType(19);

                } else if (type.equals("video")) {
                    myCustomeChatBean.setItemType(79);
                } else if (type.equals("closed")) {
                    myCustomeChatBean.setItemType(63);
                }

            }
            // Unconnected messages get 99 whatever the direction, overriding the branch above.
            if (type.equals("unconnected")) {
                myCustomeChatBean.setItemType(99);
            }

            // The request id of the page's first item becomes the cursor for the next page.
            if (i == 0) {
                LogUtils.d("davi", "requestId " + lastRequestId);
                lastRequestId = socketBaseBean.get_request_id();
            }
            if (i == list2.size() - 1) {
                // create_at is in seconds and is scaled by 1000 to milliseconds; a value that is
                // not numeric makes Long.parseLong throw.
                String client_msg = list2.get(i).getData().getData().getCreate_at();
                long currentTime = System.currentTimeMillis();
                TimeUtils.isOverTwelveHoursApart(Long.valueOf(Long.parseLong(client_msg)) * 1000L, currentTime);
            }
            // Copies the envelope's request id onto the bean, where pictureBurn and the burn click
            // handler look for it.
            myCustomeChatBean.set_request_id(socketBaseBean.get_request_id());
            filterChatMessages.add(myCustomeChatBean);

        }
        // The page keeps server order and goes in front of the current rows. Example: 5 rows shown
        // and 20 loaded gives 25 rows, the new ones at positions 0 to 19.
        chatMessages.addAll(0, filterChatMessages);
        buildPictureIndex();
        // After a pull, position equal to the page size is the row that was on top before, so the
        // view stays in place; the first load jumps to the last row.
        if (1 == pageNo) {
            friendChatRv.scrollToPosition(filterChatMessages.size());
        } else {
            friendChatRv.scrollToPosition(chatAdapter.getItemCount() - 1);
        }
        chatAdapter.notifyDataSetChanged();
        LogUtils.d("onSuccess()", uidList.size() + "=uidLists.size()");
    }

    /**
     * Builds the map from image URL to its position among the chat's normal images, which
     * openPreview passes to the viewer. Each message's info is re-read as ImageBean, and only
     * entries typed "image" with a URL are counted, in list order.
     */
    private void buildPictureIndex() {
        HashMap<String, Integer> imageMap = new LinkedHashMap<>();
        List<String> pictureList = new ArrayList<>();
        for (MyCustomeChatBean temp : chatMessages) {
            MyCustomeChatBean.MessageInfo type = temp.getData();
            Type type2 = new TypeToken<MyCustomeChatBean.MessageInfo<ImageBean>>() {
            }.getType();
            String type3 = gson.toJson(type);
            MyCustomeChatBean.MessageInfo<ImageBean> showImageType = gson.fromJson(type3, type2);
            String namingType = showImageType.getType();
            if (showImageType.getInfo() != null) {
                ImageBean imageBean = (ImageBean) showImageType.getInfo();
                String image_url = imageBean.image_url;
                if (namingType != null && namingType.equals("image") && image_url != null) {
                    pictureList.add(image_url);
                }

            }
        }
        if (pictureList.size() > 0) {

            // Only the first position of each URL is kept, and the LinkedHashMap keeps insertion
            // order. Example: images a, b, a give {a=0, b=1}, so tapping the second a opens
            // position 0.
            for (int j = 0; j < pictureList.size(); j++) {
                if (!imageMap.containsKey(pictureList.get(j))) {
                    imageMap.put(pictureList.get(j), j);
                }
            }

        }
        PictureCache.getInstance().setIndexMap(imageMap);
    }

    /**
     * Created in initListeners. The gift panel, the gift animation lookup and the gift-row click
     * handler all go through it.
     */
    public ChatHelper chatGiftHelper;

    /**
     * Connects the list to chatMessages. When the data_type extra is not empty, a header row shows
     * that text as an own-style text bubble with the user's saved avatar. Child clicks are routed
     * by view id and item type.
     */
    private void initChatAdapter() {
        friendChatRv.setLayoutManager(new ScrollLinearLayoutManager(this));
        chatAdapter = new FriendChatAdapter2(chatMessages, this);
        friendChatRv.setAdapter(chatAdapter);
        if (!TextUtils.isEmpty(headerText)) {
            View lineageHeader = LayoutInflater.from(this).inflate(R.layout.item_user_friend_chat_send_text_vest, null);
            TextView headerContent = (TextView) lineageHeader.findViewById(com.ms.banner.R.id.content);
            headerContent.setText(headerText);
            AvatarView headerImg = (AvatarView) lineageHeader.findViewById(R.id.img);
            String avatarUrl = UserPrefs.getInstance().getString("user_avator", "");
            ImageLoader.with(this).load(avatarUrl).into(headerImg);
            chatAdapter.addHeaderView(lineageHeader);
        }

        chatAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The click position is used directly as an index into chatMessages.
                MyCustomeChatBean type5 = chatMessages.get(i);
                UserBaseBean userBaseBean = type5.getFromUser();
                MyCustomeChatBean.MessageInfo type = type5.getData();
                int id = view.getId();
                // Taps on the content view are handled by item type: normal images preview, burn
                // images preview and burn, private images check VIP, own gifts reopen the gift
                // panel, and video messages play.
                if (id == com.ms.banner.R.id.content) {
                    int itemType = type5.getItemType();
                    switch (itemType) {
                        case 0:
                        case 10: {
                            Type type2 = new TypeToken<MyCustomeChatBean.MessageInfo<ImageBean>>() {
                            }.getType();
                            MyCustomeChatBean.MessageInfo<ImageBean> showImageType = gson.fromJson(gson.toJson(type), type2);
                            ImageBean imageBean = showImageType.getInfo();
                            openPreview(imageBean.image_url, itemType);
                            break;
                        }
                        case 6:
                        case 16: {
                            String json2 = gson.toJson(type);
                            Type type2 = new TypeToken<MyCustomeChatBean.MessageInfo<BurnAfterReadBean>>() {
                            }.getType();
                            MyCustomeChatBean.MessageInfo<BurnAfterReadBean> messageInfo2 = gson.fromJson(json2, type2);
                            BurnAfterReadBean dataBeanInfo = messageInfo2.getInfo();
                            type5.getItemType();
                            // The image opens in the viewer before the burn request is sent.
                            openPreview(dataBeanInfo.getImage_url(), itemType);
                            String request_id = type5.get_request_id();
                            // Only the receiver burns the image
                            if (myUid.equals(userBaseBean.getUid())) {
                                return;
                            }
                            // Only the receiver gets here; the sender returned just above.
                            homeAgreeCall(request_id);
                            break;
                        }
                        case 9:
                        case 19: {
                            Type type2 = new TypeToken<MyCustomeChatBean.MessageInfo<ImageBean>>() {
                            }.getType();
                            MyCustomeChatBean.MessageInfo<ImageBean> showImageType = gson.fromJson(gson.toJson(type), type2);
                            String image_url = showImageType.getInfo().image_url;
                            LogUtils.d("onItemChildClick =", image_url.indexOf("?") >= 0 ? image_url.substring(0, image_url.indexOf("?")) : image_url);
                            // The VIP check reads the isVip key in UserPrefs and treats anything
                            // other than "1" as not VIP.
                            if (!"1".equals(UserPrefs.getInstance().getString("isVip", ""))) {
                                showVipPrompt();
                            }
                            break;
                        }
                        // Only own gift rows, type 8, reopen the panel; received gift rows, type
                        // 18, fall to the default.
                        case 8:
                            if (rlBottom.getVisibility() == View.VISIBLE) {
                                rlBottom.setVisibility(View.GONE);
                            }
                            chatGiftHelper.openGiftDialog();
                            break;
                        case 69:
                        case 79: {
                            Type type2 = new TypeToken<MyCustomeChatBean.MessageInfo<VideoGuideBean>>() {
                            }.getType();
                            MyCustomeChatBean.MessageInfo<VideoGuideBean> videoInfo = gson.fromJson(gson.toJson(type), type2);
                            String video_url = videoInfo.getInfo().getVideo_url();
                            playVideo3(video_url, videoInfo.getInfo().getVideo_time());
                            break;
                        }
                        default:
                            break;
                    }
                } else if (id == R.id.rl_content) {
                    int position = i;
                    if (position != playingPosition) {
                        if (null != voicePlayer) {
                            voicePlayer.stop();//防止两条同时播放
                        }
                        if (voiceAnimation != null) {
                            voiceAnimation.selectDrawable(0);
                            voiceAnimation.stop();
                            voicePlayer = null;
                        }

                    }
                    // Tapping the row that is playing, while its animation runs, stops it and
                    // returns, so a second tap acts as stop.
                    if (position == playingPosition) {
                        if (voiceAnimation != null && voiceAnimation.isRunning()) {
                            if (null != voicePlayer) {
                                voicePlayer.stop();//防止两条同时播放
                            }
                            if (voiceAnimation != null) {
                                voiceAnimation.selectDrawable(0);
                                voiceAnimation.stop();
                                voicePlayer = null;
                            }
                            return;
                        }
                    }

                    toggleVoicePlay(view, i);

                    // Recorded after playback starts, so the next tap can tell the same row from
                    // another one.
                    playingPosition = position;
                }
            }

            // Starts the row's animation and loads its URL into voicePath before the checks. With
            // an empty URL, or during a recording, it returns without playing. The player is
            // created once and stopped before each reuse, and the animation resets to frame 0 when
            // a clip ends.
            private void toggleVoicePlay(View view, int position) {
                playingAnimationImage = bindAnimationImage(view);
                loadVoiceUrl(position);
                if (TextUtils.isEmpty(voicePath) || isRecording) {
                    return;
                }


                if (voicePlayer == null) {
                    voicePlayer = new AudioPlayer();
                } else {
                    voicePlayer.stop();//防止两条同时播放
                }

                voicePlayer.play(voicePath, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        voiceAnimation.selectDrawable(0);
                        voiceAnimation.stop();
                    }
                });
            }

            // Re-reads the row's info as VoiceBean and writes its voice_url into the shared
            // voicePath field; the recorder writes its file path into the same field.
            private void loadVoiceUrl(int position) {
                MyCustomeChatBean.MessageInfo type4 = chatMessages.get(position).getData();
                Type type5 = new TypeToken<MyCustomeChatBean.MessageInfo<VoiceBean>>() {
                }.getType();
                MyCustomeChatBean.MessageInfo<VoiceBean> voiceBeanInfo = gson.fromJson(gson.toJson(type4), type5);
                VoiceBean voiceBean = voiceBeanInfo.getInfo();
                String voice_url = voiceBean.voice_url;
                voicePath = voice_url;
                LogUtils.d("davi", "voice_url " + voice_url);
                LogUtils.d("davi", "!audioRecorder " + !isRecording);
            }

            // The animation_iv image must hold an AnimationDrawable; the cast throws for any other
            // drawable. The drawable is stored in voiceAnimation so other taps can stop it.
            @NonNull
            private ImageView bindAnimationImage(View view) {
                ImageView playingAnimationImage = (ImageView) view.findViewById(R.id.animation_iv);
                voiceAnimation = (AnimationDrawable) playingAnimationImage.getDrawable();
                voiceAnimation.start();
                return playingAnimationImage;
            }

            private void showVipPrompt() {
            }
        });

    }

    /**
     * Passes a one-item list to VideoPlayActivity at position 0. The videoItems field is cleared
     * before each use, so only the tapped video is sent.
     */
    private void playVideo3(String videoUrl, String videoTime) {
        Intent intent = new Intent(FriendChatActivity2.this, VideoPlayActivity.class);
        MyVideoItemBean myVideoItemBean = new MyVideoItemBean();
        LogUtils.d("playVideo()", "videoUrl=" + videoUrl);
        videoItems.clear();
        myVideoItemBean.setVideoUrl(videoUrl);
        myVideoItemBean.setVideoTime(videoTime);
        videoItems.add(myVideoItemBean);
        intent.putExtra("urls", videoItems);
        intent.putExtra("position", 0);
        startActivity(intent);
    }

    /**
     * Normal images, types 0 and 10, pass their position from the picture index; if the URL is not
     * in the map, no position extra is set. Other types pass the URL itself. The item type goes
     * along as picture_type, and any exception while starting the viewer is caught, so nothing
     * opens.
     */
    private void openPreview(String url, int messageType) {
        try {
            Intent intent = new Intent(this, BigPictureActivity.class);
            // Normal images open at their position among all chat images
            if (messageType == 0 || messageType == 10) {
                for (Map.Entry<String, Integer> entry : PictureCache.getInstance().getIndexMap().entrySet()) {
                    if (entry.getKey().equals(url)) {
                        intent.putExtra("PICTURE_POSITION", entry.getValue());
                    }
                }

            } else {
                intent.putExtra("picture_url", url);
            }

            intent.putExtra("picture_type", messageType);
            startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * Posts the message's request id to the burn endpoint with the loading dialog shown; a
     * non-zero code shows the server message.
     */
    private void homeAgreeCall(String request_id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", request_id);
        showLoadingDialog();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object o) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Object result) {
                dismissLoadingDialog();
                BaseBean baseBean = gson.fromJson(result.toString(), BaseBean.class);
                if ("0".equals(baseBean.getCode())) {

                } else {
                    ToastUtils.showToast(FriendChatActivity2.this, baseBean.getMsg());
                }
            }
        }, "post", params, "api/Room.message/burn");
    }

    /**
     * Direction of the socket message being processed. chatMessage sets it before calling an
     * append helper, and the helpers read it to choose the item type.
     */
    boolean isSelfMessage;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finishChat();
                break;
            case R.id.iv_send:
                // The text is trimmed before the check and before sending; the box is cleared
                // right away, and sendTextMessage puts the text back if the send fails.
                if (!TextUtils.isEmpty(getTrimmedText(etInputContent))) {
                    messageText = getTrimmedText(etInputContent);
                    sendTextMessage();
                    etInputContent.setText("");
                } else {
                    ToastUtils.showToast(this, getResources().getString(R.string.not_be_empty_text));
                }
                break;
            case R.id.iv_add:
                // The keyboard is hidden before the bottom panel is shown, so the two do not
                // overlap. The input bar then returns to the text box.
                if (isKeyboardShown) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                rlBottom.setVisibility(rlBottom.getVisibility() != View.GONE ? View.GONE : View.VISIBLE);
                showTextInput();
                break;
            case R.id.iv_voice:
                // Each tap flips voice mode. Entering it shows the keyboard icon, hides the
                // keyboard and the bottom panel, and swaps in the hold-to-talk label; leaving it
                // brings back the text box.
                boolean hasPress = !isVoiceMode;
                isVoiceMode = hasPress;
                if (hasPress) {
                    ivVoice.setImageResource(R.mipmap.friend_chat_keyboard);
                    if (isKeyboardShown) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }

                    rlBottom.setVisibility(View.GONE);
                    showVoiceInput();

                } else {
                    ivVoice.setImageResource(R.mipmap.friend_chat_voice);
                    showTextInput();

                }
                break;

            default:
                break;
        }
    }

    private void finishChat() {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void showTextInput() {
        tvSendVoice.setVisibility(View.GONE);
        tvSendVoice.setClickable(false);
        etInputContent.setVisibility(View.VISIBLE);
    }

    private void showVoiceInput() {
        tvSendVoice.setVisibility(View.VISIBLE);
        tvSendVoice.setClickable(true);
        etInputContent.setVisibility(View.GONE);
    }

    /**
     * Message what 1 hides the gift icon; other values are ignored.
     */
    @Override
    public void onMessage(Message msg) {
        if (msg.what == 1) {
            ivGift_.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the bound views of the greeting popup: back arrow, list and send button.
     */
    class PopupOftenUseLanguage {
        @BindView(R.id.iv_back)
        ImageView ivBack;
        @BindView(R.id.often_language_rv)
        RecyclerView oftenLanguageRv;
        @BindView(R.id.tv_send)
        TextView tvSend;

        public PopupOftenUseLanguage(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Shows the greeting popup in the middle of the screen and dims the window to half alpha until
     * it is dismissed. The popup and its holder are created once; each show reloads the greetings
     * and rebuilds the list adapter. The back arrow closes the popup and the whole chat.
     */
    private void showOftenLanguagePopup() {
        if (null == oftenLanguageWindow) {
            View view = View.inflate(AppContext.getContext(), R.layout.popup_often_language_view, null);
            oftenLanguagePopup = new PopupOftenUseLanguage(view);
            // A 307 by 349 dp window; the code then turns off its focus and outside touches.
            oftenLanguageWindow = new PopupWindow(view, DensityUtils.getInstance().dpToPx(AppContext.getContext(), 307.0F), DensityUtils.getInstance().dpToPx(AppContext.getContext(), 349.0F), true);
            oftenLanguageWindow.setFocusable(false);
            oftenLanguageWindow.setOutsideTouchable(false);
        }
        // The load is asynchronous, and initOftenLanguageList creates the adapter before the
        // response can arrive. The success callback relies on that adapter being there when it
        // calls notifyDataSetChanged.
        loadOftenLanguages();
        initOftenLanguageList();
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);

        oftenLanguageWindow.showAtLocation(ll, Gravity.CENTER, 0, 0);
        oftenLanguagePopup.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                oftenLanguageWindow.dismiss();
                finish();
            }
        });
        oftenLanguagePopup.tvSend.setOnClickListener(oftenLanguageSendListener);
        oftenLanguageWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });
    }

    /**
     * Sends the first selected greeting: its text goes into messageText, its id goes to
     * setRemindSignin, and the popup closes. If no entry is selected, the tap does nothing.
     */
    View.OnClickListener oftenLanguageSendListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            for (int i = 0; i < oftenLanguages.size(); i++) {
                OftenLanguageBean tempBean = oftenLanguages.get(i);
                if (tempBean.isSelected()) {
                    messageText = tempBean.getContent();
                    String id2 = tempBean.getId();
                    setRemindSignin(id2);
                    oftenLanguageWindow.dismiss();
                    break;
                }
            }
        }
    };


    /**
     * Posts the chosen greeting id for the peer. On success it sets greeted and checks the contact
     * status again, which in status "2" keeps the input locked without loading history twice.
     */
    private void setRemindSignin(String checkId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("to_uid", toUid);
        params.put("id", checkId);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                BaseBean baseBean = gson.fromJson(result.toString(), BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    greeted = true;
                    checkContactStatus();

                } else {
                    ToastUtils.showToast(FriendChatActivity2.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object result) {

            }
        }, "post", params, "api/Room.Greet/greet");
    }

    /**
     * Cursor and size for the greeting list request: first page, 20 rows.
     */
    String oftenPageRequestId = "0";
    String oftenPageRows = "20";

    /**
     * Replaces the greetings with the server list and preselects the first entry, so the send
     * button has a selection whenever the list is not empty. A non-zero code leaves the cleared
     * list empty and shows the server message.
     */
    private void loadOftenLanguages() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("_request_id", oftenPageRequestId);
        params.put("_rows", oftenPageRows);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                oftenLanguages.clear();
                Type type = new TypeToken<BaseListBean<OftenLanguageBean>>() {
                }.getType();
                BaseListBean<OftenLanguageBean> recharge = gson.fromJson(object.toString(), type);
                if ("0".equals(recharge.getCode())) {
                    List<OftenLanguageBean> tempGreetInfo = recharge.getData().getList();
                    for (int i = 0; i < tempGreetInfo.size(); i++) {
                        OftenLanguageBean oftenLanguageBean1 = tempGreetInfo.get(i);
                        if (i == 0) {
                            oftenLanguageBean1.setSelected(true);
                        } else {
                            oftenLanguageBean1.setSelected(false);
                        }
                        oftenLanguages.add(oftenLanguageBean1);
                    }
                    oftenLanguageAdapter.notifyDataSetChanged();

                } else {
                    ToastUtils.showToast(getApplicationContext(), recharge.getMsg());
                }

            }

            @Override
            public void onFail(Object object) {

            }
        }, "post", params, "api/Room.Greet/lists");

    }

    /**
     * Recreated by each initOftenLanguageList call over the same oftenLanguages list.
     */
    OftenLanguageAdapter oftenLanguageAdapter;

    private void initOftenLanguageList() {
        oftenLanguagePopup.oftenLanguageRv.setLayoutManager(new ScrollLinearLayoutManager(this));
        oftenLanguageAdapter = new OftenLanguageAdapter(oftenLanguages, this);
        oftenLanguagePopup.oftenLanguageRv.setAdapter(oftenLanguageAdapter);
        oftenLanguageAdapter.setOnItemClickListener(oftenLanguageItemClick);
    }

    /**
     * Single choice: tapping an unselected greeting selects it and clears all others, and tapping
     * the selected one changes nothing. Any exception, such as a stale position, is swallowed.
     */
    BaseQuickAdapter.OnItemClickListener oftenLanguageItemClick = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, final int position) {


            try {
                OftenLanguageBean determineSelection = oftenLanguages.get(position);
                boolean StatusSelection = determineSelection.isSelected();
                if (!StatusSelection) {
                    for (int j = 0; j < oftenLanguages.size(); j++) {
                        OftenLanguageBean temp = oftenLanguages.get(j);

                        if (position == j) {
                            temp.setSelected(true);
                        } else {
                            temp.setSelected(false);
                        }
                    }
                    oftenLanguageAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
            }


        }
    };

    /**
     * Text rows store only message, diamond, time and type, with item type 23 for own and 33 for
     * received messages.
     */
    private void appendTextMessage(MessageSocketBean chatMessageSocketBean, String request_id2) {
        gson.toJson(chatMessageSocketBean);
        chatMessageSocketBean.getData().getType();
        MyCustomeChatBean myCustomChatBean = new MyCustomeChatBean<>();
        myCustomChatBean.setFromUser(chatMessageSocketBean.getFromUser());
        myCustomChatBean.setToUser(chatMessageSocketBean.getToUser());
        MyCustomeChatBean.MessageInfo messageInfo2 = new MyCustomeChatBean.MessageInfo<>();
        messageInfo2.setMsg(chatMessageSocketBean.getData().getMsg());
        messageInfo2.setDiamond(chatMessageSocketBean.getData().getDiamond());
        messageInfo2.setCreate_at(chatMessageSocketBean.getData().getCreate_at());
        messageInfo2.setType(chatMessageSocketBean.getData().getType());
        if (isSelfMessage) {
            myCustomChatBean.setItemType(23);

        } else {
            myCustomChatBean.setItemType(33);

        }
        myCustomChatBean.setData(messageInfo2);
        chatMessages.add(myCustomChatBean);
        friendChatRv.smoothScrollToPosition(chatMessages.size() - 1);


        chatAdapter.notifyDataSetChanged();

    }

    /**
     * Copies the text into sentText because messageText is shared and may change before the
     * response. Success adds no row; a non-zero code or a failure puts the text back through
     * restoreInput.
     */
    private void sendTextMessage() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("to_uid", toUid);
        params.put("message", messageText);
        final String sentText = messageText;
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                BaseBean baseBean = gson.fromJson(object.toString(), BaseBean.class);
                if ("0".equals(baseBean.getCode())) {

                } else {
                    ToastUtils.showToast(FriendChatActivity2.this, baseBean.getMsg());
                    restoreInput(sentText);
                }

            }

            @Override
            public void onFail(Object object) {
                restoreInput(sentText);
            }
        }, "post", params, "api/Room.message/sendText");
    }

    /**
     * Puts the text back only when the box is still empty, so text typed after sending is not
     * overwritten.
     */
    private void restoreInput(String text) {
        if (TextUtils.isEmpty(etInputContent.getText())) {
            etInputContent.setText(text);
        }
    }

    /**
     * Checks the record permission on every touch event. Without it, only the first press asks for
     * permission and no recording starts. Returning false leaves the event to the view's normal
     * handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean granted = com.yanzhenjie.permission.AndPermission.hasPermissions(this, "android.permission.RECORD_AUDIO");
        if (granted) {
            handleVoiceTouch(v, event);
        } else {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                permissionHelper.requestRecordAudioPermission(null);
            }
        }

        return false;
    }

    boolean isCancelingVoice = false;


    /**
     * Any touch on the label stops voice playback and marks a recording in progress. A press
     * starts recording, a move outside the area marks the recording for cancelling, and lifting
     * the finger either cancels it or stops it so the finished file gets uploaded.
     */
    private void handleVoiceTouch(View v, MotionEvent event) {
        if (voicePlayer != null) {
            voicePlayer.stop();
        }
        isRecording = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isCancelingVoice = false;
                event.getX();
                event.getY();
                tvSendVoice.setText(getResources().getString(R.string.voice_up_send_text));
                tvSendVoice.setBackgroundResource(R.drawable.friend_chat_input_bj_press);
                // The popup shows the cancel hint with a grey background and no timer until the
                // finger moves.
                audioRecorder.startRecording();
                recordingIcon.setVisibility(View.VISIBLE);
                recordingIcon.setVisibility(View.GONE);
                recordPopupBackground.setBackground(getResources().getDrawable(R.drawable.voice_bj_grey));
                recordPopupText.setText(getResources().getString(R.string.voice_up_cancel_send_text));
                recordingTimeText.setVisibility(View.GONE);
                recordPopup.show(v.getRootView(), Gravity.CENTER, 0, 0);
                break;
            case MotionEvent.ACTION_UP:
                isRecording = false;
                tvSendVoice.setText(getResources().getString(R.string.voice_hold_down_the_talk_text));
                tvSendVoice.setBackgroundResource(R.drawable.friend_chat_input_bj);
                // falls through: releasing the finger ends the recording like a cancelled gesture
            case MotionEvent.ACTION_CANCEL: {
                isRecording = false;
                // A gesture that ended outside the area throws the recording away instead of
                // sending it.
                if (isCancelingVoice) {
                    audioRecorder.cancelRecording();
                } else {
                    long msg = audioRecorder.getDuration();
                    // Clips under 1000 ms show the too-short popup, are cancelled and clear
                    // voicePath. Longer ones store whole seconds, for example 2,800 ms gives 2.
                    if (msg < 1000) {
                        LogUtils.d("davi", "audioRecorderUtil " + audioRecorder);
                        recordingIcon.setVisibility(View.VISIBLE);
                        recordingIcon.setImageResource(R.mipmap.voice_short);
                        recordPopupBackground.setBackground(getResources().getDrawable(R.drawable.voice_bj_grey));
                        recordPopupText.setText(getResources().getString(R.string.the_talking_time_is_too_short_text));
                        recordingTimeText.setVisibility(View.GONE);
                        recordPopup.show(v.getRootView(), Gravity.CENTER, 0, 0);
                        audioRecorder.cancelRecording();
                        voicePath = "";
                    } else {
                        recordingSeconds = msg / 1000;
                    }
                }

                // Runs for every release or cancel, after the branches above.
                audioRecorder.stopRecording();
                recordPopup.dismiss();//结束录音，取消录音popupwindow显示
                break;
            }
            case MotionEvent.ACTION_MOVE:
                // Moving in and out updates isCancelingVoice each time, so only the last position
                // before release decides between sending and discarding.
                if (isOutsideRecordArea(v, event)) {
                    isCancelingVoice = true;
                    LogUtils.d("davi", "外");
                    recordingIcon.setVisibility(View.VISIBLE);
                    recordingIcon.setImageResource(R.mipmap.voice_undo_send);
                    recordPopupBackground.setBackground(getResources().getDrawable(R.drawable.voice_bj_pink));
                    recordPopupText.setText(getResources().getString(R.string.voice_up_cancel_send_text));
                    recordingTimeText.setVisibility(View.GONE);
                } else {
                    isCancelingVoice = false;
                    LogUtils.d("davi", "内");
                    event.getX();
                    event.getY();
                    recordPopupBackground.setBackground(getResources().getDrawable(R.drawable.voice_bj_grey));
                    recordingIcon.setVisibility(View.GONE);
                    recordingTimeText.setVisibility(View.VISIBLE);
                    recordPopupText.setText(getResources().getString(R.string.voice_move_up_cancel_send_text));
                }
                recordPopup.show(v.getRootView(), Gravity.CENTER, 0, 0);
                break;
            default:
                break;

        }

    }

    /**
     * True when the finger is left or right of the view, or more than 40 px above its top; below
     * the view always counts as inside. Example: a view at x 100 and y 1800 that is 600 px wide
     * counts raw (50, 1850) and (400, 1750) as outside and (400, 1770) as inside.
     */
    private boolean isOutsideRecordArea(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);


        return event.getRawX() < location[0] ||
                event.getRawX() > location[0] + view.getWidth() ||
                event.getRawY() < location[1] - 40;
    }

    /**
     * Clears the running flag and the open-chat uid, stops any playing voice and releases the
     * socket connection.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        PrefsCache.getInstance().putBoolean("isMessageChatRunning", false);
        currentChatUid = null;
        if (voicePlayer != null) {
            voicePlayer.stop();
        }
        SocketManager.getInstance().release();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before anything uses them, then the permission helper is created with
        // the saved state. The running flag is set and the socket connected for the life of this
        // screen.
        ButterKnife.bind(this);
        permissionHelper = new PermissionRequester(this);
        permissionHelper.restartApp(this, savedInstanceState);
        PrefsCache.getInstance().putBoolean("isMessageChatRunning", true);
        SocketManager.getInstance().connect(this);
    }

    /**
     * Posts the call request with room_type from callRoomType. On code "0" the server message is
     * shown as a toast; other codes and failures show nothing.
     */
    private void sendCallRequest() {

        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                JsonParser gson = new JsonParser();
                BaseBean baseBean = gson.fromJson((String) result, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(FriendChatActivity2.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object result) {

            }
        }, "post", callParams(), "api/Room.Live/call");
    }

    /**
     * The room type is put as an int, not as a string.
     */
    private HashMap<String, Object> callParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("room_type", callRoomType);
        params.put("to_uid", toUid);
        return params;
    }

    /**
     * Hides the coin tip bar at once and tells the server to stop showing it; the response is
     * ignored.
     */
    @OnClick(R.id.cancel_show_tip_tv)
    public void cancelShowMsgCoinTips() {
        messageCoinTipsLayout.setVisibility(View.GONE);

        HashMap<String, Object> params = new HashMap<>();

        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object obj) {


            }

            @Override
            public void onFail(Object obj) {

            }
        }, "post", params, "api/Room.Message/closeTip");
    }

    /**
     * A chat opened from a notification releases the socket. It then brings up HomeActivity with
     * NEW_TASK and CLEAR_TOP, which clears the activities above an existing home screen, so
     * closing the chat lands there.
     */
    @Override
    public void finish() {
        if (startByPush) {
            SocketManager.getInstance().release();
            Intent intent = new Intent(this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        super.finish();
    }
}
