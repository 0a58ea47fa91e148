/*
 * Runs a one-to-one video chat screen on top of LiveRoomActivity2, whose callbacks (remote video
 * ready or muted, countdowns, room join) decide what the views show. The local and remote camera
 * feeds sit in two FrameLayouts whose layout params swap between a full-screen size and a small
 * top-right window. Each swap creates fresh SurfaceViews and rebinds them to rtcEngine, and
 * isSmallWindowLocal and remoteFullScreen record the current arrangement. Two Runnables on a
 * shared mainHandler tick the remaining time and the elapsed time once a second, and a static
 * MessageHandler runs delayed UI steps after checking the destroyed flag. EventBus subscribers and
 * ApiDispatcher requests cover chat, masking, follow, guard and points, and many branches depend
 * on userType being "1" or "2".
 */
package swb.ijp.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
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
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.ScreenUtils2;
import cn.valnorix.api.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.lxj.xpopup.XPopup;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.GuardListAdapter;
import com.valnorix.ijo.adapter.LiveImMsgAdapter;
import com.valnorix.ijo.bean.AddAttentionEvent;
import com.valnorix.ijo.bean.LiveIMMsg;
import com.valnorix.ijo.bean.MaskingDataBean;
import com.valnorix.ijo.bean.MatchSuccessInfo;
import com.valnorix.ijo.bean.MessageSocketBean;
import com.valnorix.ijo.bean.PopupBean;
import com.valnorix.ijo.bean.SocketBaseBean;
import com.valnorix.ijo.bean.UserBaseBean;
import com.valnorix.ijo.bean.WxRecommendBean;
import com.valnorix.app.utils.ChatHelper;
import com.valnorix.app.utils.DateUtils;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.KeyboardHeightHelper;
import com.valnorix.app.utils.LogUtils;
import com.valnorix.app.utils.ToastUtils;
import com.opensource.svgaplayer.SVGAImageView;

import swb.ijp.ui.AvatarView;
import app.ui.BeautyDialog;
import app.ui.CircleProgressView;
import app.ui.FixedHeightListView;
import app.ui.GiftMessageView;
import app.ui.GuardBuyPopup;
import app.ui.InputTextDialog;
import app.ui.OverlaySurfaceView;

import io.agora.rtc2.video.BeautyOptions;
import io.agora.rtc2.video.VideoCanvas;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 真人视频聊天界面
 */
public class VideoLiveActivity extends LiveRoomActivity2 implements InputTextDialog.SubmitListener {


    /**
     * Log tag passed to the info log written in onDestroy.
     */
    public static final String TAG = "MB";

    /**
     * 最小间距
     */
    private int smallSpacingDp = 10;


    /**
     * Text padding in dp; buildSizes converts it into textSpacingPx.
     */
    private int textPaddingDp = 14;

    /**
     * 头像的尺寸
     */
    private int avatarSizeDp = 75;

    /**
     * 头像缩小尺寸
     */
    private int smallAvatarSizeDp = 50;

    /**
     * Bottom input bar; it is hidden when the keyboard shows, when the gift dialog opens and when
     * the beauty dialog opens.
     */
    @BindView(R.id.bottom_view)
    LinearLayout llBottom;

    /**
     * 最小间距 单位 px
     */
    private int spacingSmallPx;

    /**
     * Pixel form of textPaddingDp, set by buildSizes through DensityUtils.
     */
    private int textSpacingPx;

    /**
     * 头像的尺寸 单位 px
     */
    private int avatarSizePx;

    /**
     * 头像缩小尺寸 单位 px
     */
    private int avatarSmallSizePx;

    /**
     * Last keyboard height in px reported by keyboardListener.onKeyboardShown.
     */
    private int keyboardHeight = 0;

    /**
     * 本地页面窗口参数设置
     */
    private RelativeLayout.LayoutParams localWindowParams;

    /**
     * 远程页面窗口参数设置
     */
    private RelativeLayout.LayoutParams remoteWindowParams;

    /**
     * 本地页面窗口宽度 单位px
     */
    private int localWindowWidthPx;

    /**
     * 本地页面窗口高度 单位 px
     */
    private int localWindowHeightPx;

    /**
     * 本地窗口距离右边的距离 单位 px
     */
    private int marginRightPx;

    /**
     * 本地窗口距离上边的距离 单位 px
     */
    private int marginTopPx;

    /**
     * 当前本地画面是否是小窗口
     */
    private boolean isSmallWindowLocal = false;

    /**
     * 聊天界面的头像
     */
    @BindView(R.id.my_avatar_img)
    ImageView imgMyAvatar;

    /**
     * Visibility and text are set in requestLoginGift; a tap runs recommendOrBuyWechat.
     */
    @BindView(R.id.buy_wechat)
    TextView tvBuyWechat;


    /**
     * 计数器，显示总聊天时间
     */
    @BindView(R.id.total_time_tv)
    TextView tvTotalTime;

    /**
     * 计时器，显示聊天剩余时间
     */
    @BindView(R.id.time_remain_tv)
    TextView tvTimeRemain;

    /**
     * 远程页面窗口的宽度 单位 px
     */
    private int screenWidthPx;

    /**
     * 远程页面窗口的高度 单位 px
     */
    private int screenHeightPx;

    /**
     * Seconds shown by TotalTimeTask; starts at 1, is replaced by setTotalTime and grows by one on
     * each tick.
     */
    private int elapsedSeconds = 1;

    private int videoRenderMode = 1;

    private int videoWidth = 1280;

    private int videoHeight = 720;

    @BindView(R.id.nick_name_tv)
    TextView tvNickName;

    @BindView(R.id.tv_id)
    TextView tvId;

    @BindView(R.id.follow_btn)
    ImageView tvFollow;

    /**
     * Recharge link; claimIntegral shows it only when userType is not "2", and a tap opens the
     * recharge dialog only for userType "1".
     */
    @BindView(R.id.charge_tv)
    TextView tvCharge;


    /**
     * 打开或关闭本地摄像头
     */
    @BindView(R.id.close_video_cb)
    CheckBox cbLocalVideo;

    /**
     * Spinner shown in place of cbUserLocalVideo for 2.8 s after each camera toggle;
     * MessageHandler message 10 swaps them back.
     */
    @BindView(R.id.user_close_video_cb_hint)
    ProgressBar pbChangeProgress;

    /**
     * Its checked state decides whether rlCountDownLayout shows after reportJoinSuccess or
     * showSwappedLayout rebuilds the layout.
     */
    @BindView(R.id.user_close_video_cb)
    CheckBox cbUserLocalVideo;

    /**
     * 该窗口用于显示自己的窗口
     */
    @BindView(R.id.local_video_layout)
    FrameLayout localWindowLayout;

    /**
     * 该窗口用于展示对方的视频
     */
    @BindView(R.id.remote_video_layout)
    FrameLayout remoteWindowLayout;

    /**
     * Drawer panel that cancelCloseCountdown sizes to the full display.
     */
    @BindView(R.id.side_slip_layout)
    RelativeLayout rlSideSlip;

    /**
     * Image inside rlCountDownLayout; it holds the user's own avatar or add_view_bg, depending on
     * remote mute and camera state.
     */
    @BindView(R.id.count_down_avatar_img)
    AvatarView countDwonAvatarImg;

    /**
     * Overlay shown while masking status is "1" and remoteFullScreen is false; a tap on btnTest
     * removes all of its child views.
     */
    @BindView(R.id.addview_container)
    RelativeLayout mAddViewContainer;
    @BindView(R.id.btn_test)
    ImageView btnTest;
    /**
     * Shown together with mAddViewContainer by reportJoinSuccess when masking is on.
     */
    @BindView(R.id.btn_add_view)
    Button btnAddView;

    /**
     * Handed to liveController in requestSignInList together with the large-gift views.
     */
    @BindView(R.id.gift_item_view)
    GiftMessageView giftItemView;

    /**
     * 大礼物展示
     */
    @BindView(R.id.large_gift_image_view)
    OverlaySurfaceView giftSurfaceView;

    /**
     * 大礼物展示SVG动画
     */
    @BindView(R.id.img_svga)
    SVGAImageView img_svga;

