/*
 * Drives a one-to-one video call room on top of LiveRoomActivity2, using the inherited rtcEngine
 * to place the local camera and the remote user in two frames that swap between full screen and a
 * small corner window. Chat is sent through ApiDispatcher and arrives through EventBus @Subscribe
 * methods on the main thread. Those methods also feed the message list, the follow state, masking
 * overlays and point popups. A shared Handler runs the call clock and the remaining-time
 * countdown, which closes the screen ten seconds after reaching zero. The layout methods depend on
 * initLayoutParams having built the two LayoutParams during initData. bindRemoteUser must run
 * before requestLoginGift, because the user-info request reads the user it stores.
 */
package swb.ijp.chat;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.ViewDragHelper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.JsonHelper;
import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.ScreenUtils2;
import cn.valnorix.api.TypeHolder;
import cn.valnorix.api.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.lxj.xpopup.XPopup;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.GuardListAdapter;
import com.valnorix.ijo.adapter.LiveImMsgAdapter;
import com.valnorix.ijo.bean.AddAttentionEvent;
import com.valnorix.ijo.bean.ChargePackageBean;
import com.valnorix.ijo.bean.LiveIMMsg;
import com.valnorix.ijo.bean.MaskingDataBean;
import com.valnorix.ijo.bean.MatchSuccessInfo;
import com.valnorix.ijo.bean.MessageSocketBean;
import com.valnorix.ijo.bean.PopupBean;
import com.valnorix.ijo.bean.RoomShowChangePop;
import com.valnorix.ijo.bean.SocketBaseBean;
import com.valnorix.ijo.bean.UserBaseBean;
import com.valnorix.ijo.bean.UserInfoBean;
import com.valnorix.ijo.bean.WeChatBean;
import com.valnorix.ijo.bean.WxRecommendBean;
import com.valnorix.app.utils.DateUtils;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.KeyboardHeightHelper;
import com.valnorix.app.utils.LogUtils;
import com.valnorix.app.utils.PayManager;
import com.valnorix.app.utils.ToastUtils;
import com.opensource.svgaplayer.SVGAImageView;

import swb.ijp.ui.AvatarView;
import app.ui.BeautyDialog;
import app.ui.CircleProgressView;
import app.ui.DialogHelper;
import app.ui.FixedHeightListView;
import app.ui.GiftMessageView;
import app.ui.GuardBuyPopup;
import app.ui.InputTextDialog;
import app.ui.OverlaySurfaceView;
import app.ui.RechargeDialog2;

import io.agora.rtc2.video.BeautyOptions;
import io.agora.rtc2.video.VideoCanvas;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播间 - 视频连麦
 */
public class LiveRoomActivity extends LiveRoomActivity2 implements InputTextDialog.SubmitListener {
    /**
     * Tag passed to LogUtils.info when the activity is destroyed.
     */
    public static final String TAG = "HN";

    public String CTAG = "VideoLiveWithFaceUActivity0";

    /**
     * Backs messageAdapter; each add below is followed by notifyDataSetChanged, otherwise the list
     * view keeps showing the old rows.
     */
    private List<LiveIMMsg> messages;
    private LiveImMsgAdapter messageAdapter;
    /**
     * Set in onDestroy and checked by MessageHandler, so delayed messages that arrive after
     * teardown return without touching any views.
     */
    private boolean destroyed = false;
    /**
     * Chooses between the add and remove requests in changeAttention; every place that changes it
     * also swaps the follow icon, so the flag and the icon stay in step.
     */
    private boolean isFollowing;

    private CountDownTimer countDownTimer1;
    private CountDownTimer countDownTimer2;
    private GuardListAdapter guardAdapter;
    private LiveIMMsg userInfoMsg;
    private String userUid;
    private WeChatBean weChatInfo;
    private UserBaseBean userBaseInfo;
    private String roomOpenCamera;
    private String userToken;
    private String maskingStatus;
    public String tipsMessage;
    private CallTimerTask callTimerTask;
    private LiveIMMsg roomTipMsg;

    /**
     * 美颜 - 磨皮
     */
    private float blurLevel = 0.5f;
    /**
     * 美颜 - 美白
     */
    private float colorLevel = 0.5f;
    /**
     * 美颜 - 嫩肤(腮红)
     */
    private float redLevel = 0.1f;

    private float scaleX = 1.0f;
    private float scaleY = 1.0f;
    private float translateX = 0.0f;
    private float translateY = 0.0f;
    private int filterIndex = 3;
    private float filterLevel = 0.0f;
    private boolean beautyEnabled = true;
    private boolean frontCamera = true;
    private boolean mirrorEnabled = false;
    private int cameraOrientation = 270;

    private int cameraType = 1;
    private int videoWidth = 1280;
    private int videoHeight = 720;
    private int previewLeft = 0;
    private int previewTop = 0;
    private int previewRotation = 0;

    private CountDownTimer rechargeCountDownTimer;
    private ValueAnimator firstRechargeAnimator;
    private boolean hasFirstCharge;

    public String userAvatar;

    private FinishTask finishTask;
    private TimeRemainTask timeRemainTask;
    /**
     * Call clock in seconds: setTotalTime overwrites it and CallTimerTask shows it, then adds one
     * each second, so a seed of 65 shows 65 and then 66.
     */
    private int callSeconds = 1;
    /**
     * Seconds left on the call countdown, set by showCountdown and decremented by TimeRemainTask;
     * the progress ring measures it against a 300-second base.
     */
    private int timeRemainSeconds;
    private int coinBalance;
    private int backupPort;

    /**
     * 支付管理器
     */
    private PayManager payManager;
    /**
     * Created lazily by showCountdown and startCallTimer, and nulled by releaseHandler in
     * onDestroy; both timer runnables post themselves back onto it.
     */
    private Handler handler;

    private TextureView remoteTextureView;
    private GLSurfaceView glSurfaceView;

    /**
     * Uid from onRemoteVideoReady, reused whenever a layout method rebinds the remote canvas after
     * a swap.
     */
    private int remoteUserId;

    private int smallWindowWidth;
    private int smallWindowHeight;
    private int smallWindowMarginRight;
    private int smallWindowMarginTop;

    /**
     * The small and full params objects are handed to whichever frame should take that role; each
     * swap reassigns both frames, so each object sits on one frame at a time.
     */
    private RelativeLayout.LayoutParams smallWindowParams;
    private RelativeLayout.LayoutParams fullWindowParams;
    private int screenWidth;
    private int screenHeight;

    /**
     * True only while showRemoteSmall has put the remote user in the corner; roomLiveMasking uses
     * it to decide which masking overlay to show.
     */
    private boolean isSmallWindow = false;
    /**
     * Starts true, meaning the remote video is full screen; each accepted tap in switchVideo flips
     * it, and true makes the next tap shrink the remote video.
     */
    private boolean isSwapped = true;
    private int videoSwitchState = 0;

    public String nickName;

    private boolean remoteVideoMuted;
    private int dp10Value = 10;
    private int dp14Value = 14;
    private int dp75Value = 75;
    private int dp50Value = 50;
    private int dp10Px;
    private int dp14Px;
    private int dp75Px;
    private int dp50Px;

    /**
     * Last soft keyboard height reported by keyboardListener.
     */
    private int keyboardMargin = 0;

    public List<LiveIMMsg> messageCache = new ArrayList<>();
    /**
     * Posts delayed UI restores after a camera toggle, kept apart from handler so that
     * releaseHandler does not clear them; the destroyed flag guards them instead.
     */
    private MessageHandler messageHandler = new MessageHandler(this);

    private DialogHelper dialogHelper;

    private InputTextDialog inputTextDialog;

    private BeautyDialog beautyDialog;