    /**
     * 大礼物展示 gif 动画
     */
    @BindView(R.id.img_gif)
    ImageView img_gif;
    /**
     * 展开
     */
    @BindView(R.id.expand_img)
    ImageView imgVideoExpand;
    /**
     * Overlay shown while masking status is "1" and remoteFullScreen is true.
     */
    @BindView(R.id.rl_small_vague)
    RelativeLayout rlSmallVague;

    /**
     * Button row; it is hidden while the keyboard, the gift dialog or the beauty dialog is open
     * and shown again when they close.
     */
    @BindView(R.id.rl_btn_contain)
    LinearLayout rlBtnContain;

    /**
     * Camera-off panel; it is visible while a camera checkbox is checked.
     */
    @BindView(R.id.user_count_down_avatar_layout)
    RelativeLayout rlCountDownLayout;

    /**
     * Visible from initData on for userType "2" and whenever remote video is muted; hidden once
     * unmuted remote video arrives.
     */
    @BindView(R.id.local_video_mask_layout)
    RelativeLayout rlLocalVideoMask;

    @BindView(R.id.iv_user_status)
    ImageView ivUserStatus;

    @BindView(R.id.tv_arrow_tips)
    TextView tvArrowTips;

    @BindView(R.id.iv_arrow)
    ImageView ivArrow;

    /**
     * Hidden by reportJoinSuccess and showSwappedLayout, and by onRemoteMicMuted when isPip is
     * true; it is also a click target of switchVideo.
     */
    @BindView(R.id.video_shrink_layout)
    RelativeLayout rlLocalVideoShrink;

    /**
     * claimIntegral reads its shown state so that its setup runs once; onBothJoined hides it
     * again.
     */
    @BindView(R.id.gold_lack_tips_tv)
    TextView tvGoldLackTips;

    @BindView(R.id.time_remain_layout)
    RelativeLayout rlTimeRemain;

    /**
     * Ring that RemainTimeTask fills against a fixed 300-second scale.
     */
    @BindView(R.id.time_reamin_progress_bar)
    CircleProgressView pbTimeRemain;

    /**
     * Shown by requestRegisterCoupon and hidden by receiveMonthlyReward.
     */
    @BindView(R.id.close_video_layout)
    RelativeLayout rlCloseLocakVideo;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    /**
     * Remote stream uid stored by onRemoteVideoReady; later rebinds of the remote view use it, so
     * it is 0 until that callback runs.
     */
    private int remoteUid3;


    /**
     * Chat list; its height and bottom margin are rewritten each time the keyboard or the input
     * dialog opens or closes.
     */
    @BindView(R.id.message_rv)
    FixedHeightListView lvMessage;

    private int beautySlotA = 0;
    private int beautySlotB = 0;
    private int beautySlotC = 0;
    /**
     * Beauty levels that onResume applies; startJoinTimeout replaces these defaults with the
     * values saved in PrefsCache.
     */
    private float blurLevel = 0.5f;
    private float colorLevel = 0.5f;
    private float redLevel = 0.1f;
    private float beautySlotD = 1.0f;
    private float beautySlotE = 1.0f;
    private float beautySlotF = 0.0f;
    private float beautySlotG = 0.0f;
    private int beautySlotH = 3;
    private float beautySlotI = 0.0f;
    private boolean beautySlotJ = true;
    private boolean beautySlotK = true;
    private boolean beautySlotL = false;

    public String CTAG = "VideoLiveWithFaceUAnchorActivity0";


    /**
     * 聊天消息
     */
    public List<LiveIMMsg> liveMessages = new ArrayList<>();

    /**
     * Own nickname and avatar URL, read from UserPrefs in initViews.
     */
    public String nickName, userAvatar;

    /**
     * 房间提示消息
     */
    private LiveIMMsg msg;
    /**
     * 15-second timer that removes the room tip message; releaseRemainTimer cancels it and clears
     * it in onDestroy.
     */
    private CountDownTimer countDownTimer;

    /**
     * Whole-number part of the stored coinNum string, parsed in initViews; stays 0 when that
     * string is empty.
     */
    private int coinNum;
    /**
     * Surface bound to the remote uid by the latest rebuild; it is null until the first one, and
     * switchVideo does nothing while it is null.
     */
    private SurfaceView remoteSurfaceView;


    private int backupCowPort;

    @BindView(R.id.btn_user_mei_yan)
    ImageView btnUserMeiYan;

    @BindView(R.id.btn_user_switch_camera)
    ImageView btnUserSwitchCamera;

    @BindView(R.id.btn_user_gift_send)
    ImageView btn_user_gift_send;

    private int rotationDegrees = 270;

    private String userToken, userUid;

    private GLSurfaceView glSurfaceView;

    /**
     * Follow state of the remote user; changeAttention picks the add or delete request from it,
     * and it changes only on a successful response or an AddAttentionEvent.
     */
    private boolean attentionFollowed;

    /**
     * Built on the first tap of a chat field and reused after that; agreeCall2 clears its input
     * after a successful send.
     */
    private InputTextDialog inputDialog;

    /**
     * Seconds left; showCountdown sets it and each RemainTimeTask tick lowers it by one, down to
     * 0.
     */
    private int remainSeconds;

    /**
     * Pending finish() posted once the countdown reaches 0; a later tick with time left removes
     * it, which cancels the close.
     */
    private FinishTask finishTask;
    private RemainTimeTask remainTimeTask;
    private TotalTimeTask totalTimeTask;
    /**
     * Shared by both timer tasks; created lazily on first use and set to null in onDestroy after
     * all its callbacks are removed.
     */
    private Handler mainHandler;
    /**
     * Built during construction, so it is tied to the looper of the thread that creates the
     * activity; it carries the delayed messages 9, 10 and 66.
     */
    private MessageHandler messageHandler = new MessageHandler(this);

    /**
     * Set in onDestroy; MessageHandler drops every message that arrives after it is set.
     */
    private boolean destroyed;
    /**
     * Latest status from roomLiveMasking; the layout rebuilds touch the mask overlays only while
     * it equals "1".
     */
    private String roomMaskStatus;

    @BindView(R.id.rv_guard_recycler)
    RecyclerView mRecyclerGuard;
    @BindView(R.id.bottom_right_layout)
    LinearLayout layoutBottomRight;
    @BindView(R.id.iv_open_guard)
    ImageView ivOpenGuard;
    @BindView(R.id.tv_compete_guard)
    TextView tvCompeteGuard;
    @BindView(R.id.current_guard_head_img)
    ImageView currentGuardHead;
    @BindView(R.id.head_img)
    ImageView imgHead;
    @BindView(R.id.close_head)
    ImageView closeHead;
    @BindView(R.id.close_img)
    ImageView imgClose;
    @BindView(R.id.send_gift_img)
    ImageView imgSendGift;
    @BindView(R.id.keyboard_img)
    ImageView imgKeyBoard;
    @BindView(R.id.face_more_img)
    ImageView ivFaceMore;
    @BindView(R.id.meiyan_img)
    ImageView imgMeiyan;
    @BindView(R.id.switch_camera_img)
    ImageView imgSwitchCamera;
    /**
     * Adapter for the horizontal guard list; initListeners starts it with null data.
     */
    private GuardListAdapter guardAdapter;

    private LiveImMsgAdapter messageAdapter;
    /**
     * Backs messageAdapter; room tips are added as type "3" entries and incoming chat as type "1".
     */
    private List<LiveIMMsg> messageList;

    /**
     * Built on first use and reused, so its listeners are attached once.
     */
    private BeautyDialog beautyDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the screen as running; onDestroy sets the same key back to false.
        PrefsCache.getInstance().putBoolean("isVideoLiveRunning", true);
        ApiDispatcher.getInstance().reportPageClick("videoRoom");
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_video_live_with_faceu_anchor;
    }

    @Override
    protected void initViews() {
        super.initViews();

        //页面需要用到的本地数据
        nickName = UserPrefs.getInstance().getString("nickName", "");
        userAvatar = UserPrefs.getInstance().getString("user_avator", "");
        userUid = UserPrefs.getInstance().getString("user_uid", "");
        userToken = UserPrefs.getInstance().getString("user_token", "");
        // Falls back to port 7676 when no value is stored.
        backupCowPort = PrefsCache.getInstance().getInt("backUpCowPort", 7676);

        // Parses the stored coin text as a double and keeps the integer part, e.g. "12.9" becomes
        // 12; text that is not a number makes Double.valueOf throw NumberFormatException.
        if (!TextUtils.isEmpty(UserPrefs.getInstance().getString("coinNum", "")) && !UserPrefs.getInstance().getString("coinNum", "").isEmpty()) {
            coinNum = Double.valueOf(UserPrefs.getInstance().getString("coinNum", "")).intValue();
        }
        // Copies the game_anchor_id preference into the inherited extraInfo field; it is empty
        // when unset.
        extraInfo = PrefsCache.getInstance().getString("game_anchor_id", "");
    }

    @Override
    public void initData() {
        super.initData();
        // Sets the novice-guide flag that onPause clears again.
        PrefsCache.getInstance().putBoolean("is_guide_home_novice", true);
        // Registers keyboardListener so that keyboard show and hide events reshape the bottom bar
        // and the chat list.
        KeyboardHeightHelper.attach(this, keyboardListener);
        // Sizes the side drawer to the display and opens it; see cancelCloseCountdown.
        cancelCloseCountdown();
        buildMessageList();
        glSurfaceView = findViewById(R.id.gl_surface_view);
        // Builds localWindowParams and remoteWindowParams, which onPostCreate and every later
        // layout swap reuse.
        buildLayoutParams();


        buildSizes();
        // For userType "2" the local mask starts visible and stays so until unmuted remote video
        // arrives in onRemoteVideoReady.
        if (userType.equals("2")) {
            rlLocalVideoMask.setVisibility(View.VISIBLE);
        } else {
            rlLocalVideoMask.setVisibility(View.GONE);
        }

        btnTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAddViewContainer.removeAllViews();
            }
        });
    }

    @Override
    public void initListeners() {
        guardAdapter = new GuardListAdapter();
        // The guard list starts empty.
        guardAdapter.setNewData(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerGuard.setLayoutManager(linearLayoutManager);
        mRecyclerGuard.setAdapter(guardAdapter);
        mRecyclerGuard.setHorizontalFadingEdgeEnabled(true);
        mRecyclerGuard.setFadingEdgeLength(30);
        // Stops parents such as the drawer from taking horizontal drags on the guard list;
        // returning false still lets the RecyclerView handle the event itself.
        mRecyclerGuard.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mRecyclerGuard.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        // Posts the plain string "hidden_pause" on the default EventBus for any subscriber to
        // String events.
        EventBus.getDefault().post("hidden_pause");
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Before any remote user joins, the local camera fills the screen through
        // remoteWindowParams, sits below other media surfaces and takes no clicks. A new
        // SurfaceView is made because setupLocalVideo binds the engine to the view passed in.
        super.onPostCreate(savedInstanceState);
        localWindowLayout.removeAllViews();
        localWindowLayout.setLayoutParams(remoteWindowParams);
        SurfaceView surfaceView = new SurfaceView(getBaseContext());
        localWindowLayout.addView(surfaceView);
        rtcEngine.setupLocalVideo(new VideoCanvas(surfaceView, 1, 0));
        surfaceView.setZOrderMediaOverlay(false);
        localWindowLayout.setClickable(false);
        // Loads the saved beauty levels; onPostCreate runs before onResume, so onResume applies
        // these loaded values and not the field defaults.
        startJoinTimeout();
    }


    private void buildMessageList() {
        // The list starts empty, 100 dp high, with a 60 px fading edge.
        messageList = new ArrayList<>();
        messageAdapter = new LiveImMsgAdapter(VideoLiveActivity.this, messageList);
        lvMessage.setListViewHeight(DensityUtils.getInstance().dp2px(this, 100));
        lvMessage.setAdapter(messageAdapter);
        lvMessage.setVerticalFadingEdgeEnabled(true);
        lvMessage.setFadingEdgeLength(60);
    }

    /**
     * 读取保存的美颜参数
     */
    private void startJoinTimeout() {
        // The defaults match the field initialisers, so with nothing saved the levels stay at 0.1,
        // 0.5 and 0.5.
        redLevel = PrefsCache.getInstance().getFloat("red_level", 0.1f);
        blurLevel = PrefsCache.getInstance().getFloat("blur_level", 0.5f);
        colorLevel = PrefsCache.getInstance().getFloat("color_level", 0.5f);
    }


    private void buildSizes() {
        spacingSmallPx = DensityUtils.getInstance().dp2px(
                getApplicationContext(), smallSpacingDp);
        textSpacingPx = DensityUtils.getInstance().dp2px(getApplicationContext(), textPaddingDp);
        avatarSizePx = DensityUtils.getInstance().dp2px(getApplicationContext(), avatarSizeDp);
        avatarSmallSizePx = DensityUtils.getInstance().dp2px(getApplicationContext(), smallAvatarSizeDp);
    }

    private void buildLayoutParams() {
        // Small window: 107 x 172 dp, aligned to the parent's right edge, with an 84 dp top margin
        // and a 16 dp right margin.
        localWindowWidthPx = DensityUtils.getInstance().dp2px(this, 107);
        localWindowHeightPx = DensityUtils.getInstance().dp2px(this, 172);
        marginRightPx = DensityUtils.getInstance().dp2px(this, 16);
        marginTopPx = DensityUtils.getInstance().dp2px(this, 84);
        localWindowParams =
                new RelativeLayout.LayoutParams(localWindowWidthPx, localWindowHeightPx);
        localWindowParams.setMargins(0, marginTopPx, marginRightPx, 0);
        localWindowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // Full-size params take the size that ScreenUtils2 reports, so the large window follows
        // that size and not its parent's.
        Point point = ScreenUtils2.getScreenSize(this);
        screenWidthPx = point.x;
        screenHeightPx = point.y;
        remoteWindowParams = new RelativeLayout.LayoutParams(screenWidthPx, screenHeightPx);
        remoteWindowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    }

    private void cancelCloseCountdown() {
        // Sizes the side-slip panel to the display, so the open drawer covers the whole screen.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        ViewGroup.LayoutParams rlLp = rlSideSlip.getLayoutParams();
        rlLp.width = dm.widthPixels;
        rlLp.height = dm.heightPixels;
        rlSideSlip.setLayoutParams(rlLp);
        // A transparent scrim keeps the video visible behind the open drawer.
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        // Widens the right drag edge to the full screen width, so a drag that starts anywhere can
        // move the drawer.
        setDrawerEdgeSize(this, drawerLayout, 1f);
        // The end drawer starts open.
        drawerLayout.openDrawer(Gravity.END);
        drawerLayout.setFocusableInTouchMode(false);
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Keeps the drawer above the video views during a slide; requestLayout applies the
                // new child order.
                drawerLayout.bringChildToFront(drawerView);
                drawerLayout.requestLayout();
            }
        });

    }

    @Override
    public void bindRemoteUser(UserBaseBean userBaseBean) {
        // The header avatar is requested with an image-processing query for a version 150 px high;
        // both images fall back to default_head while loading and on error.
        ImageLoader.with(this)
                .load(userBaseBean.getAvatar() + "?x-oss-process=image/resize,h_150")
                .placeholder(R.mipmap.default_head)
                .error(R.mipmap.default_head)
                .into(imgHead);
        ImageLoader.with(this)
                .load(userBaseBean.getAvatar())
                .placeholder(R.mipmap.default_head)
                .error(R.mipmap.default_head)
                .into(closeHead);
        tvNickName.setText(userBaseBean.getNickname());
        // Shows the remote uid through the id_number format string.
        tvId.setText(getString(R.string.id_number, userBaseBean.getUid()));
        matchInfo.getFromUser().getQuality_anchor();
    }


    @Override
    public void receiveMonthlyReward() {
        // Shows the running total and hides the close-video panel, then reads the follow state
        // from getRelation_attention_anchor; missing data or any value other than "1" shows the
        // not-followed icon.
        tvTotalTime.setVisibility(View.VISIBLE);
        rlCloseLocakVideo.setVisibility(View.GONE);


        MatchSuccessInfo.DataBean data = matchInfo.getData();
        if (data != null && "1".equals(data.getRelation_attention_anchor())) {
            attentionFollowed = true;
            tvFollow.setImageResource(R.mipmap.icon_live_attention);
        } else {
            attentionFollowed = false;
            tvFollow.setImageResource(R.mipmap.icon_live_un_attention);
        }
    }


    @Override
    public void requestRegisterCoupon() {
        // Mirror of receiveMonthlyReward: hides the total time, shows the close-video panel and
        // reads getRelationAttention instead.
        tvTotalTime.setVisibility(View.GONE);
        rlCloseLocakVideo.setVisibility(View.VISIBLE);

        MatchSuccessInfo.DataBean data = matchInfo.getData();
        if (data != null && "1".equals(data.getRelationAttention())) {
            attentionFollowed = true;
            tvFollow.setImageResource(R.mipmap.icon_live_attention);
        } else {
            attentionFollowed = false;
            tvFollow.setImageResource(R.mipmap.icon_live_un_attention);
        }
    }

    @Override
    public void requestSignInList() {
        // Passes the gift views to liveController so it can show gift messages and large SVGA, GIF
        // or surface animations.
        liveController.setAllViews(giftItemView, giftSurfaceView, img_svga, img_gif);
        liveController.setCoinListener(new ChatHelper.CoinUpdateListener() {
            @Override
            public void updateCoin(String s) {

            }
        });
    }

    @Override
    public void claimIntegral() {
        // Runs once: later calls find the tip already shown and skip. For userType "2" the tip
        // asks the other side to recharge and the remaining time shows; for other types the
        // low-gold tip and the recharge link show.
        if (!tvGoldLackTips.isShown()) {
            tvGoldLackTips.setVisibility(View.VISIBLE);
            rlTimeRemain.setVisibility(View.VISIBLE);
            if ("2".equals(userType)) {
                tvGoldLackTips.setText(R.string.remain_user_to_charge);
                tvTimeRemain.setVisibility(View.VISIBLE);
                tvCharge.setVisibility(View.GONE);
            } else {
                tvGoldLackTips.setText(R.string.your_gold_lack_tips);
                tvCharge.setVisibility(View.VISIBLE);
                tvTimeRemain.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showCountdown(int countdown) {
        // Restarts RemainTimeTask from the new value. Removing pending callbacks first keeps two
        // tick chains from running at once, so calling this twice with 120 still lowers the count
        // once per second.
        remainSeconds = countdown;
        if (remainTimeTask == null) {
            remainTimeTask = new RemainTimeTask();
        }
        if (mainHandler == null) {
            mainHandler = new Handler();
        }
        mainHandler.removeCallbacks(remainTimeTask);
        mainHandler.post(remainTimeTask);
    }


    @Override
    public void setTotalTime(int countdown) {
        // Restarts the elapsed clock from the given value through postTotalTime.
        elapsedSeconds = countdown;
        postTotalTime();
    }

    private void postTotalTime() {
        if (totalTimeTask == null) {
            totalTimeTask = new TotalTimeTask();
        }
        if (mainHandler == null) {
            mainHandler = new Handler();
        }
        // Removing before posting keeps a single TotalTimeTask chain, even when setTotalTime and
        // initBaseLayout both start it.
        mainHandler.removeCallbacks(totalTimeTask);
        mainHandler.post(totalTimeTask);
    }

    /**
     * Last mute state reported for the remote video; onRemoteVideoReady, reportJoinSuccess and
     * switchVideo read it.
     */
    private boolean remoteVideoMuted;

    @Override
    public void onRemoteVideoMuted(int uid, boolean muted) {
        System.out.println("onRemoteUserVideoMuted----------->" + muted);
        remoteVideoMuted = muted;
        // Only userType "2" reacts. Muted shows the mask and, if local video was in the small
        // window, runs buildRoomParams to put local video full screen; unmuted hides the mask.
        if ("2".equals(userType)) {
            if (muted) {
                rlLocalVideoMask.setVisibility(View.VISIBLE);
                if (isSmallWindowLocal) {
                    buildRoomParams();
                }
            } else {
                rlLocalVideoMask.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRemoteVideoReady(final int uid) {
        Log.e("VideoLive", "达人端：对方加入视频");
        System.out.println("setupRemoteVideo----------->" + uid);
        // Stored for every later rebind of the remote view.
        remoteUid3 = uid;
        // userType "2": while remote video is muted the mask stays and the layout changes only if
        // local video was small; otherwise the mask hides and buildRoomParams gives local full
        // screen with remote small. Other types get remote full screen with local small, and the
        // flag records that.
        if ("2".equals(userType)) {
            rlLocalVideoMask.setVisibility(View.VISIBLE);

            if (remoteVideoMuted) {
                rlLocalVideoMask.setVisibility(View.VISIBLE);
                if (isSmallWindowLocal) {
                    buildRoomParams();
                }
            } else {
                rlLocalVideoMask.setVisibility(View.GONE);
                buildRoomParams();
            }
        } else {
            reportJoinSuccess(uid);
            isSmallWindowLocal = true;
        }
    }

    @Override
    public void onBothJoined() {
        // Hides the low-gold tip and stops RemainTimeTask ticks; nulling the task makes the next
        // showCountdown create a new one.
        tvGoldLackTips.setVisibility(View.GONE);
        rlTimeRemain.setVisibility(View.GONE);
        if (mainHandler != null && remainTimeTask != null) {
            mainHandler.removeCallbacks(remainTimeTask);
            remainTimeTask = null;
        }
    }

    @Override
    public void requestLoginGift() {
        super.requestLoginGift();
        // After the base class work, adds the saved room tip to the chat.
        requestJoinRoom();

        // The WeChat button shows only when wxStatus is "2" and wxBuyEnabled is false; its label
        // depends on userType.
        if ("2".equals(wxStatus) && !wxBuyEnabled) {
            tvBuyWechat.setVisibility(View.VISIBLE);
        } else {
            tvBuyWechat.setVisibility(View.GONE);
        }

        if ("2".equals(userType)) {
            tvBuyWechat.setText("发送微信");
        } else {
            tvBuyWechat.setText("解锁微信");
        }
    }

    @Override
    public void initBaseLayout() {
        // For userType "2" the elapsed clock starts from elapsedSeconds, which is 1 unless
        // setTotalTime has already run.
        if ("2".equals(userType)) {
            postTotalTime();
        }
    }

    private void requestJoinRoom() {
        String roomTips = PrefsCache.getInstance().getString("roomTips", "");
        // Nothing is added when no tip is stored.
        if (!TextUtils.isEmpty(roomTips)) {
            msg = new LiveIMMsg();
            msg.setType("3");
            msg.setMessage(roomTips);
            messageList.add(msg);
            messageAdapter.notifyDataSetChanged();
            // Only onFinish matters: 15 s after it is added the tip is removed, and the list is
            // hidden if no message is left.
            countDownTimer = new CountDownTimer(15000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    messageList.remove(msg);
                    messageAdapter.notifyDataSetChanged();
                    if (messageAdapter.isEmpty()) {
                        lvMessage.setVisibility(View.GONE);
                    }
                }
            };
            countDownTimer.start();
        }
    }

    @OnClick({R.id.local_video_bottom, R.id.local_video_mask_layout, R.id.video_shrink_layout})
    public void switchVideo(View selectedFrame) {
        // Swapping needs a remote surface, so taps before the first layout rebuild are ignored.
        if (remoteSurfaceView == null) {
            return;
        }

        // Taps are also ignored while remote video is muted.
        if (remoteVideoMuted) {
            return;
        }

        // Example: with isSmallWindowLocal true, buildRoomParams puts local full screen and remote
        // small, and the flag becomes false; the next tap runs reportJoinSuccess and reverses it.
        if (isSmallWindowLocal) {
            buildRoomParams();
        } else {
            reportJoinSuccess(remoteUid3);
        }
        isSmallWindowLocal = !isSmallWindowLocal;
    }

    /**
     * False after reportJoinSuccess and true after buildRoomParams; roomLiveMasking reads it to
     * choose between mAddViewContainer and rlSmallVague.
     */
    private boolean remoteFullScreen = false;

    /**
     * Puts the local camera in the small window and the remote stream full screen.
     */
    private void reportJoinSuccess(int uid) {
        Log.e("VideoLive", "11111");
        remoteFullScreen = false;
        // With masking on, the full-screen overlay and its button replace the small-window
        // overlay, and the remote window stops taking clicks.
        if (!TextUtils.isEmpty(roomMaskStatus) && roomMaskStatus.equals("1")) {
            rlSmallVague.setVisibility(View.GONE);
            mAddViewContainer.setVisibility(View.VISIBLE);
            btnAddView.setVisibility(View.VISIBLE);
            remoteWindowLayout.setClickable(false);
        }
        // Each FrameLayout is emptied, resized and given a new SurfaceView before the engine binds
        // to it; the local surface is ordered above other media surfaces so the small window shows
        // over the remote one.
        localWindowLayout.removeAllViews();
        localWindowLayout.setLayoutParams(localWindowParams);
        SurfaceView surfaceView = new SurfaceView(getBaseContext());
        localWindowLayout.addView(surfaceView);
        rtcEngine.setupLocalVideo(new VideoCanvas(surfaceView, 1, 0));
        surfaceView.setZOrderMediaOverlay(true);
        localWindowLayout.setClickable(true);

        remoteWindowLayout.removeAllViews();
        remoteWindowLayout.setLayoutParams(remoteWindowParams);
        remoteSurfaceView = new SurfaceView(getBaseContext());
        remoteWindowLayout.addView(remoteSurfaceView);
        rtcEngine.setupRemoteVideo(new VideoCanvas(remoteSurfaceView, 1, uid));
        remoteWindowLayout.setClickable(false);

        // The camera-off panel shows the user's own avatar while remote video is muted and
        // add_view_bg otherwise.
        if (remoteVideoMuted) {
            String userAvatar = UserPrefs.getInstance().getString("user_avator", "");
            ImageLoader.with(this)
                    .load(userAvatar)
                    .placeholder(R.mipmap.default_head)
                    .error(R.mipmap.default_head)
                    .into(countDwonAvatarImg);
        } else {
            countDwonAvatarImg.setImageResource(R.mipmap.add_view_bg);

        }

        if (cbUserLocalVideo.isChecked()) {
            rlCountDownLayout.setVisibility(View.VISIBLE);
        } else {
            rlCountDownLayout.setVisibility(View.GONE);
        }
        ivArrow.setVisibility(View.GONE);
        tvArrowTips.setVisibility(View.GONE);
        rlLocalVideoShrink.setVisibility(View.GONE);
    }

    /**
     * Same local-small and remote-full layout as reportJoinSuccess, without the mask overlays,
     * remoteFullScreen or the avatar; it also sets the remote surface below media overlays.
     * MessageHandler message 9 calls it.
     */
    private void showSwappedLayout(int uid) {
        Log.e("VideoLive", "222222");

        localWindowLayout.removeAllViews();
        localWindowLayout.setLayoutParams(localWindowParams);
        SurfaceView surfaceView = new SurfaceView(getBaseContext());
        localWindowLayout.addView(surfaceView);
        rtcEngine.setupLocalVideo(new VideoCanvas(surfaceView, 1, 0));
        surfaceView.setZOrderMediaOverlay(true);
        localWindowLayout.setClickable(true);


        remoteWindowLayout.removeAllViews();
        remoteWindowLayout.setLayoutParams(remoteWindowParams);
        remoteSurfaceView = new SurfaceView(getBaseContext());
        remoteWindowLayout.addView(remoteSurfaceView);
        rtcEngine.setupRemoteVideo(new VideoCanvas(remoteSurfaceView, 1, uid));
        remoteSurfaceView.setZOrderMediaOverlay(false);
        remoteWindowLayout.setClickable(false);

        if (cbUserLocalVideo.isChecked()) {
            rlCountDownLayout.setVisibility(View.VISIBLE);
        } else {
            rlCountDownLayout.setVisibility(View.GONE);
        }
        ivArrow.setVisibility(View.GONE);
        tvArrowTips.setVisibility(View.GONE);
        rlLocalVideoShrink.setVisibility(View.GONE);
    }


    /**
     * Runs for userType "1" when a camera checkbox changes: rebuilds local small with remote full
     * and loads the user's own avatar, with live_avatar_bg as fallback.
     */
    private void onRemoteMicMuted(int uid, boolean isPip) {
        Log.e("VideoLive", "333333");
        localWindowLayout.removeAllViews();
        localWindowLayout.setLayoutParams(localWindowParams);
        SurfaceView surfaceView = new SurfaceView(getBaseContext());
        localWindowLayout.addView(surfaceView);
        rtcEngine.setupLocalVideo(new VideoCanvas(surfaceView, 1, 0));
        localWindowLayout.setClickable(true);


        remoteWindowLayout.removeAllViews();
        remoteWindowLayout.setLayoutParams(remoteWindowParams);
        remoteSurfaceView = new SurfaceView(getBaseContext());
        remoteWindowLayout.addView(remoteSurfaceView);
        rtcEngine.setupRemoteVideo(new VideoCanvas(remoteSurfaceView, 1, uid));
        remoteWindowLayout.setClickable(false);
        String userAvatar = UserPrefs.getInstance().getString("user_avator", "");
        ImageLoader.with(this)
                .load(userAvatar)
                .placeholder(R.mipmap.live_avatar_bg)
                .error(R.mipmap.live_avatar_bg)
                .into(countDwonAvatarImg);

        // isPip true (camera on) puts the small local surface on top; false (camera off) orders
        // the full-screen remote surface above the local one, so the local window is covered.
        if (isPip) {
            surfaceView.setZOrderMediaOverlay(true);
            remoteSurfaceView.setZOrderMediaOverlay(false);

            rlLocalVideoShrink.setVisibility(View.GONE);
        } else {
            surfaceView.setZOrderMediaOverlay(false);
            remoteSurfaceView.setZOrderMediaOverlay(true);
        }
    }

    /**
     * Opposite of reportJoinSuccess: remote video goes into the small window, above media surfaces
     * and clickable, and local video fills the screen beneath; remoteFullScreen becomes true.
     */
    private void buildRoomParams() {
        Log.e("VideoLive", "444444");
        remoteFullScreen = true;

        // With masking on, the small-window overlay shows and the full-screen container hides.
        if (!TextUtils.isEmpty(roomMaskStatus) && roomMaskStatus.equals("1")) {
            rlSmallVague.setVisibility(View.VISIBLE);
            mAddViewContainer.setVisibility(View.GONE);
        }

        remoteWindowLayout.removeAllViews();
        remoteSurfaceView = new SurfaceView(getBaseContext());
        remoteSurfaceView.setZOrderMediaOverlay(true);
        remoteWindowLayout.setLayoutParams(localWindowParams);
        remoteWindowLayout.addView(remoteSurfaceView);
        rtcEngine.setupRemoteVideo(new VideoCanvas(remoteSurfaceView, 1, remoteUid3));
        remoteWindowLayout.setClickable(true);

        localWindowLayout.removeAllViews();
        localWindowLayout.setLayoutParams(remoteWindowParams);
        SurfaceView surfaceView = new SurfaceView(getBaseContext());
        localWindowLayout.addView(surfaceView);
        rtcEngine.setupLocalVideo(new VideoCanvas(surfaceView, 1, 0));
        surfaceView.setZOrderMediaOverlay(false);
        localWindowLayout.setClickable(false);
    }

    @OnClick(R.id.follow_btn)
    public void changeAttention() {
        // The flag flips only in the success callbacks, so a failed request leaves the icon as it
        // was.
        if (attentionFollowed) {//已经关注了，点击取消关注
            reportJoinOk();
        } else {//没有关注，点击关注
            initRtcEngine();
        }
    }

    /**
     * Posts to_uid to the add-follow endpoint. Code "0" marks the user followed and swaps the
     * icon, any other code toasts the server message, and a network failure toasts
     * add_attention_fail.
     */
    public void initRtcEngine() {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object jsonString) {
                JsonParser jsonParser = new JsonParser();
                BaseBean baseBean = jsonParser.fromJson((String) jsonString, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    ToastUtils.showToastById(getApplicationContext(), R.string.add_attention_success);
                    attentionFollowed = true;
                    tvFollow.setImageResource(R.mipmap.icon_live_attention);
                } else {
                    String errorMsg = baseBean.getMsg();
                    ToastUtils.showToast(getApplicationContext(), errorMsg);
                }
            }

            @Override
            public void onFail(Object o) {
                ToastUtils.showToastById(getApplicationContext(), R.string.add_attention_fail);
            }
        }, "post", reportSendHeartFail(), "api/User.Attention/add");
    }

    /**
     * Posts to_uid to the unfollow endpoint; code "0" clears the flag and the icon, and both a
     * non-zero code and a network failure toast cancel_attention_fail.
     */
    private void reportJoinOk() {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object jsonString) {
                JsonParser jsonParser = new JsonParser();
                BaseBean baseBean = jsonParser.fromJson((String) jsonString, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    ToastUtils.showToastById(getApplicationContext(), R.string.cancel_attention_success);
                    attentionFollowed = false;
                    tvFollow.setImageResource(R.mipmap.icon_live_un_attention);
                } else {
                    ToastUtils.showToastById(getApplicationContext(), R.string.cancel_attention_fail);
                }
            }

            @Override
            public void onFail(Object o) {
                ToastUtils.showToastById(getApplicationContext(), R.string.cancel_attention_fail);
            }
        }, "post", reportSendHeartFail(), "api/User.Attention/del");
    }

    /**
     * Builds the single to_uid parameter from remoteUid; the add and delete follow requests share
     * it.
     */
    private HashMap<String, String> reportSendHeartFail() {
        HashMap<String, String> param = new HashMap<>();
        param.put("to_uid", remoteUid);
        return param;
    }

    @OnClick({R.id.head_img})
    public void onHeadClick() {
        // Opens the remote user's profile with a flag saying it was opened from the live room.
        Intent intent = new Intent(VideoLiveActivity.this, PersonalCenterActivity.class);
        intent.putExtra("toUid", remoteUid);
        intent.putExtra("isStartByLiveRoom", true);
        startActivity(intent);
    }

    @OnClick(R.id.expand_img)
    public void showLocalVideo() {
        // Clears the inherited isFirstCall flag, then puts local video small and remote video full
        // screen.
        isFirstCall = false;
        reportJoinSuccess(remoteUid3);
    }

    @OnClick(R.id.buy_wechat)
    public void recommendOrBuyWechat() {
        // userType "1" gets the unlock dialog; any other type sends its own WeChat through
        // recommendWechat.
        if ("1".equals(userType)) {
            showWechatSellDialog("解锁对方的微信");
        } else {
            recommendWechat();
        }
    }

    @OnClick(R.id.charge_tv)
    public void toCharge() {
        // Only userType "1" opens the recharge dialog from here.
        if ("1".equals(userType)) {
            showRechargeDialog();
        }
    }

    @OnClick(R.id.meiyan_img)
    public void playMoreStatus() {
        // Acts only while ivFaceMore is visible: it shows the beauty and camera buttons and hides
        // ivFaceMore, otherwise the tap does nothing.
        if (ivFaceMore.getVisibility() == View.VISIBLE) {
            imgMeiyan.setVisibility(View.VISIBLE);
            imgSwitchCamera.setVisibility(View.VISIBLE);
            ivFaceMore.setVisibility(View.GONE);
            return;
        }
    }


    /**
     * 用户端摄像头按钮集合
     */
    @OnClick(R.id.btn_user_mei_yan)
    public void playUserMoreStatus() {
        //美颜和摄像头按钮展开或者隐藏
        if (this.btnUserMeiYan.getVisibility() == View.VISIBLE) {
            // INVISIBLE keeps the buttons' space in the layout, so the bar around them does not
            // shift.
            this.btnUserMeiYan.setVisibility(View.INVISIBLE);
            this.btnUserSwitchCamera.setVisibility(View.INVISIBLE);
            return;
        }
        this.btnUserMeiYan.setVisibility(View.VISIBLE);
        this.btnUserSwitchCamera.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.game_img, R.id.user_game_img})
    public void playGame() {
        showGameDialog();
    }

    @OnClick({R.id.switch_camera_img, R.id.btn_user_switch_camera})
    public void switchCamera() {
        rtcEngine.switchCamera();
    }

    /**
     * 点击美颜按钮后弹出来的 Popup
     */
    @OnClick(R.id.btn_user_meiyan)
    public void addMeiyan() {
        // The bottom bar and the button row hide while the dialog is open; its dismiss listener
        // restores only rlBtnContain.
        reportJoinFail();
        llBottom.setVisibility(View.GONE);
        rlBtnContain.setVisibility(View.GONE);
    }

    /**
     * 美颜滤镜主体
     */
    private void reportJoinFail() {
        // Built once, so the listeners set here stay attached for every later show.
        if (beautyDialog == null) {
            beautyDialog = new BeautyDialog(this);
            beautyDialog.setBeautyListener((blurLevel, colorLevel, redLevel) -> {
                // Sends the chosen levels straight to the engine with the same fixed 1 and 0.3f
                // that onResume uses; the lambda parameters shadow the same-named fields, so those
                // fields are not updated here.
                rtcEngine.setBeautyEffectOptions(true, new BeautyOptions(1, colorLevel, blurLevel, redLevel, 0.3f));
            });
            beautyDialog.setOnDismissListener(dialog -> {
                rlBtnContain.setVisibility(View.VISIBLE);
            });
        }
        beautyDialog.show();
    }

    /**
     * 打开关闭摄像头
     */
    @OnCheckedChanged({R.id.close_video_cb, R.id.user_close_video_cb})
    public void muteVideo(CompoundButton compoundButton, boolean isChecked) {
        // userType "1" mutes or unmutes the local stream together with the layout change; other
        // types only toggle rlCountDownLayout and never call muteLocalVideoStream.
        if (userType.equals("1")) {
            if (isChecked) {
                ToastUtils.showToast(getApplicationContext(), "摄像头已关闭，对方无法看到");
                onRemoteMicMuted(remoteUid3, false);
                rlCountDownLayout.setVisibility(View.VISIBLE);
            } else {
                ToastUtils.showToast(getApplicationContext(), "摄像头已开启，对方可以看到");
                onRemoteMicMuted(remoteUid3, true);
                rlCountDownLayout.setVisibility(View.GONE);
            }
            rtcEngine.muteLocalVideoStream(isChecked);
        } else {
            if (isChecked) {
                rlCountDownLayout.setVisibility(View.VISIBLE);
                countDwonAvatarImg.setImageResource(R.mipmap.add_view_bg);
            } else {
                rlCountDownLayout.setVisibility(View.GONE);
            }
        }

        // Whichever checkbox fired, cbUserLocalVideo hides behind a spinner, so it cannot be
        // toggled again until message 10 restores it 2.8 s later.
        cbUserLocalVideo.setVisibility(View.GONE);
        pbChangeProgress.setVisibility(View.VISIBLE);
        messageHandler.sendEmptyMessageDelayed(10, 2800);
    }

    @OnClick({R.id.send_gift_img, R.id.user_gift_send_img})
    public void sendGift() {
        // The dialog opens in its userType "2" mode for that type; chat and buttons stay hidden
        // until onControllerTap restores them.
        boolean isAnchor = "2".equals(userType);
        liveController.showGiftDialog(isAnchor);
        llBottom.setVisibility(View.GONE);
        lvMessage.setVisibility(View.GONE);
        rlBtnContain.setVisibility(View.GONE);
    }

    @Override
    public void onControllerTap() {
        // Restores the chat list and the button row after the base handling; llBottom stays
        // hidden.
        super.onControllerTap();
        lvMessage.setVisibility(View.VISIBLE);
        rlBtnContain.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.iv_open_guard)
    public void setOpenGuard() {
        // Built with matchInfo; coin changes reported by the popup refresh the coin shown in
        // liveController's dialog.
        GuardBuyPopup guardPopup = new GuardBuyPopup(this, matchInfo);
        guardPopup.setOnUpdateConnListener(new GuardBuyPopup.OnCoinUpdateListener() {
            @Override
            public void onCoinUpdated(String coin) {
                liveController.updateDialogCoin(coin);
            }
        });
        new XPopup.Builder(this)
                .asCustom(guardPopup)
                .show();
    }

    @OnClick(R.id.tv_compete_guard)
    public void setCompeteGuard() {
        // Sends peerUid rather than remoteUid; only a non-zero response code gives feedback, and a
        // network failure is silent.
        HashMap<String, String> map = new HashMap<>();
        map.put("to_uid", peerUid);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object jsonString) {
                BaseBean b = new JsonParser().fromJson(jsonString.toString(), BaseBean.class);
                if (!b.getCode().equals("0")) {
                    ToastUtils.showToast(getApplicationContext(), b.getMsg());
                }
            }

            @Override
            public void onFail(Object o) {
            }
        }, "post", map, "api/Room.Guard/compete");
    }


    @OnClick({R.id.chat_message_et, R.id.user_chat_message_et})
    public void openKeyBoard() {
        // The dialog is built once and registered with this activity as its SubmitListener.
        if (inputDialog == null) {
            inputDialog = new InputTextDialog(this);
            inputDialog.setSubmitListener(this);
        }
        // Stretches the dialog to full width, shows it and opens the keyboard 150 ms later.
        loadChargePackage();
        // On dismiss the keyboard closes and the list returns to a 17 px bottom margin and a 190
        // dp height.
        inputDialog.setDismissListener(new InputTextDialog.DismissListener() {
            @Override
            public void onDismissRequested() {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(rlBtnContain.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                RelativeLayout.LayoutParams lvParams = (RelativeLayout.LayoutParams) lvMessage.getLayoutParams();
                lvParams.bottomMargin = 17;
                lvMessage.setLayoutParams(lvParams);
                lvMessage.setListViewHeight(DensityUtils.getInstance().dp2px(VideoLiveActivity.this, 190));
            }
        });
        inputDialog.setKeyboardListener(new InputTextDialog.KeyboardHeightListener() {
            @Override
            public void onKeyboardHeight(int keyboardHeight) {
                // When is_show_game is "1", which is also the default when unset, the list sits 70
                // dp above the keyboard and is 100 dp high; e.g. a 900 px keyboard with 70 dp at
                // 210 px gives a 1110 px bottom margin.
                if (PrefsCache.getInstance().getString("is_show_game","1").equals("1")) {
                    int bottomMargin = DensityUtils.getInstance().dp2px(VideoLiveActivity.this, 70);
                    RelativeLayout.LayoutParams lvParams = (RelativeLayout.LayoutParams) lvMessage.getLayoutParams();
                    lvParams.bottomMargin = keyboardHeight + bottomMargin;
                    lvMessage.setLayoutParams(lvParams);
                    lvMessage.setListViewHeight(DensityUtils.getInstance().dp2px(VideoLiveActivity.this, 100));
                }
            }
        });


    }

    @Override
    public void onDialogHeight(int keyboardHeight) {

    }

    @Override
    public void onInviteDismissed() {

    }

    private void loadChargePackage() {
        if (inputDialog != null) {
            // Sets the dialog window's width to the default display width before show().
            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams dialogWindowAttr = inputDialog.getWindow().getAttributes();
            dialogWindowAttr.width = display.getWidth();
            inputDialog.getWindow().setAttributes(dialogWindowAttr);
            inputDialog.show();
            // Message 66 toggles the soft keyboard 150 ms after the dialog is shown.
            messageHandler.sendEmptyMessageDelayed(66, 150);
        }
    }

    @OnClick({R.id.close_img, R.id.close_head})
    public void leaveRoom() {
        // Leaves the room through the inherited onQuitRequested.
        onQuitRequested();
    }

    /**
     * Parameters for sendText: room_id, to_uid and the typed message.
     */
    private HashMap<String, String> homeAgreeCall(String message) {
        HashMap<String, String> param = new HashMap<>();
        param.put("room_id", roomId);
        param.put("to_uid", remoteUid);
        param.put("message", message);
        return param;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveTextMessage(SocketBaseBean<MessageSocketBean> socketBaseBean) {
        MessageSocketBean messageSocketBean = socketBaseBean.getData();
        MessageSocketBean.DataBean messageSocketBeanData = messageSocketBean.getData();
        // Accepts only messages for this room whose type is not "topic", and turns each into a
        // type "1" entry with the sender's name, VIP flags, level and user type.
        if (roomId.equals(messageSocketBeanData.getRoom_id()) && !"topic".equals(messageSocketBeanData.getType())) {
            LiveIMMsg msg = new LiveIMMsg();
            String fromId = messageSocketBean.getFromUser().getUid();
            LogUtils.debug("receiveTextMessage()", messageSocketBeanData.getRoom_id() + "=dataBean.getRoom_id()");
            LogUtils.debug("receiveTextMessage()", remoteUid + "=toUid");
            LogUtils.debug("receiveTextMessage()", fromId + "=fromId");
            msg.setType("1");
            msg.setIs_svip(messageSocketBean.getFromUser().getIs_svip());
            msg.setIs_vip(messageSocketBean.getFromUser().getIs_vip());
            msg.setLevel(messageSocketBean.getFromUser().getLevel());
            msg.setUser_type(messageSocketBean.getFromUser().getUser_type());
            msg.setName(messageSocketBean.getFromUser().getNickname());
            msg.setMessage(messageSocketBeanData.getMsg());
            messageList.add(msg);
            messageAdapter.notifyDataSetChanged();
        }

        // Runs for every event, even one filtered out above: the list is shown and scrolled to its
        // last row, and with an empty list setSelection receives -1.
        if (!lvMessage.isShown()) {
            lvMessage.setVisibility(View.VISIBLE);
        }

        lvMessage.setSelection(messageList.size() - 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveWxSellMessage(WxRecommendBean recommendBean) {
        // Any WxRecommendBean event opens the WeChat dialog; the bean's contents are not read.
        showWechatSellDialog("对方向你发来她的个人微信");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveGetIntegral(PopupBean socketBaseBean) {
        // Only popups with a non-empty type and the popup_type "u_points" store the anchor points
        // under "points" and close liveController's dialog.
        if (!TextUtils.isEmpty(socketBaseBean.getType())) {
            if (TextUtils.equals("u_points", socketBaseBean.getData().getPopup_type())) {
                UserPrefs.getInstance().put("points", socketBaseBean.getData().getAnchor_points());
                liveController.dismissDialog();
            }
        }
    }


    private void setDrawerEdgeSize(Activity context, DrawerLayout drawerLayout,
                                   float displayWidthPercentage) {
        // Reflection reaches DrawerLayout's private mRightDragger and its ViewDragHelper's
        // mEdgeSize; if a field is missing or cannot be accessed, the exception is swallowed and
        // the default edge stays.
        if (context == null || drawerLayout == null) {
            return;
        }
        try {
            Field mRightDraggerField = drawerLayout.getClass().getDeclaredField("mRightDragger");
            mRightDraggerField.setAccessible(true);
            ViewDragHelper mRightDragger = (ViewDragHelper) mRightDraggerField.get(drawerLayout);
            Field mEdgeSizeField = mRightDragger.getClass().getDeclaredField("mEdgeSize");
            mEdgeSizeField.setAccessible(true);
            int mEdgeSize = mEdgeSizeField.getInt(mRightDragger);
            Point displaySize = new Point();
            context.getWindowManager().getDefaultDisplay().getSize(displaySize);
            // The edge only grows, taking the larger of the current size and the display width
            // times the percentage; with 1f on a 1080 px wide display it becomes 1080 px.
            mEdgeSizeField.setInt(mRightDragger, Math.max(mEdgeSize, (int) (displaySize.x *
                    displayWidthPercentage)));
        } catch (NoSuchFieldException e) {
            // ignore
        } catch (IllegalArgumentException e) {
            // ignore
        } catch (IllegalAccessException e) {
            // ignore
        }
    }

    /**
     * 发送文字消息，成功后清空输入框
     */
    @Override
    public void agreeCall2(String message) {
        // Code "0" clears the dialog's input and any other code toasts the server message; a
        // network failure is silent.
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object jsonString) {
                JsonParser jsonParser = new JsonParser();
                BaseBean baseBean = jsonParser.fromJson((String) jsonString, BaseBean.class);

                if ("0".equals(baseBean.getCode())) {
                    inputDialog.clearInput();
                } else {
                    String errorMsg = baseBean.getMsg();
                    ToastUtils.showToast(getApplicationContext(), errorMsg);
                }
            }

            @Override
            public void onFail(Object o) {
            }
        }, "post", homeAgreeCall(message), "api/Room.message/sendText");
    }

    @Override
    public boolean isActivityAlive() {
        // True while the activity is neither destroyed nor finishing; keyboardListener checks it
        // before dismissing the input dialog.
        return !isDestroyed() && !isFinishing();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies the current beauty levels on every resume; the engine's return code is only
        // logged.
        int beautyEffectOptions = rtcEngine.setBeautyEffectOptions(true, new BeautyOptions(1, colorLevel, blurLevel, redLevel, 0.3f));
        Log.e("VideoLive", "达人端美颜开启：" + beautyEffectOptions);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the novice-guide flag that initData set.
        PrefsCache.getInstance().putBoolean("is_guide_home_novice", false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // MessageHandler drops late messages once this flag is set; the running flag set in
        // onCreate is cleared below.
        destroyed = true;
        EventBus.getDefault().post("is_upload_log");
        PrefsCache.getInstance().putBoolean("isVideoLiveRunning", false);
        LogUtils.info(TAG, "onDestroy");
        // Removes all handler callbacks, which stops both timer tasks and any pending FinishTask,
        // then cancels the room tip timer.
        buildPackageParams();
        releaseRemainTimer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAddAttentionStatus(AddAttentionEvent addAttentionEvent) {
        // Keeps the follow flag and icon in step with follow changes posted on the EventBus.
        if (addAttentionEvent.isHasAttention()) {
            attentionFollowed = true;
            tvFollow.setImageResource(R.mipmap.icon_live_attention);
        } else {
            attentionFollowed = false;
            tvFollow.setImageResource(R.mipmap.icon_live_un_attention);
        }
    }

    private void buildPackageParams() {
        // Nulling the handler makes the next showCountdown or postTotalTime create a new one.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
    }

    private void releaseRemainTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void roomLiveMasking(MaskingDataBean maskingSocketBean) {
        LogUtils.debug("roomLiveMasking()", maskingSocketBean.getData().getStatus() + "maskingSocketBean.getStatus()");
        LogUtils.debug("roomLiveMasking()", isSmallWindowLocal + "isSmallWindowLocal");
        // Status "1" is stored and shows the overlay for the current layout: rlSmallVague when
        // remoteFullScreen is true, mAddViewContainer otherwise. Any other status, empty included,
        // is stored as well and hides both.
        if (!TextUtils.isEmpty(maskingSocketBean.getData().getStatus()) && maskingSocketBean.getData().getStatus().equals("1")) {
            roomMaskStatus = maskingSocketBean.getData().getStatus();
            if (remoteFullScreen) {
                rlSmallVague.setVisibility(View.VISIBLE);
            } else {
                mAddViewContainer.setVisibility(View.VISIBLE);
            }
        } else {
            roomMaskStatus = maskingSocketBean.getData().getStatus();
            mAddViewContainer.setVisibility(View.GONE);
            rlSmallVague.setVisibility(View.GONE);
        }
    }

    /**
     * Ticks once a second while remainSeconds is above 0 and posts itself again; at 0 it stops
     * ticking and schedules FinishTask 10 s later.
     */
    private class RemainTimeTask implements Runnable {
        @Override
        public void run() {
            if (remainSeconds > 0) {
                // 1. 更新数据
                int minute = remainSeconds / 60;
                // Example: 125 s left gives 2 min 5 s for the time_remain string.
                int second = remainSeconds % 60;
                float remainSecondsThold = 300;
                // Fills against a fixed 300 s scale: 125 s left gives (300 - 125) / 300 * 100,
                // about 58.3; more than 300 s gives a negative value, e.g. about -33.3 at 400 s.
                float progress = (remainSecondsThold - remainSeconds) / remainSecondsThold * 100f;
                String timeRemain = getString(R.string.time_remain, minute, second);
                // 2. 设置数据
                pbTimeRemain.setProgress(progress);
                pbTimeRemain.invalidate();
                // Only userType "2" sees the countdown text; the ring updates for every type.
                if ("2".equals(userType)) {
                    tvTimeRemain.setText(timeRemain);
                }
                // 3. 前进
                --remainSeconds;
                // Removing before reposting keeps a single pending tick.
                mainHandler.removeCallbacks(this);
                mainHandler.postDelayed(this, 1000);

                // A tick with time left cancels a finish scheduled by an earlier run that reached
                // 0, e.g. when showCountdown adds time during the 10 s wait.
                if (finishTask != null) {
                    mainHandler.removeCallbacks(finishTask);
                }
            } else if (mainHandler != null) {
                // In this branch the task is not reposted, so ticking stays stopped until
                // showCountdown posts it again.
                finishTask = new FinishTask();
                mainHandler.postDelayed(finishTask, 1000 * 10);
            }
        }
    }

    private class FinishTask implements Runnable {
        @Override
        public void run() {
            // Closes the screen once the 10 s wait after the countdown ends.
            finish();
        }
    }

    /**
     * Shows elapsedSeconds formatted by DateUtils, adds one and reposts itself every second with
     * no stop condition; onDestroy's removeCallbacksAndMessages ends it.
     */
    private class TotalTimeTask implements Runnable {
        @Override
        public void run() {
            // 1. 更新数据
            String totalTime = DateUtils.getInstance().formatMinutesAsClock(elapsedSeconds);
            // 2. 设置数据
            tvTotalTime.setText(totalTime);

            // 3. 前进
            ++elapsedSeconds;

            // 4. 运行
            mainHandler.removeCallbacks(this);
            // The removal above keeps only this one delayed copy pending.
            mainHandler.postDelayed(this, 1000);
        }
    }

    //开启和关闭镜头的处理
    private static class MessageHandler extends Handler {

        /**
         * The soft reference does not keep the activity alive by itself; handleMessage returns
         * when it has been cleared or the activity is destroyed.
         */
        private SoftReference<VideoLiveActivity> activityRef;

        public MessageHandler(VideoLiveActivity activity) {
            this.activityRef = new SoftReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (activityRef.get() == null || activityRef.get().destroyed) {
                return;
            }
            // 9 rebuilds the local-small layout through showSwappedLayout, 10 restores the camera
            // checkbox after the 2.8 s wait, 66 toggles the soft keyboard for the input dialog,
            // and other codes are ignored.
            switch (msg.what) {
                case 9:
                    activityRef.get().showSwappedLayout(activityRef.get().remoteUid3);
                    break;
                case 10:
                    activityRef.get().cbUserLocalVideo.setVisibility(View.VISIBLE);
                    activityRef.get().pbChangeProgress.setVisibility(View.GONE);
                    break;
                case 66:
                    InputMethodManager imm = (InputMethodManager) activityRef.get().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
            }
        }
    }

    /**
     * 键盘弹出
     */
    private KeyboardHeightHelper.KeyboardHeightListener keyboardListener = new KeyboardHeightHelper.KeyboardHeightListener() {
        @Override
        public void onKeyboardShown(int keyboardHeight) {
            // Stores the height and hides the bottom bar and the button row while the keyboard is
            // up.
            VideoLiveActivity.this.keyboardHeight = keyboardHeight;
            llBottom.setVisibility(View.GONE);
            rlBtnContain.setVisibility(View.GONE);
        }


        @Override
        public void onKeyboardHidden(int keyboardHeight) {
            rlBtnContain.setVisibility(View.VISIBLE);
            // Root view height minus the visible frame's bottom gives the space still covered at
            // the bottom; e.g. a 2340 px root with the frame ending at 2214 gives 126 px.
            Rect r = new Rect();
            VideoLiveActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int screenHeight = VideoLiveActivity.this.getWindow().getDecorView().getRootView().getHeight();
            int keyboardHeight2 = screenHeight - r.bottom;

            RelativeLayout.LayoutParams lvParams = (RelativeLayout.LayoutParams) lvMessage.getLayoutParams();
            // Resets the list to a 17 px margin and a 190 dp height; when is_show_game is "1", the
            // branch below replaces these with keyboardHeight2 plus 70 dp and a 100 dp height.
            lvParams.bottomMargin = 17;
            lvMessage.setLayoutParams(lvParams);
            lvMessage.setListViewHeight(DensityUtils.getInstance().dp2px(VideoLiveActivity.this, 190));


            // Closing the keyboard also dismisses the input dialog, but only while isActivityAlive
            // is true.
            if (inputDialog != null && inputDialog.isShowing() && isActivityAlive()) {
                inputDialog.dismiss();
            }

            if(PrefsCache.getInstance().getString("is_show_game","1").equals("1")){
                int bottomMargin = DensityUtils.getInstance().dp2px(VideoLiveActivity.this, 70);
                RelativeLayout.LayoutParams lvParams2 = (RelativeLayout.LayoutParams) lvMessage.getLayoutParams();
                lvParams2.bottomMargin = keyboardHeight2 + bottomMargin;
                lvMessage.setLayoutParams(lvParams2);
                lvMessage.setListViewHeight(DensityUtils.getInstance().dp2px(VideoLiveActivity.this, 100));
            }
        }
    };
}