    @BindView(R.id.btn_add_view)
    Button btnAddView;
    @BindView(R.id.btn_user_mei_yan)
    ImageView btnUserMeiYan;
    @BindView(R.id.btn_user_switch_camera)
    ImageView btnUserSwitchCamera;
    @BindView(R.id.btn_user_weixin_hide)
    ImageView btn_user_weixin_hide;
    @BindView(R.id.close_video_cb)
    CheckBox cbLocalVideo;
    @BindView(R.id.user_close_video_cb)
    CheckBox cbUserLocalVideo;
    @BindView(R.id.user_mute_video_cb)
    CheckBox cbUserMuteVideo;
    @BindView(R.id.close_head)
    ImageView closeHead;
    @BindView(R.id.count_down_avatar_img)
    AvatarView countDwonAvatarImg;
    @BindView(R.id.current_guard_head_img)
    ImageView currentGuardHead;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.input_edt)
    EditText edtInput;
    @BindView(R.id.gift_item_view)
    GiftMessageView giftItemView;
    @BindView(R.id.large_gift_image_view)
    OverlaySurfaceView giftSurfaceView;
    @BindView(R.id.close_img)
    ImageView imgClose;
    @BindView(R.id.head_img)
    ImageView imgHead;
    @BindView(R.id.keyboard_img)
    ImageView imgKeyBoard;
    @BindView(R.id.meiyan_img)
    ImageView imgMeiyan;
    @BindView(R.id.my_avatar_img)
    ImageView imgMyAvatar;
    @BindView(R.id.send_gift_img)
    ImageView imgSendGift;
    @BindView(R.id.switch_camera_img)
    ImageView imgSwitchCamera;
    @BindView(R.id.expand_img)
    ImageView imgVideoExpand;
    @BindView(R.id.img_first_recharge)
    ImageView img_first_recharge;
    @BindView(R.id.img_gif)
    ImageView img_gif;
    @BindView(R.id.img_svga)
    SVGAImageView img_svga;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.face_more_img)
    ImageView ivFaceMore;
    @BindView(R.id.iv_open_guard)
    ImageView ivOpenGuard;
    @BindView(R.id.iv_user_status)
    ImageView ivUserStatus;
    @BindView(R.id.bottom_right_layout)
    LinearLayout layoutBottomRight;
    @BindView(R.id.bottom_view)
    LinearLayout llBottom;
    @BindView(R.id.ll_gold_lack_tips)
    LinearLayout llGoldLackTips;
    @BindView(R.id.input_layout)
    LinearLayout llInputLayout;
    @BindView(R.id.local_video_layout)
    FrameLayout localWindowLayout;
    @BindView(R.id.message_rv)
    FixedHeightListView lvMessage;
    @BindView(R.id.addview_container)
    RelativeLayout mAddViewContainer;
    @BindView(R.id.rv_guard_recycler)
    RecyclerView mRecyclerGuard;
    @BindView(R.id.user_close_video_cb_hint)
    ProgressBar pbChangeProgress;
    @BindView(R.id.time_reamin_progress_bar)
    CircleProgressView pbTimeRemain;
    @BindView(R.id.remote_video_layout)
    FrameLayout remoteWindowLayout;
    @BindView(R.id.rl_btn_contain)
    RelativeLayout rlBtnContain;
    @BindView(R.id.close_video_layout)
    RelativeLayout rlCloseLocakVideo;
    @BindView(R.id.user_count_down_avatar_layout)
    RelativeLayout rlCountDownLayout;
    @BindView(R.id.local_video_mask_layout)
    RelativeLayout rlLocalVideoMask;
    @BindView(R.id.video_shrink_layout)
    RelativeLayout rlLocalVideoShrink;
    @BindView(R.id.side_slip_layout)
    RelativeLayout rlSideSlip;
    @BindView(R.id.rl_small_vague)
    RelativeLayout rlSmallVague;
    @BindView(R.id.time_remain_layout)
    RelativeLayout rlTimeRemain;
    @BindView(R.id.rl_recharge)
    RelativeLayout rl_recharge;
    @BindView(R.id.rlly_weixin)
    RelativeLayout rllyWeixin;
    @BindView(R.id.tv_arrow_tips)
    TextView tvArrowTips;
    @BindView(R.id.buy_wechat)
    TextView tvBuyWechat;
    @BindView(R.id.charge_tv)
    TextView tvCharge;
    @BindView(R.id.tv_compete_guard)
    TextView tvCompeteGuard;
    @BindView(R.id.tv_countdown)
    TextView tvCountdown;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.follow_btn)
    ImageView tvFollow;
    @BindView(R.id.gold_lack_tips_tv)
    TextView tvGoldLackTips;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.nick_name_tv)
    TextView tvNickName;
    @BindView(R.id.time_remain_tv)
    TextView tvTimeRemain;
    @BindView(R.id.total_time_tv)
    TextView tvTotalTime;
    @BindView(R.id.tv_close_camera_tips)
    TextView tv_close_camera_tips;
    @BindView(R.id.tv_recharge_time)
    TextView tv_recharge_time;

    /**
     * Moves the input bar above the soft keyboard while it is shown and drops it back to a 15dp
     * bottom margin when the keyboard hides.
     */
    private KeyboardHeightHelper.KeyboardHeightListener keyboardListener = new KeyboardHeightHelper.KeyboardHeightListener() {
        @Override
        public void onKeyboardShown(int height) {
            keyboardMargin = height;

            // The margin is applied only while the input bar is visible; the height is still
            // recorded either way.
            if (llInputLayout.isShown()) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llInputLayout.getLayoutParams();
                layoutParams.bottomMargin = height;
                llInputLayout.setLayoutParams(layoutParams);
                edtInput.setCursorVisible(true);
            }
        }

        @Override
        public void onKeyboardHidden(int height) {
            // Hiding always resets to 15dp converted to pixels, whatever height the keyboard had.
            int margin15px = DensityUtils.getInstance().dpToPx(LiveRoomActivity.this, 15.0F);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llInputLayout.getLayoutParams();
            layoutParams.bottomMargin = margin15px;
            llInputLayout.setLayoutParams(layoutParams);
            edtInput.setCursorVisible(false);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_live_with_faceu;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for a translucent window pixel format before the video surfaces are added to the
        // layout.
        getWindow().setFormat(PixelFormat.TRANSPARENT);

        // Marks a call screen as running; onDestroy writes false to the same key.
        PrefsCache.getInstance().putBoolean("isVideoLiveRunning",true);
        Log.e("TAG","我又进来了=HN");

    }

    @Override
    protected void initViews() {
        super.initViews();

        roomOpenCamera = PrefsCache.getInstance().getString("room_open_camera", "0");
        nickName = UserPrefs.getInstance().getString("nickName", "");
        userAvatar = UserPrefs.getInstance().getString("user_avator", "");
        userUid = UserPrefs.getInstance().getString("user_uid", "");
        // These values are cached once per screen, so later changes to the stored profile are not
        // seen until the activity is recreated.
        userToken = UserPrefs.getInstance().getString("user_token","");
        backupPort = PrefsCache.getInstance().getInt("backUpCowPort",7676);
        // The stored balance is parsed as a double and truncated, so "12.7" becomes 12; a
        // non-numeric string throws NumberFormatException.
        coinBalance = Double.valueOf(UserPrefs.getInstance().getString("coinNum", "0")).intValue();

        // extraInfo is inherited and is filled from the cached anchor id, defaulting to an empty
        // string.
        extraInfo = PrefsCache.getInstance().getString("game_anchor_id","");

    }

    @Override
    public void initData() {
        super.initData();
        // Set true while the room is open; onPause writes it back to false.
        PrefsCache.getInstance().putBoolean("is_guide_home_novice",true);
        // The keyboard listener is attached before the drawer and list setup, so height changes
        // during setup already reach keyboardListener.
        KeyboardHeightHelper.attach(this, keyboardListener);
        initDrawer();
        initMessageList();

        glSurfaceView = findViewById(R.id.gl_surface_view);

        // The audio mute checkbox is shown only when the stored gender equals "1"; for any other
        // value, including missing, it is hidden.
        if (TextUtils.equals("1", UserPrefs.getInstance().getString("gender", ""))) {
            cbUserMuteVideo.setVisibility(View.VISIBLE);
        } else {
            cbUserMuteVideo.setVisibility(View.GONE);
        }

        // Get screen dimensions
        initLayoutParams();

        // Calculate DPs
        initDimensions();

        // initLayoutParams and initDimensions, called just above, must finish before onPostCreate
        // and the layout switchers, which read smallWindowParams and fullWindowParams.
        initUnused();

        dialogHelper = new DialogHelper(this);

        edtInput.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            // Action id 4 is EditorInfo.IME_ACTION_SEND. The listener returns true for every
            // action, so the keyboard's default handling never runs.
            if (actionId == 4) {
                ApiDispatcher.getInstance().request(new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        JsonHelper jp = new JsonHelper();
                        BaseBean baseBean = jp.fromJson((String) data, BaseBean.class);
                        // Only a response code of "0" hides the keyboard and clears the field. Any
                        // other code shows the server message, and a network failure does nothing,
                        // leaving the text in place for a retry.
                        if (("0").equals(baseBean.getCode())) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                            edtInput.setText("");
                        } else {
                            ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(Object o) {

                    }
                }, "post", buildMessageParams(edtInput.getText().toString()), "api/Room.message/sendText");
            }
            return true;
        });

        // Both requests are asynchronous, so their callbacks may land in either order after
        // initData returns.
        requestFirstCharge();
        requestRoomTips();

        ApiDispatcher.getInstance().reportPageClick("videoRoom");
    }

    @Override
    public void initListeners() {

        guardAdapter = new GuardListAdapter();
        // The guard list starts empty; no data is set on it elsewhere in this class.
        guardAdapter.setNewData(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(LiveRoomActivity.this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerGuard.setLayoutManager(linearLayoutManager);
        mRecyclerGuard.setAdapter(guardAdapter);
        mRecyclerGuard.setHorizontalFadingEdgeEnabled(true);
        mRecyclerGuard.setFadingEdgeLength(30);

        mRecyclerGuard.setOnTouchListener((v, event) -> {
            // Stops parents such as the drawer from taking horizontal drags; returning false still
            // lets the RecyclerView scroll.
            mRecyclerGuard.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });

        // Broadcasts a plain string event to whichever subscribers react to "hidden_pause".
        EventBus.getDefault().post("hidden_pause");

        payManager = new PayManager(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Render local video
        localWindowLayout.removeAllViews();
        // Until the remote user appears, the local preview fills the screen; showRemoteVideo later
        // moves it into the small window.
        localWindowLayout.setLayoutParams(fullWindowParams);

        SurfaceView surfaceView = new SurfaceView(getBaseContext());
        localWindowLayout.addView(surfaceView);

        // Each layout change in this class removes the old view and binds the engine to a new
        // SurfaceView, rather than moving the existing one.
        rtcEngine.setupLocalVideo(new VideoCanvas(surfaceView, 1, 0));

        localWindowLayout.setClickable(false);
    }

    @Override
    protected void setupExtras() {
        super.setupExtras();
        // The screen is closed as soon as the base class has handled the extras.
        finish();
    }

    private void initMessageList() {
        messages = new ArrayList<>();
        messageAdapter = new LiveImMsgAdapter(LiveRoomActivity.this, messages);

        // Caps the chat list at 200dp; the input dialog's dismiss listener restores this same
        // height.
        lvMessage.setListViewHeight(DensityUtils.getInstance().dpToPx(LiveRoomActivity.this, 200.0F));
        lvMessage.setAdapter(messageAdapter);
        lvMessage.setVerticalFadingEdgeEnabled(true);
        lvMessage.setFadingEdgeLength(60);
    }

    /**
     * Converts the fixed dp values to pixels; at a density of 2, 10dp becomes 20px and 75dp
     * becomes 150px.
     */
    private void initDimensions() {
        // Convert dp values to pixels
        dp10Px = DensityUtils.getInstance().dpToPx(getApplicationContext(), dp10Value);
        dp14Px = DensityUtils.getInstance().dpToPx(getApplicationContext(), dp14Value);
        dp75Px = DensityUtils.getInstance().dpToPx(getApplicationContext(), dp75Value);
        dp50Px = DensityUtils.getInstance().dpToPx(getApplicationContext(), dp50Value);
    }

    private void initLayoutParams() {
        // Small window is 107 by 162 dp, offset 84dp from the top and 16dp from the right; at a
        // density of 3 that is 321 by 486 px.
        smallWindowWidth = DensityUtils.getInstance().dpToPx(LiveRoomActivity.this, 107.0F);
        smallWindowHeight = DensityUtils.getInstance().dpToPx(LiveRoomActivity.this, 162.0F);
        smallWindowMarginRight = DensityUtils.getInstance().dpToPx(LiveRoomActivity.this, 16.0F);
        smallWindowMarginTop = DensityUtils.getInstance().dpToPx(LiveRoomActivity.this, 84.0F);
        smallWindowParams = new RelativeLayout.LayoutParams(smallWindowWidth, smallWindowHeight);
        smallWindowParams.setMargins(0, smallWindowMarginTop, smallWindowMarginRight, 0);
        // ALIGN_PARENT_RIGHT makes the right margin measure from the screen's right edge, so the
        // small window sits in the top-right corner.
        smallWindowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        Point screenSize = ScreenUtils2.getScreenSize(LiveRoomActivity.this);
        screenWidth = screenSize.x;
        screenHeight = screenSize.y;
        // Full-window params use the screen size from ScreenUtils2, so the frame given them covers
        // the whole screen.
        fullWindowParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
        fullWindowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    }


    private void initDrawer() {
        // Get device screen width
        DisplayMetrics display = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(display);

        // Set drawer width
        ViewGroup.LayoutParams params = rlSideSlip.getLayoutParams();
        // The drawer is as wide as the screen, so when open it covers the full width.
        params.width = display.widthPixels;
        rlSideSlip.setLayoutParams(params);

        // A transparent scrim keeps the video visible behind the drawer, with no dimming.
        drawerLayout.setScrimColor(Color.TRANSPARENT); // Set transparent overlay

        // A scale of 1 widens the right-edge drag area to the whole screen width, so a swipe
        // anywhere can move the drawer, which is then opened at once.
        setDrawerEdgeSize(this, drawerLayout, (float) 1);

        // Open right drawer
        drawerLayout.openDrawer(Gravity.END);

        // The drawer does not take focus in touch mode, which leaves focus for the chat input.
        drawerLayout.setFocusableInTouchMode(false);

        // 监听抽屉的状态
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // 当抽屉滑动时，将抽屉提到最顶部
                drawerLayout.bringChildToFront(drawerView);
                drawerLayout.requestLayout();
            }
        });
    }

    @Override
    public void bindRemoteUser(UserBaseBean userBaseBean) {

        // Stored for requestUserInfo and buildUserInfoMessage, which both dereference it, so it
        // must be set before requestLoginGift runs.
        userBaseInfo = userBaseBean;
        // The suffix asks the image server for a resized copy for the small header; the
        // close-screen avatar loads the full-size URL.
        ImageLoader.with(LiveRoomActivity.this).load(userBaseBean.getAvatar() + "?x-oss-process=image/resize,h_150").placeholder(R.mipmap.default_head).error(R.mipmap.default_head).into(imgHead);
        ImageLoader.with(LiveRoomActivity.this).load(userBaseBean.getAvatar()).placeholder(R.mipmap.default_head).error(R.mipmap.default_head).into(closeHead);

        tvNickName.setText(userBaseBean.getNickname());
        tvId.setText(getString(R.string.id_number, userBaseBean.getUid()));
        matchInfo.getFromUser().getQuality_anchor();

    }

    @Override
    public void initBaseLayout() {

        rlCloseLocakVideo.setVisibility(View.GONE);

        // This path reads relation_attention_anchor, while requestRegisterCoupon reads
        // relationAttention; a missing data bean counts as not following.
        MatchSuccessInfo.DataBean dataBean = matchInfo.getData();
        if (dataBean != null) {
            if ("1".equals(dataBean.getRelation_attention_anchor())) {
                isFollowing = true;
                tvFollow.setImageResource(R.mipmap.icon_live_attention);
            } else {
                isFollowing = false;
                tvFollow.setImageResource(R.mipmap.icon_live_un_attention);
            }
        } else {
            isFollowing = false;
            tvFollow.setImageResource(R.mipmap.icon_live_un_attention);
        }

    }

    @Override
    public void requestRegisterCoupon() {

        // Unlike initBaseLayout, this path shows the close-video layout before setting the follow
        // state.
        rlCloseLocakVideo.setVisibility(View.VISIBLE);

        MatchSuccessInfo.DataBean dataBean = matchInfo.getData();
        if (dataBean != null) {
            if ("1".equals(dataBean.getRelationAttention())) {
                isFollowing = true;
                tvFollow.setImageResource(R.mipmap.icon_live_attention);
            } else {
                isFollowing = false;
                tvFollow.setImageResource(R.mipmap.icon_live_un_attention);
            }
        } else {
            isFollowing = false;
            tvFollow.setImageResource(R.mipmap.icon_live_un_attention);
        }
    }

    @Override
    public void receiveMonthlyReward() {
        // Hands the gift banner, large gift surface, SVGA and GIF views to liveController, which
        // renders incoming gifts.
        liveController.setAllViews(giftItemView, giftSurfaceView, img_svga, img_gif);

        // The gift load listener is an empty static method, so loading a gift triggers no extra
        // work here.
        liveController.setGiftLoadListener(LiveRoomActivity::onGiftMessage);
    }

    private static void onGiftMessage() {
    }

    @Override
    public void requestLoginGift() {
        super.requestLoginGift();

        // The user-info request relies on userBaseInfo from bindRemoteUser. The WeChat entry is
        // shown at once, then requestWeChatInfo hides it unless the status returned is "2".
        requestUserInfo();
        rllyWeixin.setVisibility(View.VISIBLE);
        tvBuyWechat.setVisibility(View.GONE);   //购买微信和上面的tips
        requestWeChatInfo();
    }

    @Override
    public void requestSignInList() {
        // The isShown guard applies the low-gold state only once; repeated calls leave the tips as
        // they are.
        if (!llGoldLackTips.isShown()) {
            llGoldLackTips.setVisibility(View.VISIBLE);

            tvGoldLackTips.setText(R.string.your_gold_lack_tips);
            tvCharge.setVisibility(View.GONE);
            tvTimeRemain.setVisibility(View.GONE);
            rlTimeRemain.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCountdown(int seconds) {
        timeRemainSeconds = seconds;
        if (timeRemainTask == null) timeRemainTask = new TimeRemainTask();
        if (handler == null) handler = new Handler();
        // Removing before posting restarts the countdown from the new value instead of starting a
        // second chain that would tick twice per second.
        handler.removeCallbacks(timeRemainTask);
        handler.post(timeRemainTask);
    }

    @Override
    public void setTotalTime(int totalTime) {
        // Seeds the clock with the elapsed seconds and restarts the ticking runnable.
        callSeconds = totalTime;
        startCallTimer();
    }

    private void startCallTimer() {
        if (callTimerTask == null) {
            callTimerTask = new CallTimerTask();
        }
        if (handler == null) {
            handler = new Handler();
        }
        // As with the countdown, a repeat call resets the chain rather than stacking a second one.
        handler.removeCallbacks(callTimerTask);
        handler.post(callTimerTask);
    }

    /**
     * 请求首充信息
     */
    private void requestFirstCharge() {
        HashMap<String, String> params = new HashMap<>();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                JsonHelper jp = new JsonHelper();
                Type type = new TypeHolder<BaseBean<Object>>() {
                }.getType();
                BaseBean wechatBean = (BaseBean) jp.fromJson((String) o, type);
                // Code "0" means a first-charge offer exists: the entry is shown, starts rocking,
                // and gets its own countdown timer.
                if (wechatBean.getCode().equals("0")) {

                    hasFirstCharge = true;
                    rl_recharge.setVisibility(View.VISIBLE);
                    tvCharge.setVisibility(View.GONE);
                    releaseRtcEngine();

                    try {
                        Object data = wechatBean.getData();
                        // The generic data is serialised back to JSON so that its fields can be
                        // read by key with JSONObject.
                        JSONObject jsonObject = new JSONObject(jp.toJson(data));
                        String small_picture = jsonObject.getString("small_picture");
                        String big_picture = jsonObject.getString("big_picture");
                        String first_charge_time = jsonObject.getString("first_charge_time");

                        // The large picture URL rides on the entry's tag for whatever reads it on
                        // click.
                        rl_recharge.setTag(big_picture);

                        // first_charge_time is a count of seconds for homeAgreeCall, for example
                        // "600" for ten minutes.
                        homeAgreeCall(first_charge_time);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    hasFirstCharge = false;
                    rl_recharge.setVisibility(View.GONE);
                    tvCharge.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", params, "api/User.Info/firstCharge");
    }

    private void requestRoomTips() {
        HashMap<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                JsonHelper jp = new JsonHelper();
                Type type = new TypeHolder<BaseBean<RoomShowChangePop>>() {
                }.getType();
                BaseBean baseBean = (BaseBean) jp.fromJson((String) o, type);
                // On code "0", is_ball equal to "1" opens the first-charge dialog, and the tips
                // text is kept in tipsMessage; any other code hides the WeChat entry.
                if (("0").equals(baseBean.getCode())) {

                    RoomShowChangePop roomShowChangePop = (RoomShowChangePop) baseBean.getData();
                    if (TextUtils.equals(roomShowChangePop.getIs_ball(), "1")) {
                        dialogHelper.showFirstChargeDialog();
                    }
                    tipsMessage = roomShowChangePop.getTips_msg();
                } else {
                    rllyWeixin.setVisibility(View.GONE);
                }


            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", params, "api/User.Info/firstCharge");
    }

    @OnClick({R.id.img_first_recharge})
    public void firstRecharge() {
        dialogHelper.showFirstChargeDialog();
    }

    @Override
    public void onRemoteVideoMuted(int uid, boolean muted) {
        // Read by switchVideo, which refuses swaps while the remote video is muted, and by
        // showRemoteVideo when choosing the countdown avatar.
        remoteVideoMuted = muted;
    }

    @Override
    public void claimIntegral() {

        // Reverses requestSignInList's hidden state and stops the countdown; nulling the task lets
        // the next showCountdown create a new one.
        llGoldLackTips.setVisibility(View.GONE);
        rlTimeRemain.setVisibility(View.GONE);

        if (handler != null && timeRemainTask != null) {
            handler.removeCallbacks(timeRemainTask);
            timeRemainTask = null;
        }
    }

    @Override
    public void onRemoteVideoReady(int uid) {
        // The uid is kept so that later swaps rebind the same remote user.
        remoteUserId = uid;
        Log.e("ppppppp------>", "用户" + uid + "加入");
        showRemoteVideo(uid);
    }

    @Override
    public void onBothJoined() {
        super.onBothJoined();
        //主播已加入

        Log.e("fwj", "主播加入成功~");
    }

    private void addRoomTipsMessage() {

        // An empty or missing "roomTips" value adds nothing; otherwise a type "3" row is appended.
        String tips = PrefsCache.getInstance().getString("roomTips", "");
        if (!TextUtils.isEmpty(tips)) {
            roomTipMsg = new LiveIMMsg();
            roomTipMsg.setType("3");
            roomTipMsg.setMessage(tips);
            messages.add(roomTipMsg);
            messageAdapter.notifyDataSetChanged();
        }

    }

    private void buildUserInfoMessage(UserInfoBean userInfoBean) {

        String msgFront = "";
        // An empty birthday gives the generic line; otherwise the first four characters are used,
        // so "1998-05-01" yields "1998", and a birthday shorter than four characters throws
        // StringIndexOutOfBoundsException.
        if (userInfoBean.getBirthday().isEmpty()) {
            msgFront = "Ta是可爱的小姐姐";
        } else {
            msgFront = "Ta是" + userInfoBean.getBirthday().subSequence(0, 4) + "年出生的小姐姐";
        }
        String msgCenter = "";
        // The hobby comes from userBaseInfo stored by bindRemoteUser, not from the fetched
        // UserInfoBean.
        if (!userBaseInfo.getHobby().isEmpty()) {
            msgCenter = "\nTa喜欢：" + userBaseInfo.getHobby();
        }
        String msgBottom = "";
        if (!userInfoBean.getTags().isEmpty()) {
            // Cuts the brackets off the list's toString, so [cute, sporty] becomes "cute, sporty".
            msgBottom = "\nTa的标签：" + userInfoBean.getTags().toString().substring(1, userInfoBean.getTags().toString().length() - 1);
        }
        String msg = msgFront + msgCenter + msgBottom;

        // msgFront is always non-empty, so this check always passes and a type "7" row is added.
        if (!TextUtils.isEmpty(msg)) {
            userInfoMsg = new LiveIMMsg();
            userInfoMsg.setType("7");
            userInfoMsg.setMessage(msg);
            messages.add(userInfoMsg);
            messageAdapter.notifyDataSetChanged();
        }

    }

    @OnClick({R.id.local_video_layout, R.id.remote_video_layout, R.id.rl_small_vague})
    public void switchVideo(View view) {

        // Taps are ignored once the inherited end flag is set.
        if (endInProgress) return;

        // A swap needs a bound remote view and an unmuted remote stream; otherwise the tap only
        // logs.
        if (remoteTextureView != null && !remoteVideoMuted) {

            if (isSwapped) {
                showRemoteSmall();
            } else {
                showRemoteFull();
            }
            isSwapped = !isSwapped;
            // Every accepted swap sets videoSwitchState to 1.
            videoSwitchState = 1;
        } else {
            Log.e("ssssssssss--------->", "切换视频源000");
        }
    }

    private void showRemoteVideo(int uid) {
        Log.e("fwj", "111111");
        // Resets the layout to the remote user full screen, so roomLiveMasking shows the large
        // overlay rather than the corner one.
        isSmallWindow = false;

        // With masking active, the corner blur is hidden and the full-size add-view overlay is
        // shown, and taps on the remote frame are disabled.
        if (!TextUtils.isEmpty(maskingStatus) && maskingStatus.equals("1")) {
            rlSmallVague.setVisibility(View.GONE);
            mAddViewContainer.setVisibility(View.VISIBLE);
            btnAddView.setVisibility(View.VISIBLE);

            remoteWindowLayout.setClickable(false);
        }

        // Render local video (small window)
        localWindowLayout.removeAllViews();
        localWindowLayout.setLayoutParams(smallWindowParams);
        // bringToFront puts the small local window above the full-screen remote frame.
        localWindowLayout.bringToFront();


        SurfaceView surfaceView = new SurfaceView(getBaseContext());
        localWindowLayout.addView(surfaceView);
        rtcEngine.setupLocalVideo(new VideoCanvas(surfaceView, 1, 0));

        localWindowLayout.setClickable(true);

        // Render remote video (full screen)
        remoteWindowLayout.removeAllViews();
        remoteWindowLayout.setLayoutParams(fullWindowParams);
        // The remote stream renders into a TextureView, while the local one uses SurfaceView; each
        // call replaces remoteTextureView, which switchVideo checks.
        remoteTextureView = new TextureView(getBaseContext());
        remoteWindowLayout.addView(remoteTextureView);
        rtcEngine.setupRemoteVideo(new VideoCanvas(remoteTextureView, 1, uid));

        remoteWindowLayout.setClickable(false);

        // A muted remote stream puts the stored own avatar into the countdown avatar; otherwise a
        // fixed background image is shown.
        if (remoteVideoMuted) {
            String playImageurl = UserPrefs.getInstance().getString("user_avator", "");
            ImageLoader.with(this).load(playImageurl)
                    .placeholder(R.mipmap.default_head)
                    .error(R.mipmap.default_head)
                    .into(countDwonAvatarImg);
        } else {
            countDwonAvatarImg.setImageResource(R.mipmap.add_view_bg3);
        }

        Log.e("fwj", "isNewUser:" + isFirstCall);
        // On a first call, the arrow and tip point at the expand control; the local surface is
        // visible in both branches.
        if (isFirstCall) {

            ivArrow.setVisibility(View.VISIBLE);
            tvArrowTips.setVisibility(View.VISIBLE);

            surfaceView.setVisibility(View.VISIBLE);
        } else {
            ivArrow.setVisibility(View.GONE);
            tvArrowTips.setVisibility(View.GONE);

            surfaceView.setVisibility(View.VISIBLE);
        }

        // If the room opened with the camera on, local video is unmuted. Otherwise checking the
        // box fires muteVideo through @OnCheckedChanged, but only if the box was unchecked before.
        if (TextUtils.equals("1", roomOpenCamera)) {
            ToastUtils.showToast(getApplicationContext(), "摄像头已开启，对方可以看到");
            rtcEngine.muteLocalVideoStream(false);
        } else {
            cbUserLocalVideo.setChecked(true);
        }

    }

    /**
     * Same layout as showRemoteVideo, with the masking, avatar, hint and camera steps left out;
     * MessageHandler calls it for message 9.
     */
    private void showRemoteVideoSimple(int uid) {
        Log.e("fwj", "222222");
        // Render local video (small window)
        localWindowLayout.removeAllViews();
        localWindowLayout.setLayoutParams(smallWindowParams);
        localWindowLayout.bringToFront();

        SurfaceView surfaceView = new SurfaceView(getBaseContext());
        localWindowLayout.addView(surfaceView);
        rtcEngine.setupLocalVideo(new VideoCanvas(surfaceView, 1, 0));

        localWindowLayout.setClickable(true);

        // Render remote video (full screen)
        remoteWindowLayout.removeAllViews();
        remoteWindowLayout.setLayoutParams(fullWindowParams);
        remoteTextureView = new TextureView(getBaseContext());
        remoteWindowLayout.addView(remoteTextureView);
        rtcEngine.setupRemoteVideo(new VideoCanvas(remoteTextureView, 1, uid));

        remoteWindowLayout.setClickable(false);

        ivArrow.setVisibility(View.GONE);
        tvArrowTips.setVisibility(View.GONE);
        rlLocalVideoShrink.setVisibility(View.GONE);
    }

    /**
     * Puts local video in the small window and remote video full screen. isFull only decides the
     * stacking: true raises the local window and hides the shrink layout, false raises the remote
     * frame and covers the local one.
     */
    private void showVideoLayout(int uid, boolean isFull) {
        Log.e("fwj", "555555");

        localWindowLayout.removeAllViews();
        localWindowLayout.setLayoutParams(smallWindowParams);

        SurfaceView surfaceView = new SurfaceView(getBaseContext());
        localWindowLayout.addView(surfaceView);
        rtcEngine.setupLocalVideo(new VideoCanvas(surfaceView, 1, 0));

        localWindowLayout.setClickable(true);

        remoteWindowLayout.removeAllViews();
        remoteWindowLayout.setLayoutParams(fullWindowParams);
        remoteTextureView = new TextureView(getBaseContext());
        remoteWindowLayout.addView(remoteTextureView);
        rtcEngine.setupRemoteVideo(new VideoCanvas(remoteTextureView, 1, uid));

        remoteWindowLayout.setClickable(false);

        if (isFull) {
            localWindowLayout.bringToFront();
            rlLocalVideoShrink.setVisibility(View.GONE);
        } else {
            remoteWindowLayout.bringToFront();
        }

    }

    private void showRemoteSmall() {
        Log.e("fwj", "444444");
        // Remote video moves into the corner and local video fills the screen; with masking
        // active, the corner blur replaces the full overlay.
        isSmallWindow = true;

        if (!TextUtils.isEmpty(maskingStatus) && maskingStatus.equals("1")) {
            rlSmallVague.setVisibility(View.VISIBLE);
            mAddViewContainer.setVisibility(View.GONE);
        }

        remoteWindowLayout.removeAllViews();
        remoteTextureView = new TextureView(getBaseContext());
        // The small params are set before bringToFront so that the frame raised is already
        // corner-sized.
        remoteWindowLayout.setLayoutParams(smallWindowParams);
        remoteWindowLayout.bringToFront();
        remoteWindowLayout.addView(remoteTextureView);
        rtcEngine.setupRemoteVideo(new VideoCanvas(remoteTextureView, 1, remoteUserId));

        remoteWindowLayout.setClickable(true);

        // Render local video (full screen)
        localWindowLayout.removeAllViews();
        localWindowLayout.setLayoutParams(fullWindowParams);
        SurfaceView surfaceView = new SurfaceView(getBaseContext());
        localWindowLayout.addView(surfaceView);
        rtcEngine.setupLocalVideo(new VideoCanvas(surfaceView, 1, 0));

        localWindowLayout.setClickable(false);
    }

    private void showRemoteFull() {
        Log.e("fwj", "333333");

        // Mirror of showRemoteSmall: remote full screen, local in the raised corner window, and
        // the full masking overlay back in place of the blur.
        isSmallWindow = false;

        if (!TextUtils.isEmpty(maskingStatus) && maskingStatus.equals("1")) {
            rlSmallVague.setVisibility(View.GONE);
            mAddViewContainer.setVisibility(View.VISIBLE);
        }

        // Render remote video (full screen)
        remoteWindowLayout.removeAllViews();
        remoteTextureView = new TextureView(getBaseContext());
        remoteWindowLayout.setLayoutParams(fullWindowParams);
        remoteWindowLayout.addView(remoteTextureView);
        rtcEngine.setupRemoteVideo(new VideoCanvas(remoteTextureView, 1, remoteUserId));

        remoteWindowLayout.setClickable(false);

        // Render local video (small window)
        localWindowLayout.removeAllViews();
        localWindowLayout.setLayoutParams(smallWindowParams);
        localWindowLayout.bringToFront();

        SurfaceView surfaceView = new SurfaceView(getBaseContext());
        localWindowLayout.addView(surfaceView);
        rtcEngine.setupLocalVideo(new VideoCanvas(surfaceView, 1, 0));

        localWindowLayout.setClickable(true);
    }

    @OnClick(R.id.follow_btn)
    public void changeAttention() {
        // The current follow flag picks the request: following sends a removal, otherwise
        // initRtcEngine sends the add-follow request.
        if (isFollowing) {
            //已关注 取消关注
            cancelAttention();
        } else {
            //未关注 添加关注
            initRtcEngine();
        }

    }

    /**
     * 直播间关注
     */
    public void initRtcEngine() {
        // Posts an add-follow for remoteUid; only code "0" sets isFollowing and the followed icon,
        // and any other code shows the server message.
        ApiDispatcher.getInstance().request(new ResultCallback() {

            @Override
            public void onFail(Object o) {
                ToastUtils.showToastById(getApplicationContext(), R.string.add_attention_fail);
            }

            @Override
            public void onSuccess(Object data) {
                JsonHelper jp = new JsonHelper();
                BaseBean attentionBean = jp.fromJson((String) data, BaseBean.class);
                if (("0").equals(attentionBean.getCode())) {
                    ToastUtils.showToastById(getApplicationContext(), R.string.add_attention_success);
                    isFollowing = true;
                    tvFollow.setImageResource(R.mipmap.icon_live_attention);
                } else {
                    ToastUtils.showToast(getApplicationContext(), attentionBean.getMsg());
                }
            }
        }, "post", buildAttentionParams(), "api/User.Attention/add");
    }

    private void cancelAttention() {
        // On code "0", clears isFollowing and swaps the icon; any other code shows a fixed failure
        // toast, and a network failure is silent.
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                JsonHelper jp = new JsonHelper();
                BaseBean baseBean = jp.fromJson((String) data, BaseBean.class);
                if (("0").equals(baseBean.getCode())) {
                    ToastUtils.showToastById(getApplicationContext(), R.string.cancel_attention_success);
                    isFollowing = false;
                    tvFollow.setImageResource(R.mipmap.icon_live_un_attention);
                } else {
                    ToastUtils.showToastById(getApplicationContext(), R.string.cancel_attention_fail);
                }
            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", buildAttentionParams(), "api/User.Attention/del");
    }

    private HashMap<String, String> buildAttentionParams() {
        HashMap<String, String> joinParams = new HashMap<>();
        // remoteUid is inherited; both follow requests send it as the only parameter.
        joinParams.put("to_uid", remoteUid);
        return joinParams;
    }

    @OnClick(R.id.head_img)
    public void onHeadClick() {
        Intent intent = new Intent(this, PersonalCenterActivity.class);
        // The flag lets the profile screen know it was started from this room; the zero transition
        // makes the switch instant.
        intent.putExtra("toUid", remoteUid);
        intent.putExtra("isStartByLiveRoom", true);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @OnClick(R.id.expand_img)
    public void showLocalVideo() {
        // Clearing isFirstCall makes the rebuilt layout hide the arrow hint.
        isFirstCall = false;
        showRemoteVideo(remoteUserId);
    }

    /**
     * 显示微信
     */
    @OnClick(R.id.rlly_weixin)
    public void showWechat() {
        // Nothing happens until requestWeChatInfo has stored a bean.
        if (weChatInfo != null) {
            dialogHelper.showUserWeChatDialog(2, remoteUser, weChatInfo);
        }
    }

    /**
     * 购买按钮
     */
    @OnClick(R.id.charge_tv)
    public void toCharge() {
        showRechargeDialog();
    }

    /**
     * “...”点击更多
     */
    @OnClick(R.id.face_more_img)
    public void playMoreStatus() {
        // One-way reveal: the beauty and camera-switch buttons appear and the more button
        // disappears, with no path here that reverses it.
        if (ivFaceMore.getVisibility() == View.VISIBLE) {
            imgMeiyan.setVisibility(View.VISIBLE);
            imgSwitchCamera.setVisibility(View.VISIBLE);

            ivFaceMore.setVisibility(View.GONE);
        }

    }

    /**
     * 游戏
     */
    @OnClick({R.id.rl_more_game, R.id.txt_more_game})
    public void playGame() {
        showGameDialog();
    }

    /**
     * 翻转按钮
     */
    @OnClick({R.id.switch_camera_img, R.id.img_switch_camera})
    public void switchCamera() {
        rtcEngine.switchCamera();
    }

    /**
     * 美颜
     */
    @OnClick({R.id.meiyan_img, R.id.rl_meiyan})
    public void addMeiyan() {
        openBeautyDialog();
        // The bottom bar and button row are hidden while the beauty panel is open; only
        // rlBtnContain comes back on dismiss.
        llBottom.setVisibility(View.GONE);
        rlBtnContain.setVisibility(View.GONE);
    }

    /**
     * 打开美颜设置面板
     */
    private void openBeautyDialog() {
        // The dialog and its listeners are built once and reused on later clicks.
        if (beautyDialog == null) {
            beautyDialog = new BeautyDialog(this);
            beautyDialog.setBeautyListener(new BeautyDialog.BeautyChangeListener() {
                @Override
                public void onBeautyChanged(float blur, float color, float red) {
                    blurLevel = blur;
                    colorLevel = color;
                    redLevel = red;
                    // Each slider change sends all three levels, so the engine always holds the
                    // latest values of blur, whitening and redness.
                    BeautyOptions options = new BeautyOptions();
                    options.smoothnessLevel = blurLevel;
                    options.lighteningLevel = colorLevel;
                    options.rednessLevel = redLevel;
                    rtcEngine.setBeautyEffectOptions(true, options);
                }
            });
            beautyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    rlBtnContain.setVisibility(View.VISIBLE);
                }
            });
        }
        beautyDialog.show();
    }

    @OnCheckedChanged(R.id.user_mute_video_cb)
    public void doMute(CompoundButton compoundButton, boolean state) {
        // A checked box mutes the local microphone; unchecking sends the audio again.
        rtcEngine.muteLocalAudioStream(state);
    }


    /**
     * 是否关闭视频
     */
    @OnCheckedChanged({R.id.close_video_cb, R.id.user_close_video_cb})
    public void muteVideo(CompoundButton compoundButton, boolean state) {
        if (state) //true，用户关闭了摄像头
        {
            ToastUtils.showToast(getApplicationContext(), "摄像头已关闭，对方无法看到");

            // When the camera is turned off while remote video sits in the corner, it is first
            // brought back full screen, then message 11 re-runs the layout 2.5 seconds later with
            // remote on top.
            if (!isSwapped) {
                showRemoteFull();
                messageHandler.sendEmptyMessageDelayed(11, 2500);
            } else {
                showVideoLayout(remoteUserId, false);
            }

            // The mask over the local window shows the camera-off text; turning the camera on
            // hides it again.
            rlLocalVideoMask.setVisibility(View.VISIBLE);
            tv_close_camera_tips.setText("摄像头未开启");
        } else {
            ToastUtils.showToast(getApplicationContext(), "摄像头已开启，对方可以看到");
            showVideoLayout(remoteUserId, true);
            rlLocalVideoMask.setVisibility(View.INVISIBLE);
        }
        // The stream mute follows the checkbox in both branches; the checkbox is swapped for a
        // progress bar until message 10 restores it 2.5 seconds later, which limits rapid
        // toggling.
        rtcEngine.muteLocalVideoStream(state);
        cbUserLocalVideo.setVisibility(View.GONE);
        pbChangeProgress.setVisibility(View.VISIBLE);
        messageHandler.sendEmptyMessageDelayed(10, 2500);
    }

    @OnClick({R.id.send_gift_img, R.id.img_gift})
    public void sendGift() {
        liveController.openGiftDialog();
        // The gift dialog takes over the bottom area; onControllerTap brings the message list and
        // button row back.
        llBottom.setVisibility(View.GONE);
        lvMessage.setVisibility(View.GONE);
        rlBtnContain.setVisibility(View.GONE);
    }

    @Override
    public void onControllerTap() {
        super.onControllerTap();

        lvMessage.setVisibility(View.VISIBLE);
        rlBtnContain.setVisibility(View.VISIBLE);
    }

    /**
     * 直播间守护
     */
    @OnClick(R.id.iv_open_guard)
    public void setOpenGuard() {
        // The popup gets the match data, and reports coin changes back so that the gift dialog
        // shows the new balance.
        GuardBuyPopup guardBuyPopup = new GuardBuyPopup(LiveRoomActivity.this, matchInfo);
        guardBuyPopup.setOnUpdateConnListener(new GuardBuyPopup.OnCoinUpdateListener() {
            @Override
            public void onCoinUpdated(String newCoinBalance) {
                liveController.updateDialogCoin(newCoinBalance);
            }
        });
        new XPopup.Builder(LiveRoomActivity.this).asCustom(guardBuyPopup).show();
    }

    /**
     * 抢守护
     */
    @OnClick({R.id.tv_compete_guard})
    public void setCompeteGuard() {
        HashMap<String, String> joinParams = new HashMap<>();
        // The compete request targets the inherited peerUid, unlike the follow and chat requests,
        // which use remoteUid.
        joinParams.put("to_uid", peerUid);

        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                JsonHelper jp = new JsonHelper();
                BaseBean baseBean = jp.fromJson(o.toString(), BaseBean.class);
                // Success is silent; only a non-"0" code shows the server message.
                if (!baseBean.getCode().equals("0")) {
                    ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                }

            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", joinParams, "api/Room.Guard/compete");
    }

    @OnClick({R.id.keyboard_img, R.id.edt_input, R.id.tv_edit})
    public void openKeyBoard() {

        // The dialog is created once and reports sends to agreeCall2 through the SubmitListener
        // this class implements.
        if (inputTextDialog == null) {
            inputTextDialog = new InputTextDialog(this);
            inputTextDialog.setSubmitListener(this);
        }

        showInputDialog();

        // The dismiss listener is replaced on every open; it restores a 40px bottom margin and the
        // 200dp list height.
        inputTextDialog.setDismissListener(new InputTextDialog.DismissListener() {
            @Override
            public void onDismissRequested() {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lvMessage.getLayoutParams();
                layoutParams.bottomMargin = 40;
                lvMessage.setLayoutParams(layoutParams);

                lvMessage.setListViewHeight(DensityUtils.getInstance().dpToPx(LiveRoomActivity.this, 200.0F));
            }
        });

    }

    private void showInputDialog() {

        if (inputTextDialog != null) {
            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams params = inputTextDialog.getWindow().getAttributes();
            // The dialog window is stretched to the display width; SOFT_INPUT_STATE_VISIBLE opens
            // the keyboard with it.
            params.width = display.getWidth(); // Set width to max
            inputTextDialog.getWindow().setAttributes(params);
            inputTextDialog.setCancelable(true);

            // Setting this automatically opens keyboard
            inputTextDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            inputTextDialog.show();
        }
    }


    /**
     * 退出房间
     */
    @OnClick({R.id.close_img, R.id.img_quit_room})
    public void leaveRoom() {
        // Leaving is handled by onQuitRequested in the base class.
        onQuitRequested();
    }


    private HashMap<String, String> buildMessageParams(String s) {
        HashMap<String, String> joinParams = new HashMap<>();
        // Chat sends carry room, target user and text; both the inline field and the dialog use
        // this builder.
        joinParams.put("room_id", roomId);
        joinParams.put("to_uid", remoteUid);
        joinParams.put("message", s);
        return joinParams;
    }

    /**
     * 接收弹幕消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveTextMessage(SocketBaseBean<MessageSocketBean> messageSocketBean) {

        MessageSocketBean messageBean = messageSocketBean.getData();
        MessageSocketBean.DataBean dataBean = messageBean.getData();

        // Only messages for this room, and not of type "topic", become type "1" rows carrying the
        // sender's VIP, level and name.
        if (roomId.equals(dataBean.getRoom_id()) && !"topic".equals(dataBean.getType())) {

            LiveIMMsg chatMessage = new LiveIMMsg();

            String formUid = messageBean.getFromUser().getUid();

            LogUtils.debug("receiveTextMessage()", dataBean.getRoom_id() + "=dataBean.getRoom_id()");
            LogUtils.debug("receiveTextMessage()", remoteUid + "=toUid");
            LogUtils.debug("receiveTextMessage()", formUid + "=fromId");

            chatMessage.setType("1");

            // 设置会员相关信息
            chatMessage.setIs_svip(messageBean.getFromUser().getIs_svip());
            chatMessage.setIs_vip(messageBean.getFromUser().getIs_vip());
            chatMessage.setLevel(messageBean.getFromUser().getLevel());
            chatMessage.setUser_type(messageBean.getFromUser().getUser_type());

            chatMessage.setName(messageBean.getFromUser().getNickname());
            chatMessage.setMessage(dataBean.getMsg());

            messages.add(chatMessage);
            messageAdapter.notifyDataSetChanged();
        }

        // The list is shown and scrolled to its last row even when the incoming message was
        // filtered out.
        if (!lvMessage.isShown()) {
            lvMessage.setVisibility(View.VISIBLE);
        }

        lvMessage.setSelection(messages.size() - 1);

    }

    /**
     * 接收出售微信
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveWxSellMessage(WxRecommendBean wxRecommendBean) {

        // Opens the WeChat dialog with whatever weChatInfo holds at that moment; the event's own
        // fields are not read.
        dialogHelper.showUserWeChatDialog(2, remoteUser, weChatInfo);

    }

    /**
     * 领取积分
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveGetIntegral(PopupBean popupBean) {
        // Only a non-empty type with popup_type "u_points" stores the anchor points and closes the
        // controller's dialog.
        if (!TextUtils.isEmpty(popupBean.getType())) {
            if (TextUtils.equals("u_points", popupBean.getData().getPopup_type())) {
                UserPrefs.getInstance().putString("points", popupBean.getData().getAnchor_points());
                liveController.dismissDialog();
            }
        }
    }

    /**
     * 通过反射修改mRightDragger的mEdgeSize的值，从而改变边缘可拖动的距离
     *
     * @param activity activity
     * @param layout   DrawerLayout
     * @param scale    占屏幕宽度的比例
     */
    private void setDrawerEdgeSize(Activity activity, final DrawerLayout layout, float scale) {
        if (activity == null || layout == null) return;
        try {
            // Reflection reaches DrawerLayout's private right dragger and its mEdgeSize. If a name
            // is not found, the exception is swallowed and the default edge stays.
            Field rightDraggerField = layout.getClass().getDeclaredField("mRightDragger");//mRightDragger为DrawerLayout的私有属性
            rightDraggerField.setAccessible(true);
            ViewDragHelper rightDragger = (ViewDragHelper) rightDraggerField.get(layout);//得到mRightDragger对象
            Field mEdgeSize = rightDragger.getClass().getDeclaredField("mEdgeSize");//主要得到ViewDragHelper中的mEdgeSize，更改其值，扩大touch的区域
            mEdgeSize.setAccessible(true);
            int edge = mEdgeSize.getInt(rightDragger);
            Point screenSize = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
            // Only ever widens the edge: with a 60px default on a 1080px screen and a scale of 1,
            // the result is max(60, 1080) = 1080.
            mEdgeSize.setInt(rightDragger, Math.max(edge, (int) (screenSize.x * scale)));
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException ignored) {
        }
    }

    @Override
    public void agreeCall2(String s) {
        // Send path for the input dialog; on code "0" the dialog's text is cleared and the dialog
        // stays open.
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                JsonHelper jp = new JsonHelper();
                BaseBean baseBean = jp.fromJson((String) data, BaseBean.class);
                if (("0").equals(baseBean.getCode())) {
                    inputTextDialog.clearInput();
                } else {
                    ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", buildMessageParams(s), "api/Room.message/sendText");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!endInProgress) {
            // On each resume, while the call is live, beauty is re-enabled with a new default
            // BeautyOptions rather than the levels chosen in the beauty dialog.
            rtcEngine.setBeautyEffectOptions(true, new BeautyOptions());
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Clears the flag that initData set to true.
        PrefsCache.getInstance().putBoolean("is_guide_home_novice",false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Set before the timers are stopped, so any MessageHandler message still queued returns
        // early.
        destroyed = true;

        EventBus.getDefault().post("is_upload_log");
        PrefsCache.getInstance().putBoolean("isVideoLiveRunning",false);

        LogUtils.info(TAG, "onDestroy");

        // Stops the call clock and countdown chains and drops the handler; the recharge timer and
        // rocking animation are cancelled separately below.
        releaseHandler();
        cancelCountDownTimers();

        if (rechargeCountDownTimer != null) {
            rechargeCountDownTimer.cancel();
        }
        if (firstRechargeAnimator != null) {
            firstRechargeAnimator.cancel();
        }

    }

    private void releaseHandler() {
        if (handler != null) {
            // A null token removes every pending callback and message, including FinishTask.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private void cancelCountDownTimers() {
        if (countDownTimer2 != null) {
            countDownTimer2.cancel();
            countDownTimer2 = null;
        }
        if (countDownTimer1 != null) {
            countDownTimer1.cancel();
            countDownTimer1 = null;
        }
    }

    /**
     * 通话计时
     */
    private class CallTimerTask implements Runnable {
        /**
         * Shows the call clock as "通话：" followed by formatted time once a second, until the
         * inherited end flag is set.
         */
        @Override
        public void run() {
            if (endInProgress) {
                return;
            }
            // The clock shows the current value before it is incremented, so a seed of 59 displays
            // 59 now and 60 one second later.
            String time = DateUtils.getInstance().formatMinutesAsClock(callSeconds);
            tvTotalTime.setText(String.format("通话：%s", time));
            callSeconds = callSeconds + 1;
            // Removing itself first keeps a single pending copy, even if startCallTimer posted it
            // again in between.
            handler.removeCallbacks(this);
            handler.postDelayed(this, 1000L);
        }
    }

    private class FinishTask implements Runnable {
        @Override
        public void run() {
            // Closes the screen unless the end flow has already started.
            if (!endInProgress) finish();
        }
    }

    /**
     * 通话倒计时，结束后延迟关闭页面
     */
    private class TimeRemainTask implements Runnable {
        @Override
        public void run() {
            // While seconds remain, each tick sets the ring to (300 − s) / 300 × 100, so 240
            // seconds left gives 20, and shows the seconds in the countdown text.
            if (timeRemainSeconds > 0) {
                int minutes = timeRemainSeconds / 60;
                int seconds = timeRemainSeconds % 60;
                float progress = (300 - timeRemainSeconds) / 300.0F * 100.0F;
                getString(R.string.time_remain, minutes, seconds);
                String countdownText = String.format("通话倒计时%s秒", timeRemainSeconds);
                pbTimeRemain.setProgress(progress);
                pbTimeRemain.invalidate();
                tvCountdown.setText(countdownText);
                // When 120 seconds remain and no first-charge offer exists, the recharge packages
                // are loaded once during the countdown.
                if (!hasFirstCharge && timeRemainSeconds == 120) {
                    loadChargePackages();
                }
                timeRemainSeconds = timeRemainSeconds - 1;
                handler.removeCallbacks(this);
                handler.postDelayed(this, 1000L);
                // Each live tick cancels any pending FinishTask, so a showCountdown that restarts
                // after zero stops the pending close.
                if (finishTask != null) {
                    handler.removeCallbacks(finishTask);
                }
            } else if (handler != null) {
                // At zero the runnable stops reposting and schedules the close for 10 seconds
                // later.
                finishTask = new FinishTask();
                handler.postDelayed(finishTask, 10000L);
            }
        }
    }

    private class MessageHandler extends Handler {
        /**
         * A SoftReference holds the activity; handleMessage returns if it has been cleared or the
         * activity is destroyed.
         */
        private SoftReference<LiveRoomActivity> activityRef;

        public MessageHandler(LiveRoomActivity activity) {
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() == null || activityRef.get().destroyed) return;

            switch (msg.what) {
                // 9 rebuilds the plain remote layout, 10 restores the camera checkbox after its
                // 2.5-second lockout, and 11 re-runs the camera-off layout with remote on top.
                case 9:
                    showRemoteVideoSimple(remoteUserId);
                    break;
                case 10:
                    cbUserLocalVideo.setVisibility(View.VISIBLE);
                    pbChangeProgress.setVisibility(View.GONE);
                    break;
                case 11: //用户关闭摄像头
                    showVideoLayout(remoteUserId, false);
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAddAttentionStatus(AddAttentionEvent addAttentionEvent) {
        // Keeps the follow flag and icon in line with follow changes made on other screens.
        if (addAttentionEvent.isHasAttention()) {
            isFollowing = true;
            tvFollow.setImageResource(R.mipmap.icon_live_attention);
        } else {
            isFollowing = false;
            tvFollow.setImageResource(R.mipmap.icon_live_un_attention);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void roomLiveMasking(MaskingDataBean maskingSocketBean) {

        LogUtils.debug("roomLiveMasking()", maskingSocketBean.getData().getStatus() + "maskingSocketBean.getStatus()");
        LogUtils.debug("roomLiveMasking()", isSwapped + "isSmallWindowLocal");

        // Status "1" is stored and shows the overlay that fits the current remote size. Any other
        // status hides both overlays but leaves maskingStatus at its last value, which the layout
        // switchers still read.
        if (!TextUtils.isEmpty(maskingSocketBean.getData().getStatus()) && maskingSocketBean.getData().getStatus().equals("1")) {
            maskingStatus = maskingSocketBean.getData().getStatus();

            if (isSmallWindow) {
                rlSmallVague.setVisibility(View.VISIBLE);
            } else {
                mAddViewContainer.setVisibility(View.VISIBLE);
            }
        } else {

            mAddViewContainer.setVisibility(View.GONE);
            rlSmallVague.setVisibility(View.GONE);
        }

    }

    /**
     * 请求微信信息
     */
    private void requestWeChatInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", remoteUid);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                JsonHelper jp = new JsonHelper();
                Type type = new TypeHolder<BaseBean<WeChatBean>>() {
                }.getType();
                BaseBean baseBean = (BaseBean) jp.fromJson((String) data, type);
                if (("0").equals(baseBean.getCode())) {
                    weChatInfo = (WeChatBean) baseBean.getData();
                    // Only status "2" shows the WeChat entry; other statuses and non-"0" codes
                    // hide it.
                    if (TextUtils.equals(weChatInfo.getStatus(), "2")) {
                        rllyWeixin.setVisibility(View.VISIBLE);
                    } else {
                        rllyWeixin.setVisibility(View.GONE);
                    }
                } else {
                    rllyWeixin.setVisibility(View.GONE);
                }


            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", params, "api/User.Info/getWechatV2");
    }

    public void releaseRtcEngine() {

        // Rocks the first-charge icon through 0, 10, −10 and 0 degrees over 500ms, reversing
        // forever; the animator is kept so that onDestroy can cancel it.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 10, -10, 0);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(this::onFirstRechargeAnimate);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(500);
        animator.start();
        firstRechargeAnimator = animator;

    }

    private void onFirstRechargeAnimate(ValueAnimator animation) {
        // The animated value is used as the rotation in degrees; the scale type is reset to CENTER
        // on every frame.
        float flower = (float) animation.getAnimatedValue();
        img_first_recharge.setScaleType(ImageView.ScaleType.CENTER);
        img_first_recharge.setRotation(flower);
    }

    private void loadChargePackages() {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                JsonHelper jp = new JsonHelper();
                Type type = new TypeHolder<BaseBean<ChargePackageBean>>() {
                }.getType();
                BaseBean baseBean = (BaseBean) jp.fromJson((String) data, type);
                // On code "0", the returned coin balance is cached, any controller dialog is
                // closed, and a recharge dialog lists the returned packages.
                if (("0").equals(baseBean.getCode())) {
                    ChargePackageBean chargePackageBean = (ChargePackageBean) baseBean.getData();
                    UserPrefs.getInstance().putString("coinNum", chargePackageBean.getCoin());
                    if (liveController != null) {
                        liveController.dismissDialog();
                    }
                    RechargeDialog2 rechargeDialog = new RechargeDialog2(LiveRoomActivity.this, R.style.MyDialogStyle, "wxpayReferer", chargePackageBean.getList());
                    rechargeDialog.show();
                }
            }

            @Override
            public void onFail(Object o) {
                dismissLoadingDialog();
            }
        }, "post", buildChargeParams(), "api/Wallet.Recharge/package_pd");
    }

    private HashMap<String, String> buildChargeParams() {
        HashMap<String, String> params = new HashMap<>();
        // The request asks for type "1" packages, three rows, with request id "0".
        params.put("type", "1");
        params.put("_request_id", "0");
        params.put("_rows", "3");
        return params;
    }

    private void requestUserInfo() {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                JsonHelper jp = new JsonHelper();
                Type type = new TypeHolder<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean baseBean = (BaseBean) jp.fromJson((String) data, type);
                // A successful fetch adds the profile row first and then the room tips row, so
                // they appear in that order.
                if (("0").equals(baseBean.getCode())) {
                    UserInfoBean userInfoBean = (UserInfoBean) baseBean.getData();
                    buildUserInfoMessage(userInfoBean);
                    addRoomTipsMessage();
                }
            }

            @Override
            public void onFail(Object o) {
                dismissLoadingDialog();
            }
        }, "post", buildUserInfoParams(), "api/User.Info/getInfo");
    }

    private HashMap<String, String> buildUserInfoParams() {
        HashMap<String, String> params = new HashMap<>();
        // Reads the uid from userBaseInfo, which throws NullPointerException if bindRemoteUser has
        // not run.
        params.put("to_uid", userBaseInfo.getUid());
        return params;
    }

    public void homeAgreeCall(String duration) {

        // The duration is seconds as a string, so "600" gives a 600,000 ms timer ticking each
        // second; a non-numeric value throws NumberFormatException.
        rechargeCountDownTimer = new CountDownTimer(Integer.valueOf(duration) * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_recharge_time.setText(DateUtils.formatDurationMinSec(millisUntilFinished));
                // Each tick also writes the remaining time to the shared DateUtils.lastUpdateTime.
                DateUtils.lastUpdateTime = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // On finishing, the timer restarts itself, so the countdown loops until onDestroy
                // cancels it.
                rechargeCountDownTimer.start();
            }
        };
        rechargeCountDownTimer.start();
    }

    public void onMoreClick(int index) {

    }

    private void initUnused() {
    }

    @Override
    public void onInviteDismissed() {

    }

    @OnClick({R.id.rl_more})
    public void playUserMoreStatus() {
    }


}
