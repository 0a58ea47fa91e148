/*
 * Runs a two-party live video call screen on the RTC engine. It places the local camera and the
 * remote user's video into a full-screen container and a small-window container, and re-places
 * them on taps, camera toggles and remote mute callbacks. A chat list is fed by EventBus socket
 * events and sent through ApiDispatcher, and it is moved above the soft keyboard. One shared
 * timerHandler drives a trial countdown, which ends the activity 10 seconds after reaching zero,
 * and a call-duration clock; onDestroy clears both. Most branches depend on userType, where "1"
 * and "2" choose between the two sides of the call.
 */
package swb.ijp.chat;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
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
 * 直播端
 */
public class LiveAnchorActivity extends LiveRoomActivity2 implements InputTextDialog.SubmitListener {
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.bottom_right_layout)
    LinearLayout layoutBottomRight;
    @BindView(R.id.local_video_layout)
    FrameLayout localWindowLayout;
    @BindView(R.id.remote_video_layout)
    FrameLayout remoteWindowLayout;
    /**
     * Bound together with cbUserLocalVideo to muteVideo, so checking either box stops the local
     * video stream and unchecking it resumes the stream.
     */
    @BindView(R.id.close_video_cb)
    CheckBox cbLocalVideo;
    /**
     * Shown in place of cbUserLocalVideo for 2.8 seconds after each camera toggle; UiHandler
     * message 10 swaps them back.
     */
    @BindView(R.id.user_close_video_cb_hint)
    ProgressBar pbChangeProgress;
    @BindView(R.id.user_close_video_cb)
    CheckBox cbUserLocalVideo;
    /**
     * Cover for the small window; reportJoinSuccess, arrangeVideoWindowsAlt and muteVideo show it
     * while the camera-off checkbox is checked.
     */
    @BindView(R.id.user_count_down_avatar_layout)
    RelativeLayout rlCountDownLayout;
    @BindView(R.id.count_down_avatar_img)
    AvatarView countDwonAvatarImg;
    @BindView(R.id.video_shrink_layout)
    RelativeLayout rlLocalVideoShrink;
    @BindView(R.id.close_video_layout)
    RelativeLayout rlCloseLocakVideo;
    @BindView(R.id.local_video_mask_layout)
    RelativeLayout rlLocalVideoMask;
    @BindView(R.id.bottom_view)
    LinearLayout llBottom;
    @BindView(R.id.message_rv)
    FixedHeightListView lvMessage;
    @BindView(R.id.time_reamin_progress_bar)
    CircleProgressView pbTimeRemain;
    @BindView(R.id.total_time_tv)
    TextView tvTotalTime;
    @BindView(R.id.nick_name_tv)
    TextView tvNickName;
    @BindView(R.id.head_img)
    ImageView imgHead;
    @BindView(R.id.my_avatar_img)
    ImageView imgMyAvatar;
    @BindView(R.id.close_img)
    ImageView imgClose;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.gold_lack_tips_tv)
    TextView tvGoldLackTips;
    @BindView(R.id.time_remain_tv)
    TextView tvTimeRemain;
    @BindView(R.id.charge_tv)
    TextView tvCharge;
    @BindView(R.id.time_remain_layout)
    RelativeLayout rlTimeRemain;
    @BindView(R.id.gift_item_view)
    GiftMessageView giftItemView;
    @BindView(R.id.large_gift_image_view)
    OverlaySurfaceView giftSurfaceView;
    @BindView(R.id.img_gif)
    ImageView img_gif;
    @BindView(R.id.img_svga)
    SVGAImageView img_svga;
    @BindView(R.id.send_gift_img)
    ImageView imgSendGift;
    @BindView(R.id.btn_user_gift_send)
    ImageView btn_user_gift_send;
    @BindView(R.id.keyboard_img)
    ImageView imgKeyBoard;
    @BindView(R.id.meiyan_img)
    ImageView imgMeiyan;
    @BindView(R.id.face_more_img)
    ImageView ivFaceMore;
    @BindView(R.id.switch_camera_img)
    ImageView imgSwitchCamera;
    @BindView(R.id.expand_img)
    ImageView imgVideoExpand;
    @BindView(R.id.follow_btn)
    ImageView tvFollow;
    @BindView(R.id.current_guard_head_img)
    ImageView currentGuardHead;
    @BindView(R.id.tv_compete_guard)
    TextView tvCompeteGuard;
    @BindView(R.id.iv_open_guard)
    ImageView ivOpenGuard;
    @BindView(R.id.rv_guard_recycler)
    RecyclerView mRecyclerGuard;
    @BindView(R.id.tv_arrow_tips)
    TextView tvArrowTips;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.iv_user_status)
    ImageView ivUserStatus;
    @BindView(R.id.rl_btn_contain)
    LinearLayout rlBtnContain;
    /**
     * Cover for the small window, shown when roomStatus is "1" and the remote video sits in the
     * small window.
     */
    @BindView(R.id.rl_small_vague)
    RelativeLayout rlSmallVague;
    @BindView(R.id.side_slip_layout)
    RelativeLayout rlSideSlip;
    /**
     * Cover shown when roomStatus is "1" and the remote video is full screen; btnTest empties it.
     */
    @BindView(R.id.addview_container)
    RelativeLayout mAddViewContainer;
    @BindView(R.id.btn_test)
    ImageView btnTest;
    @BindView(R.id.btn_add_view)
    Button btnAddView;
    @BindView(R.id.btn_user_mei_yan)
    ImageView btnUserMeiYan;
    @BindView(R.id.btn_user_switch_camera)
    ImageView btnUserSwitchCamera;
    @BindView(R.id.buy_wechat)
    TextView tvBuyWechat;
    @BindView(R.id.close_head)
    ImageView closeHead;

    public static final String TAG = "HO";

    public String nickName, avatarUrl;
    private String userUid, userToken;

    public String CTAG = "VideoLiveWithFaceUAnchorV2Activity" + 0;

    private SurfaceView remoteSurface;

    /**
     * Seconds left in the countdown; CountdownTask lowers it by one per tick and schedules
     * FinishTask once it is no longer positive.
     */
    private int remainSeconds; //剩余秒数

    private LiveAnchorActivity.CountdownTask countdownTask;
    private LiveAnchorActivity.FinishTask finishTask;
    private ElapsedTask elapsedTask;
    /**
     * CountdownTask, FinishTask and ElapsedTask all post to this one handler, so loadChargePackage
     * can cancel every pending task with a single removeCallbacksAndMessages call.
     */
    private Handler timerHandler;

    private GuardListAdapter guardAdapter;

    private int backupPort;

    /**
     * Removes the room tip from the message list 15 seconds after postJoinRetry adds it; onDestroy
     * cancels it.
     */
    private CountDownTimer tipTimer;
    private InputTextDialog keyboardPopup;
    private BeautyDialog beautyDialog;
    private List<LiveIMMsg> messageList;
    private LiveImMsgAdapter messageAdapter;
    private LiveIMMsg tipMessage;

    /**
     * Built once in startCloseCountdown and reused by every layout method, which hands one of
     * these two objects to the local container and the other to the remote container.
     */
    private RelativeLayout.LayoutParams fullLayoutParams;
    private RelativeLayout.LayoutParams localLayoutParams;

    // 尺寸dp值
    private int paddingDp = 10, textSizeDp = 14, sizeDp = 75, marginDp = 50;
    // 对应的像素值
    private int smallWindowSizePx, smallWindowMarginPx, guardSpacingPx, guardTextSizePx;
    // 远程用户ID，本地偏移边距
    private int remoteUid2, localMarginPx, localTopMarginPx, localWidthPx, localHeightPx;
    // 对方关闭摄像头标志，大小窗口切换标志
    private boolean remoteMuted, videoSwapped = false;
    /**
     * Starts at 1 and is replaced by setTotalTime; ElapsedTask shows it and then adds one each
     * second.
     */
    private int elapsedSeconds = 1;
    /**
     * Set only in roomLiveMasking, and only to "1"; reportJoinSuccess and requestJoinRoom read it
     * to choose which cover to show after a layout change.
     */
    private String roomStatus;
    private int screenWidthPx, screenHeightPx, keyboardHeightPx = 0, coinCount;

    /**
     * Latest values from the beauty dialog. The dialog listener only stores them, and onResume is
     * where they reach the engine.
     */
    private float beautyRedness = 0.5f, beautyLightening = 0.5f, beautySmoothness = 0.1f;
    private int pendingState = 0, pendingMode = 1;
    public List<LiveIMMsg> liveMessages = new ArrayList<>();
    /**
     * Delayed UI work: message 10 restores the camera checkbox, 66 opens the soft keyboard, and 9
     * lays the video windows out again through arrangeVideoWindowsAlt.
     */
    private UiHandler messageHandler = new UiHandler(this);

    /**
     * True after requestJoinRoom puts the remote video in the small window and false after
     * reportJoinSuccess makes it full screen; roomLiveMasking uses it to pick the cover.
     */
    private boolean smallWindowShown = false;
    /**
     * Follow state shown on tvFollow; changeAttention uses it to choose between the add request
     * and the delete request.
     */
    private boolean followed;
    /**
     * Set in onDestroy so that UiHandler drops messages that arrive after the activity is gone.
     */
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the video room as running; onDestroy writes false to the same key.
        PrefsCache.getInstance().putBoolean("isVideoLiveRunning", true);
        ApiDispatcher.getInstance().reportPageClick("videoRoom");
    }

    @Override
    protected void initViews() {
        super.initViews();
        nickName = UserPrefs.getInstance().getString("nickName", "");
        avatarUrl = UserPrefs.getInstance().getString("user_avator", "");
        userUid = UserPrefs.getInstance().getString("user_uid", "");
        userToken = UserPrefs.getInstance().getString("user_token", "");
        backupPort = PrefsCache.getInstance().getInt("backUpCowPort", 7676);

        // coinNum is stored as text. It is parsed as a double and truncated, so "12.8" gives a
        // coinCount of 12, and a non-numeric value makes Double.valueOf throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(UserPrefs.getInstance().getString("coinNum", "")) && !UserPrefs.getInstance().getString("coinNum", "").isEmpty()) {
            coinCount = (int) Double.valueOf(UserPrefs.getInstance().getString("coinNum", "")).doubleValue();
        }
        // extraInfo is a field of the superclass; here it receives the stored game anchor id, or
        // an empty string.
        extraInfo = PrefsCache.getInstance().getString("game_anchor_id", "");

    }

    @Override
    public void initData() {
        super.initData();
        PrefsCache.getInstance().putBoolean("is_guide_home_novice", true);

        // keyboardListener moves the message list and the button rows whenever the soft keyboard
        // appears or disappears.
        KeyboardHeightHelper.attach(this, keyboardListener);

        // Order matters here. The drawer is sized first, then the message list and its adapter are
        // created before postJoinRetry or receiveTextMessage can add to messageList, and then
        // startCloseCountdown builds the layout params that onPostCreate and every video layout
        // method need.
        cancelJoinTimeout();

        releaseRtcEngine();

        startCloseCountdown();

        startJoinTimeout();

        // With userType "2" the local window starts under its mask; onRemoteVideoReady and
        // onRemoteVideoMuted update the mask later.
        if (userType.equals("2")) {
            rlLocalVideoMask.setVisibility(View.VISIBLE);
        } else {
            rlLocalVideoMask.setVisibility(View.GONE);
        }

        btnTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The test button only clears the children of the add-view container.
                mAddViewContainer.removeAllViews();
            }
        });
    }

    @Override
    public void initListeners() {

        guardAdapter = new GuardListAdapter();
        // The guard list starts with no data.
        guardAdapter.setNewData(null);
        LinearLayoutManager m = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerGuard.setLayoutManager(m);
        mRecyclerGuard.setAdapter(guardAdapter);
        mRecyclerGuard.setHorizontalFadingEdgeEnabled(true);
        mRecyclerGuard.setFadingEdgeLength(30);
        // Asks the parent not to intercept touches, so horizontal drags scroll the guard list
        // instead of the enclosing layout; returning false leaves normal touch handling to the
        // RecyclerView.
        mRecyclerGuard.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mRecyclerGuard.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        // Broadcasts the plain string "hidden_pause" on the default EventBus, so only subscribers
        // that take a String receive it.
        EventBus.getDefault().post("hidden_pause");
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // 本地视频铺满全屏
        localWindowLayout.removeAllViews();
        // Until the remote video is ready, the local camera fills the screen; fullLayoutParams
        // must already have been built by startCloseCountdown.
        localWindowLayout.setLayoutParams(fullLayoutParams);
        SurfaceView surfaceView = new SurfaceView(getBaseContext());
        localWindowLayout.addView(surfaceView);
        // Uid 0 binds the local camera preview, and RENDER_MODE_HIDDEN scales the video to fill
        // the surface and crops the overflow.
        rtcEngine.setupLocalVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        // The full-screen surface is not a media overlay, so a later small-window surface marked
        // as overlay draws above it.
        surfaceView.setZOrderMediaOverlay(false);

        // The full-screen local view does not take taps; the layout methods make the small-window
        // container clickable instead.
        localWindowLayout.setClickable(false);
    }

    // 初始化直播间消息列表
    private void releaseRtcEngine() {

        // postJoinRetry and receiveTextMessage append to this list. It starts 100 dp tall and
        // fades over 60 pixels at its top and bottom edges.
        messageList = new ArrayList<>();
        messageAdapter = new LiveImMsgAdapter(this, messageList);
        lvMessage.setListViewHeight(DensityUtils.getInstance().dpToPx(this, 100f));
        lvMessage.setAdapter(messageAdapter);
        lvMessage.setVerticalFadingEdgeEnabled(true);
        lvMessage.setFadingEdgeLength(60);

    }

    // dp转像素
    private void startJoinTimeout() {
        // Converts the dp sizes declared with the fields (10, 14, 75 and 50 dp) into pixel values.
        guardSpacingPx = DensityUtils.getInstance().dpToPx(getApplicationContext(), paddingDp);
        guardTextSizePx = DensityUtils.getInstance().dpToPx(getApplicationContext(), textSizeDp);
        smallWindowSizePx = DensityUtils.getInstance().dpToPx(getApplicationContext(), sizeDp);
        smallWindowMarginPx = DensityUtils.getInstance().dpToPx(getApplicationContext(), marginDp);
    }

    private void startCloseCountdown() {
        //在上面按照布局属性将本地视频画面放置在远程视频的右上角
        localWidthPx = DensityUtils.getInstance().dpToPx(this, 107);
        localHeightPx = DensityUtils.getInstance().dpToPx(this, 172);
        localMarginPx = DensityUtils.getInstance().dpToPx(this, 16);
        localTopMarginPx = DensityUtils.getInstance().dpToPx(this, 84);

        // Small window: 107 by 172 dp, aligned to the parent's right edge, with a 16 dp right
        // margin and an 84 dp top margin.
        localLayoutParams = new RelativeLayout.LayoutParams(localWidthPx, localHeightPx);
        localLayoutParams.setMargins(0, localTopMarginPx, localMarginPx, 0);
        localLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // The full window takes the screen size from ScreenUtils2 and also aligns right, so
        // switching params keeps the right-edge rule the same.
        Point screenSize = ScreenUtils2.getScreenSize(this);
        screenWidthPx = screenSize.x;
        screenHeightPx = screenSize.y;
        fullLayoutParams = new RelativeLayout.LayoutParams(screenWidthPx, screenHeightPx);
        fullLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    }

    // 侧滑抽屉初始化
    private void cancelJoinTimeout() {
        // Sizes the drawer's side panel to the full display in pixels, so the open drawer covers
        // the whole screen.
        DisplayMetrics dm = new DisplayMetrics();
        //获取屏幕信息
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 获取对应布局参数
        ViewGroup.LayoutParams params = rlSideSlip.getLayoutParams();
        //对布局参数进行运算
        params.width = dm.widthPixels;
        params.height = dm.heightPixels;
        //重新配置布局参数
        rlSideSlip.setLayoutParams(params);

        // A scrim color of 0 removes the dimming over the content, and widenDrawerEdge with 1f
        // lets a swipe from anywhere across the width move the drawer.
        drawerLayout.setScrimColor(0);
        widenDrawerEdge(LiveAnchorActivity.this, drawerLayout, 1f);
        // The drawer starts open on the end side.
        drawerLayout.openDrawer(Gravity.END);
        drawerLayout.setFocusableInTouchMode(false);

        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // While sliding, the drawer view is brought in front of its siblings and a layout
                // pass is requested, so it stays drawn on top.
                drawerLayout.bringChildToFront(drawerView);
                drawerLayout.requestLayout();
            }
        });
    }

    @Override
    public void bindRemoteUser(UserBaseBean userBaseBean) {
        // The head image asks for a resized copy 150 pixels high through a query appended to the
        // avatar URL, while closeHead loads the URL unchanged; both fall back to default_head.
        ImageLoader.with(LiveAnchorActivity.this)
                .load(userBaseBean.getAvatar() + "?x-oss-process=image/resize,h_150")
                .placeholder(R.mipmap.default_head)
                .error(R.mipmap.default_head)
                .into(imgHead);
        ImageLoader.with(LiveAnchorActivity.this)
                .load(userBaseBean.getAvatar())
                .placeholder(R.mipmap.default_head)
                .error(R.mipmap.default_head)
                .into(closeHead);
        tvNickName.setText(userBaseBean.getNickname());
        tvId.setText(getString(R.string.id_number, userBaseBean.getUid()));

        matchInfo.getFromUser().getQuality_anchor();
    }

    @Override
    public void initBaseLayout() {
        tvTotalTime.setVisibility(View.VISIBLE);
        rlCloseLocakVideo.setVisibility(View.GONE);

        // Follow state comes from getRelation_attention_anchor: "1" means followed, and null data
        // or any other value means not followed.
        MatchSuccessInfo.DataBean data = matchInfo.getData();
        if (data != null && "1".equals(data.getRelation_attention_anchor())) {
            followed = true;
            tvFollow.setImageResource(R.mipmap.icon_live_attention);
        } else {
            followed = false;
            tvFollow.setImageResource(R.mipmap.icon_live_un_attention);
        }
    }

    @Override
    public void requestRegisterCoupon() {
        tvTotalTime.setVisibility(View.GONE);
        rlCloseLocakVideo.setVisibility(View.VISIBLE);

        // Mirrors initBaseLayout with two differences: it hides the total-time text and shows the
        // close-camera row, and it reads getRelationAttention instead.
        MatchSuccessInfo.DataBean data = matchInfo.getData();
        if (data != null && "1".equals(data.getRelationAttention())) {
            followed = true;
            tvFollow.setImageResource(R.mipmap.icon_live_attention);
        } else {
            followed = false;
            tvFollow.setImageResource(R.mipmap.icon_live_un_attention);
        }
    }

    @Override
    public void receiveMonthlyReward() {
        // Gives the gift banner, overlay surface, SVGA view and GIF view to liveController for
        // playing gifts; coin updates from it are ignored here.
        liveController.setAllViews(giftItemView, giftSurfaceView, img_svga, img_gif);
        liveController.setCoinListener(new ChatHelper.CoinUpdateListener() {
            @Override
            public void updateCoin(String coinNum) {
            }
        });
    }

    @Override
    public void requestSignInList() {
        // The isShown check makes repeat calls do nothing while the tip is visible. userType "2"
        // gets the remaining-time text, and any other type gets the charge button.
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
    public void showCountdown(int rematTime) {
        // Restarts the countdown from the given seconds. Removing the task before posting leaves
        // exactly one CountdownTask chain on timerHandler, so a second call resets the count
        // instead of doubling the tick rate.
        remainSeconds = rematTime;
        if (countdownTask == null) {
            countdownTask = new LiveAnchorActivity.CountdownTask();
        }

        if (timerHandler == null) {
            timerHandler = new Handler();
        }

        timerHandler.removeCallbacks(countdownTask);
        timerHandler.post(countdownTask);
    }

    @Override
    public void setTotalTime(int totalTimer) {

        // Continues the call clock from the given second count instead of from 1.
        elapsedSeconds = totalTimer;
        cancelCloseCountdown();
    }

    // 开始通话计时
    private void cancelCloseCountdown() {

        if (elapsedTask == null) {
            elapsedTask = new ElapsedTask();
        }

        if (timerHandler == null) {
            timerHandler = new Handler();
        }

        // Removing before posting keeps a single ElapsedTask chain, so the clock still advances
        // once per second when it is started from both setTotalTime and onBothJoined.
        timerHandler.removeCallbacks(elapsedTask);
        timerHandler.post(elapsedTask);

    }

    /**
     * RTC远程视频流回调，关闭或开启的时候回调
     *
     * @param uid   主播Id值
     * @param muted true为关闭，false为开启
     */
    @Override
    public void onRemoteVideoMuted(final int uid, boolean muted) {
        System.out.println("onRemoteUserVideoMuted----------->" + muted);
        // remoteMuted is also read by switchVideo, reportJoinSuccess and onRemoteVideoReady.
        remoteMuted = muted;
        if ("2".equals(userType)) {//用户端
            if (muted) {//主播端关闭的时候，隐藏头像
                rlLocalVideoMask.setVisibility(View.VISIBLE);
                // When videoSwapped is true, requestJoinRoom moves the local camera to full screen
                // and puts the muted remote video into the small window.
                if (videoSwapped) {
                    requestJoinRoom();
                }
            } else {//主播端开启的时候，不显示头像
                rlLocalVideoMask.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 对方加入视频
     *
     * @param uid 远程用户ID值
     */
    @Override
    public void onRemoteVideoReady(int uid) {
        Log.e("devuser", "达人端：对方加入视频");
        System.out.println("setupRemoteVideo----------->" + uid);
        // Kept for every later layout switch, because requestJoinRoom, switchVideo, muteVideo and
        // UiHandler bind the remote video with this uid.
        remoteUid2 = uid;

        // For userType "2" the mask is shown first. If the remote camera is off, the mask stays
        // and the layout changes only when videoSwapped is true; if it is on, the mask is hidden
        // and the local camera goes full screen. Any other userType makes the remote video full
        // screen.
        if ("2".equals(userType)) {//用户端
            rlLocalVideoMask.setVisibility(View.VISIBLE);

            if (remoteMuted) {//关闭摄像头的时候
                rlLocalVideoMask.setVisibility(View.VISIBLE);
                if (videoSwapped) {
                    requestJoinRoom();
                }
            } else {//开启摄像头的时候
                rlLocalVideoMask.setVisibility(View.GONE);
                requestJoinRoom();
            }
        } else {
            reportJoinSuccess(uid);
        }
    }

    @Override
    public void claimIntegral() {
        tvGoldLackTips.setVisibility(View.GONE);
        rlTimeRemain.setVisibility(View.GONE);

        // Setting countdownTask to null makes the next showCountdown build a fresh task.
        if (timerHandler != null && countdownTask != null) {
            timerHandler.removeCallbacks(countdownTask);
            countdownTask = null;
        }
    }

    @Override
    public void requestLoginGift() {
        super.requestLoginGift();
        // Adds the stored room tip to the message list, if there is one.
        postJoinRetry();

        // The WeChat button is visible only when wxStatus is "2" and wxBuyEnabled is false; its
        // label depends on userType.
        if ("2".equals(wxStatus) && !wxBuyEnabled) {
            tvBuyWechat.setVisibility(View.VISIBLE);
        } else {
            tvBuyWechat.setVisibility(View.GONE);
        }
        if ("2".equals(userType)) {//用户端
            tvBuyWechat.setText("发送微信");
        } else {
            tvBuyWechat.setText("解锁微信");
        }
    }

    @Override
    public void onBothJoined() {
        super.onBothJoined();
        // Only userType "2" starts the call clock here; for the other side it is started through
        // setTotalTime.
        if ("2".equals(userType)) {
            cancelCloseCountdown();
        }
    }

    // 显示房间提示消息，15秒后移除
    private void postJoinRetry() {
        // Does nothing when no roomTips text is stored.
        String roomTips = PrefsCache.getInstance().getString("roomTips", "");
        if (!TextUtils.isEmpty(roomTips)) {
            tipMessage = new LiveIMMsg();
            tipMessage.setType("3");
            tipMessage.setMessage(roomTips);
            messageList.add(tipMessage);
            messageAdapter.notifyDataSetChanged();

            // 15 000 ms with 1 000 ms ticks; onTick is empty, so only onFinish has an effect.
            tipTimer = new CountDownTimer(15 * 1000,
                    1000) {
                @Override
                public void onTick(long limitTime) {
                }

                @Override
                public void onFinish() {
                    // Removes the tip by reference and hides the list if no other messages remain.
                    messageList.remove(tipMessage);
                    messageAdapter.notifyDataSetChanged();
                    if (messageAdapter.isEmpty()) {
                        lvMessage.setVisibility(View.GONE);
                    }
                }
            };

            tipTimer.start();
        }
    }

    @OnClick({2131297334, 2131297635, 2131297797})
    public void switchVideo(View view) {

        // No swap happens before a remote surface exists or while the remote camera is off.
        if (remoteSurface == null || remoteMuted) {
            return;
        }

        // When the flag is false, the remote video is laid out full screen through
        // reportJoinSuccess; when it is true, the local camera goes full screen through
        // requestJoinRoom. The flag flips after every accepted tap.
        if (videoSwapped) {
            requestJoinRoom();
        } else {
            reportJoinSuccess(remoteUid2);
        }
        videoSwapped = !videoSwapped;
    }

    // 远端全屏，本地小窗
    private void reportJoinSuccess(int uid) {
        Log.e("devuser", "11111");
        // Remote video is now full screen, so roomLiveMasking must use mAddViewContainer rather
        // than the small-window cover.
        smallWindowShown = false;

        // With roomStatus "1", the cover moves from the small window to the full-screen add-view
        // container, and the remote container stops taking taps.
        if (!TextUtils.isEmpty(roomStatus) && roomStatus.equals("1")) {
            rlSmallVague.setVisibility(View.GONE);
            mAddViewContainer.setVisibility(View.VISIBLE);
            btnAddView.setVisibility(View.VISIBLE);
            remoteWindowLayout.setClickable(false);
        }

        //1.本地视频放到小窗
        localWindowLayout.removeAllViews();
        localWindowLayout.setLayoutParams(localLayoutParams);
        SurfaceView localSurface = new SurfaceView(getBaseContext());
        localWindowLayout.addView(localSurface);
        rtcEngine.setupLocalVideo(new VideoCanvas(localSurface, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        // Marking the small local surface as media overlay makes it draw above the full-screen
        // remote surface.
        localSurface.setZOrderMediaOverlay(true);
        localWindowLayout.setClickable(true);

        //2.远端视频全屏显示
        remoteWindowLayout.removeAllViews();
        remoteWindowLayout.setLayoutParams(fullLayoutParams);
        remoteSurface = new SurfaceView(getBaseContext());
        remoteWindowLayout.addView(remoteSurface);
        rtcEngine.setupRemoteVideo(new VideoCanvas(remoteSurface, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        remoteWindowLayout.setClickable(false);

        // When the remote camera is off, the cover image is the stored user_avator; otherwise it
        // is add_view_bg.
        if (remoteMuted) {
            String imgUrl = UserPrefs.getInstance().getString("user_avator", "");
            ImageLoader.with(this).load(imgUrl).placeholder(R.mipmap.default_head).error(R.mipmap.default_head).into(countDwonAvatarImg);
        } else {
            countDwonAvatarImg.setImageResource(R.mipmap.add_view_bg);
        }

        // The small-window cover follows the camera-off checkbox.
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
     * Same arrangement as reportJoinSuccess without the room-status and avatar handling, and it
     * keeps the remote surface explicitly below; UiHandler message 9 is what calls it here.
     */
    private void arrangeVideoWindowsAlt(int uid) {
        Log.e("devuser", "222222");
        //1.本地视频放到小窗
        localWindowLayout.removeAllViews();
        localWindowLayout.setLayoutParams(localLayoutParams);
        SurfaceView localSurface = new SurfaceView(getBaseContext());
        localWindowLayout.addView(localSurface);
        rtcEngine.setupLocalVideo(new VideoCanvas(localSurface, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        localSurface.setZOrderMediaOverlay(true);
        localWindowLayout.setClickable(true);

        //2.远端视频全屏显示
        remoteWindowLayout.removeAllViews();
        remoteWindowLayout.setLayoutParams(fullLayoutParams);
        remoteSurface = new SurfaceView(getBaseContext());
        remoteWindowLayout.addView(remoteSurface);
        rtcEngine.setupRemoteVideo(new VideoCanvas(remoteSurface,
                VideoCanvas.RENDER_MODE_HIDDEN, uid));
        remoteSurface.setZOrderMediaOverlay(false);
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
     * Called from muteVideo with muted set to the opposite of the camera-off box. The remote video
     * is always full screen and the local video small; muted only decides which surface draws on
     * top.
     */
    private void onRemoteMicMuted(int uid, boolean muted) {
        Log.e("devuser", "333333");
        localWindowLayout.removeAllViews();
        localWindowLayout.setLayoutParams(localLayoutParams);
        SurfaceView localSurface = new SurfaceView(getBaseContext());
        localWindowLayout.addView(localSurface);
        rtcEngine.setupLocalVideo(new VideoCanvas(localSurface, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        localWindowLayout.setClickable(true);

        remoteWindowLayout.removeAllViews();
        remoteWindowLayout.setLayoutParams(fullLayoutParams);
        remoteSurface = new SurfaceView(getBaseContext());
        remoteWindowLayout.addView(remoteSurface);
        rtcEngine.setupRemoteVideo(new VideoCanvas(remoteSurface, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        remoteWindowLayout.setClickable(false);

        String imgUrl = UserPrefs.getInstance().getString("user_avator", "");
        ImageLoader.with(this).load(imgUrl).placeholder(R.mipmap.live_avatar_bg).error(R.mipmap.live_avatar_bg).into(countDwonAvatarImg);
        // muted true, when the camera is turned back on, keeps the small local window on top.
        // muted false, when the camera is off, draws the remote surface over it.
        if (muted) {
            // 本地置于上层，远端置于底层
            localSurface.setZOrderMediaOverlay(true);
            remoteSurface.setZOrderMediaOverlay(false);
            rlLocalVideoShrink.setVisibility(View.GONE);
        } else {
            // 本地置于底层，远端置于上层
            localSurface.setZOrderMediaOverlay(false);
            remoteSurface.setZOrderMediaOverlay(true);
        }
    }

    // 本地全屏，远端小窗
    private void requestJoinRoom() {
        Log.e("devuser", "444444");
        // Remote video is now in the small window, so roomLiveMasking must use rlSmallVague.
        smallWindowShown = true;
        if (!TextUtils.isEmpty(roomStatus) && roomStatus.equals("1")) {
            rlSmallVague.setVisibility(View.VISIBLE);
            mAddViewContainer.setVisibility(View.GONE);
        }

        //1.远端视频放到小窗
        remoteWindowLayout.removeAllViews();
        // The overlay flag is set on the small remote surface before it is added, so it draws
        // above the full-screen local surface.
        remoteSurface = new SurfaceView(getBaseContext());
        remoteSurface.setZOrderMediaOverlay(true);
        remoteWindowLayout.setLayoutParams(localLayoutParams);
        remoteWindowLayout.addView(remoteSurface);
        rtcEngine.setupRemoteVideo(new VideoCanvas(remoteSurface, VideoCanvas.RENDER_MODE_HIDDEN, remoteUid2));
        remoteWindowLayout.setClickable(true);
        //2.本地视频全屏显示
        localWindowLayout.removeAllViews();
        localWindowLayout.setLayoutParams(fullLayoutParams);
        SurfaceView localSurface = new SurfaceView(getBaseContext());
        localWindowLayout.addView(localSurface);
        rtcEngine.setupLocalVideo(new VideoCanvas(localSurface, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        localSurface.setZOrderMediaOverlay(false);
        localWindowLayout.setClickable(false);

    }

    @OnClick(R.id.follow_btn)
    public void changeAttention() {
        // Sends the delete request when already following and the add request otherwise; the icon
        // changes only after the server accepts.
        if (followed) {
            buildRoomParams();
        } else {
            initRtcEngine();
        }
    }

    // 关注对方
    public void initRtcEngine() {
        // Adds a follow for the remote user. Code "0" sets followed and the icon; any other code
        // shows the server message, and a network failure shows a fixed failure toast.
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                BaseBean resultBean = new JsonParser().fromJson((String) o, BaseBean.class);
                if ("0".equals(resultBean.getCode())) {
                    ToastUtils.showToastById(getApplicationContext(), R.string.add_attention_success);
                    followed = true;
                    tvFollow.setImageResource(R.mipmap.icon_live_attention);
                } else {
                    ToastUtils.showToast(getApplicationContext(), resultBean.getMsg());
                }
            }

            @Override
            public void onFail(Object o) {
                ToastUtils.showToastById(getApplicationContext(), R.string.add_attention_fail);
            }
        }, "post", reportJoinOk(), "api/User.Attention/add");
    }

    // 取消关注
    private void buildRoomParams() {
        // Removes the follow. Code "0" clears followed and the icon; any other code, and a network
        // failure, show the fixed failure toast.
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                BaseBean resultBean = new JsonParser().fromJson((String) o, BaseBean.class);
                if ("0".equals(resultBean.getCode())) {
                    ToastUtils.showToastById(getApplicationContext(), R.string.cancel_attention_success);
                    followed = false;
                    tvFollow.setImageResource(R.mipmap.icon_live_un_attention);
                } else {
                    ToastUtils.showToastById(getApplicationContext(), R.string.cancel_attention_fail);
                }
            }

            @Override
            public void onFail(Object o) {
                ToastUtils.showToastById(getApplicationContext(), R.string.cancel_attention_fail);
            }
        }, "post", reportJoinOk(), "api/User.Attention/del");
    }

    // 关注接口参数
    private HashMap<String, String> reportJoinOk() {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // Uses remoteUid, the superclass String id, not the int remoteUid2 that comes from the RTC
        // callback.
        paramsMap.put("to_uid", remoteUid);
        return paramsMap;
    }

    @OnClick(R.id.head_img)
    public void onHeadClick() {
        // Opens the remote user's profile and tells that screen it was started from the live room.
        Intent intent = new Intent(this, PersonalCenterActivity.class);
        intent.putExtra("toUid", remoteUid);
        intent.putExtra("isStartByLiveRoom", true);
        startActivity(intent);
    }

    @OnClick(2131296643)
    public void showLocalVideo() {
        // Clears the superclass isFirstCall flag before laying out the remote video full screen.
        isFirstCall = false;
        reportJoinSuccess(remoteUid2);
    }

    @OnClick(R.id.buy_wechat)
    public void recommendOrBuyWechat() {
        // userType "1" gets the unlock dialog; every other type recommends its own WeChat.
        if ("1".equals(userType)) {//主播
            showWechatSellDialog("解锁对方的微信");
        } else {//用户
            recommendWechat();
        }
    }

    @OnClick(R.id.charge_tv)
    public void toCharge() {
        // Only userType "1" opens the recharge dialog; other types do nothing here.
        if ("1".equals(userType)) {//主播
            showRechargeDialog();
        }
    }

    @OnClick(R.id.face_more_img)
    public void playMoreStatus() {
        // One-way: it reveals the beauty and camera buttons and hides the more button, and nothing
        // in this class hides them again.
        if (ivFaceMore.getVisibility() == View.VISIBLE) {
            imgMeiyan.setVisibility(View.VISIBLE);
            imgSwitchCamera.setVisibility(View.VISIBLE);
            ivFaceMore.setVisibility(View.GONE);
        }
    }

    @OnClick(2131296430)
    public void playUserMoreStatus() {
        // Toggles between VISIBLE and INVISIBLE, so the buttons keep their layout space while
        // hidden.
        if (btnUserMeiYan.getVisibility() == View.VISIBLE) {
            btnUserMeiYan.setVisibility(View.INVISIBLE);
            btnUserSwitchCamera.setVisibility(View.INVISIBLE);
        } else {
            btnUserMeiYan.setVisibility(View.VISIBLE);
            btnUserSwitchCamera.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({2131297484, 2131296434})
    public void playGame() {
        showGameDialog();
    }

    @OnClick({R.id.switch_camera_img, R.id.btn_user_switch_camera})
    public void switchCamera() {
        rtcEngine.switchCamera();
    }

    @OnClick(R.id.btn_user_mei_yan)
    public void addMeiyan() {
        // Opens the beauty dialog and hides both button rows; on dismiss only rlBtnContain comes
        // back.
        reportSendHeartFail();

        llBottom.setVisibility(View.GONE);
        rlBtnContain.setVisibility(View.GONE);
    }

    /**
     * 美颜参数
     */
    private void reportSendHeartFail() {
        // The dialog and its listeners are created once and reused, so repeated taps only show it
        // again.
        if (beautyDialog == null) {
            beautyDialog = new BeautyDialog(this);
            beautyDialog.setBeautyListener(new BeautyDialog.BeautyChangeListener() {
                @Override
                public void onBeautyChanged(float redness, float lightening, float smoothness) {
                    beautyRedness = redness;
                    beautyLightening = lightening;
                    beautySmoothness = smoothness;
                }
            });

            beautyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    rlBtnContain.setVisibility(View.VISIBLE);
                }
            });
        }
        beautyDialog.show();
    }

    /**
     * Runs for both camera checkboxes.
     */
    @OnCheckedChanged({R.id.close_video_cb, R.id.user_close_video_cb})
    public void muteVideo(CompoundButton btn, boolean isChecked) {
        // For userType "1", a checked box means camera off, so the remote surface is drawn over
        // the small local window and the cover is shown; unchecking restores the normal order. The
        // other side only shows or hides the cover.
        if (userType.equals("1")) {//主播
            if (isChecked) {
                ToastUtils.showToast(getApplicationContext(), "摄像头已关闭，对方无法看到");
                onRemoteMicMuted(remoteUid2, false);
                rlCountDownLayout.setVisibility(View.VISIBLE);
            } else {
                ToastUtils.showToast(getApplicationContext(), "摄像头已开启，对方可以看到");
                onRemoteMicMuted(remoteUid2, true);
                rlCountDownLayout.setVisibility(View.GONE);
            }
        } else {//用户
            if (isChecked) {
                rlCountDownLayout.setVisibility(View.VISIBLE);
                countDwonAvatarImg.setImageResource(R.mipmap.add_view_bg);
            } else {
                rlCountDownLayout.setVisibility(View.GONE);
            }
        }
        // true stops sending the local video stream and false resumes it.
        rtcEngine.muteLocalVideoStream(isChecked);
        // The user checkbox is hidden behind a spinner until message 10 arrives 2 800 ms later, so
        // it cannot be toggled again in the meantime.
        cbUserLocalVideo.setVisibility(View.GONE);
        pbChangeProgress.setVisibility(View.VISIBLE);
        messageHandler.sendEmptyMessageDelayed(10, 2800);

    }

    @OnClick({R.id.send_gift_img, 2131296432})
    public void sendGift() {
        // isReceiving is true for userType "2". onControllerTap brings back the message list and
        // the button row; llBottom is not restored there.
        boolean isReceiving = "2".equals(userType);
        liveController.showGiftDialog(isReceiving);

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

    @OnClick(R.id.iv_open_guard)
    public void setOpenGuard() {
        //开通守护
        GuardBuyPopup guardBuyPopup = new GuardBuyPopup(this, matchInfo);
        // Coin changes from the guard purchase are passed on to liveController so its dialog shows
        // the new balance.
        guardBuyPopup.setOnUpdateConnListener(new GuardBuyPopup.OnCoinUpdateListener() {
            @Override
            public void onCoinUpdated(String coinNum) {
                liveController.updateDialogCoin(coinNum);
            }
        });
        new XPopup.Builder(this).asCustom(guardBuyPopup).show();

    }

    @OnClick(R.id.tv_compete_guard)
    public void setCompeteGuard() {
        // Sends peerUid, a field of the superclass. Only a non-zero code shows the server message;
        // network failures are silent.
        HashMap params = new HashMap<>();
        params.put("to_uid", peerUid);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                BaseBean resultBean = new JsonParser().fromJson(data.toString(), BaseBean.class);
                if (!resultBean.getCode().equals("0")) {
                    ToastUtils.showToast(getApplicationContext(), resultBean.getMsg());
                }
            }

            @Override
            public void onFail(Object o) {
            }
        }, "post", params, "api/Room.Guard/compete");
    }

    @OnClick({R.id.keyboard_img, 2131296436})
    public void openKeyBoard() {
        // Created once, with this activity as submit listener, so typed text arrives in
        // agreeCall2.
        if (keyboardPopup == null) {
            keyboardPopup = new InputTextDialog(this);
            keyboardPopup.setSubmitListener(this);
        }

        reportJoinFail();

        // Set again on every open. On dismiss it hides the keyboard and puts the message list back
        // to a raw 17-pixel bottom margin and a 190 dp height.
        keyboardPopup.setDismissListener(new InputTextDialog.DismissListener() {
            @Override
            public void onDismissRequested() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(rlBtnContain.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lvMessage.getLayoutParams();
                layoutParams.bottomMargin = 17;
                lvMessage.setLayoutParams(layoutParams);
                lvMessage.setListViewHeight(DensityUtils.getInstance().dpToPx(LiveAnchorActivity.this, 190f));
            }
        });

        // When is_show_game is "1", which is also the default, the list is lifted above the
        // keyboard: bottom margin = 70 dp + the keyboard height, and the list height shrinks to
        // 100 dp.
        keyboardPopup.setKeyboardListener(new InputTextDialog.KeyboardHeightListener() {
            @Override
            public void onKeyboardHeight(int height) {
                if (PrefsCache.getInstance().getString("is_show_game", "1").equals("1")) {//显示游戏
                    int btnmargin = DensityUtils.getInstance().dpToPx(LiveAnchorActivity.this, 70f);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lvMessage
                            .getLayoutParams();
                    layoutParams.bottomMargin = btnmargin + height;
                    lvMessage.setLayoutParams(layoutParams);
                    lvMessage.setListViewHeight(DensityUtils.getInstance().dpToPx(LiveAnchorActivity.this, 100f));
                }
            }
        });

    }

    // 显示输入弹窗
    private void reportJoinFail() {
        // Stretches the dialog window to the display width and shows it, then posts message 66 so
        // the soft keyboard is toggled 150 ms after the dialog is shown.
        if (keyboardPopup != null) {
            //输入弹窗宽度与屏幕一致
            Display defaultDisplay = this.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams attributes = keyboardPopup.getWindow().getAttributes();
            attributes.width = defaultDisplay.getWidth();
            keyboardPopup.getWindow().setAttributes(attributes);

            keyboardPopup.show();
            messageHandler.sendEmptyMessageDelayed(66, 150);
        }
    }

    @OnClick({R.id.close_img, 2131296429})
    public void leaveRoom() {
        // Leaving the room is handled entirely by the superclass's onQuitRequested.
        onQuitRequested();
    }

    // 发送消息参数
    private HashMap<String, String> homeAgreeCall(String message) {
        // Request body for sendText: the room, the remoteUid recipient, and the text.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("room_id", roomId);
        paramsMap.put("to_uid", remoteUid);
        paramsMap.put("message", message);
        return paramsMap;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveTextMessage(SocketBaseBean<MessageSocketBean> textMessage) {

        // Only messages for this roomId whose type is not "topic" are added; each becomes a type
        // "1" item that carries the sender's name, level, user type and VIP flags.
        MessageSocketBean messageSocketBean = textMessage.getData();
        MessageSocketBean.DataBean dataBean = messageSocketBean.getData();

        if (roomId.equals(dataBean.getRoom_id()) && !"topic".equals(dataBean.getType())) {
            LiveIMMsg liveIMMsg = new LiveIMMsg();

            String fromId = messageSocketBean.getFromUser().getUid();
            LogUtils.logd("receiveTextMessage()", dataBean.getRoom_id() + "=dataBean.getRoom_id()");
            LogUtils.logd("receiveTextMessage()", remoteUid + "=toUid");
            LogUtils.logd("receiveTextMessage()", fromId + "=fromId");

            liveIMMsg.setType("1");

            liveIMMsg.setIs_svip(messageSocketBean.getFromUser().getIs_svip());
            liveIMMsg.setIs_vip(messageSocketBean.getFromUser().getIs_vip());
            liveIMMsg.setLevel(messageSocketBean.getFromUser().getLevel());
            liveIMMsg.setUser_type(messageSocketBean.getFromUser().getUser_type());

            liveIMMsg.setName(messageSocketBean.getFromUser().getNickname());
            liveIMMsg.setMessage(dataBean.getMsg());
            messageList.add(liveIMMsg);
            messageAdapter.notifyDataSetChanged();
        }

        // Runs for every event, including filtered ones: the list is made visible and scrolled to
        // its last item.
        if (!lvMessage.isShown()) {
            lvMessage.setVisibility(View.VISIBLE);
        }
        lvMessage.setSelection(messageList.size() - 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveWxSellMessage(WxRecommendBean wxRecommendBean) {
        // Any WxRecommendBean event opens the WeChat sell dialog with fixed text; the event's
        // contents are not read.
        showWechatSellDialog("对方向你发来她的个人微信");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveGetIntegral(PopupBean wxRecommendBean) {
        // Requires a non-empty type and a popup_type of "u_points"; it then stores anchor_points
        // under the points key and closes liveController's dialog.
        if (!TextUtils.isEmpty(wxRecommendBean.getType())
                && TextUtils.equals("u_points", wxRecommendBean.getData().getPopup_type())) {
            UserPrefs.getInstance().putString("points", wxRecommendBean.getData().getAnchor_points());
            liveController.dismissDialog();
        }
    }

    /**
     * 扩展抽屉的滑动的距离
     */
    private void widenDrawerEdge(Activity activity, DrawerLayout drawer, float percentage) {
        if (activity != null && drawer != null) {
            // If either field cannot be found or accessed, the exception is swallowed and the
            // drawer keeps its default edge size.
            try {
                // find ViewDragHelper and set it accessible
                Field edgesField = drawer.getClass()
                        .getDeclaredField("mRightDragger");
                // Reads the drawer's private mRightDragger through reflection; the local name
                // leftDragger holds that right-side helper.
                edgesField.setAccessible(true);
                ViewDragHelper leftDragger = (ViewDragHelper) edgesField.get(drawer);
                // find edgesize and set is accessible
                Field edgeSizeField = leftDragger.getClass().getDeclaredField(
                        "mEdgeSize");
                edgeSizeField.setAccessible(true);
                int edgeSize = edgeSizeField.getInt(leftDragger);
                // set new edgesize
                Point displaySize = new Point();
                activity.getWindowManager().getDefaultDisplay()
                        .getSize(displaySize);
                // The edge becomes the larger of the current size and displaySize.x × percentage.
                // With 1f on a 1080-pixel-wide display and a 20-pixel edge, it becomes 1080, so a
                // drag from any point can move the drawer.
                edgeSizeField.setInt(leftDragger, Math.max(edgeSize,
                        (int) (displaySize.x * percentage)));
            } catch (NoSuchFieldException e) {
                // ignore
            } catch (IllegalArgumentException e) {
                // ignore
            } catch (IllegalAccessException e) {
                // ignore
            }
        }
    }

    /**
     * 直播间发送消息
     *
     * @param message
     */
    @Override
    public void agreeCall2(String message) {
        // Posts the text to the room. Code "0" clears the input, any other code shows the server
        // message, and a network failure is silent.
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                String result = (String) data;
                BaseBean resultBean = new JsonParser().fromJson(result, BaseBean.class);
                if ("0".equals(resultBean.getCode())) {
                    keyboardPopup.clearInput();
                } else {
                    ToastUtils.showToast(getApplicationContext(), resultBean.getMsg());
                }
            }

            @Override
            public void onFail(Object data) {
            }
        }, "post", homeAgreeCall(message), "api/Room.message/sendText");
    }

    /**
     * 软键盘显示与隐藏的监听
     */
    private KeyboardHeightHelper.KeyboardHeightListener keyboardListener = new KeyboardHeightHelper.KeyboardHeightListener() {
        @Override
        public void onKeyboardShown(int height) {
            // 监听软键盘弹出并设置控件显隐
            keyboardHeightPx = height;
            // While the keyboard is up, the bottom bar and the button row are hidden;
            // keyboardHeightPx keeps the reported height.
            llBottom.setVisibility(View.GONE);
            rlBtnContain.setVisibility(View.GONE);
        }

        @Override
        public void onKeyboardHidden(int height) {
            rlBtnContain.setVisibility(View.VISIBLE);

            // softInputHeight is the root view height minus the bottom of the visible frame; for
            // example 2400 − 2400 gives 0, which places the list 70 dp above the bottom in the
            // game case below.
            Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // 手机屏幕真实的高度
            int screenHeight = getWindow().getDecorView().getRootView().getHeight();
            int softInputHeight = screenHeight - rect.bottom;

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lvMessage.getLayoutParams();
            // First resets the list to a raw 17-pixel margin and a 190 dp height, then dismisses
            // the input dialog only while it is showing and the activity is alive.
            layoutParams.bottomMargin = 17;
            lvMessage.setLayoutParams(layoutParams);
            lvMessage.setListViewHeight(DensityUtils.getInstance().dpToPx(LiveAnchorActivity.this, 190f));
            if (keyboardPopup != null && keyboardPopup.isShowing() && isActivityAlive()) {
                keyboardPopup.dismiss();
            }
            // When is_show_game is "1", the reset is replaced: margin = softInputHeight + 70 dp,
            // and height 100 dp.
            if (PrefsCache.getInstance().getString("is_show_game", "1").equals("1")) {
                int btnmargin = DensityUtils.getInstance().dpToPx(LiveAnchorActivity.this, 70f);
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams)
                        lvMessage.getLayoutParams();
                layoutParams1.bottomMargin = softInputHeight + btnmargin;
                lvMessage.setLayoutParams(layoutParams1);
                lvMessage.setListViewHeight(DensityUtils.getInstance().dpToPx(LiveAnchorActivity.this, 100f));
            }
        }
    };

    @Override
    public void onDialogHeight(int value) {

    }

    @Override
    public void onInviteDismissed() {

    }

    @Override
    public boolean isActivityAlive() {
        // False once the activity is finishing or destroyed; used before dismissing the input
        // dialog.
        return !isDestroyed() && !isFinishing();
    }

    /**
     * 试聊计时
     */
    private class CountdownTask implements Runnable {

        @Override
        public void run() {
            // Each tick splits the seconds, so 245 becomes 4 min 5 s. Progress assumes a 5-minute
            // total: (300 − 245) / 300 × 100 ≈ 18.3.
            if (remainSeconds > 0) {
                int minutes = remainSeconds / 60;
                int seconds = remainSeconds % 60;
                float progress = ((5 * 60 - remainSeconds) / (float) (5 * 60)) * 100;
                String hint = getString(R.string.time_remain, minutes, seconds);

                pbTimeRemain.setProgress(progress);
                pbTimeRemain.invalidate();
                // Only userType "2" sees the remaining-time text; the ring progress updates for
                // both sides.
                if ("2".equals(userType)) {//用户端
                    tvTimeRemain.setText(hint);
                }
                remainSeconds -= 1;

                // Reposts itself one second later; removing it first keeps a single pending copy.
                timerHandler.removeCallbacks(this);
                timerHandler.postDelayed(this, 1000);

                // While time remains, any FinishTask left from an earlier zero is cancelled, so a
                // new showCountdown call keeps the room open.
                if (finishTask != null) {
                    timerHandler.removeCallbacks(finishTask);
                }

            } else {
                // Once no time remains, the task stops repeating and schedules FinishTask 10
                // seconds later; the null check skips this after onDestroy has cleared the
                // handler.
                if (timerHandler != null) {
                    finishTask = new LiveAnchorActivity.FinishTask();
                    timerHandler.postDelayed(finishTask, 10 * 1000);
                }
            }
        }
    }

    /**
     * 退出连台计时
     */
    private class FinishTask implements Runnable {
        @Override
        public void run() {
            // Closes the activity when the countdown has stayed at zero for 10 seconds.
            finish();
        }
    }

    /**
     * 通话计时
     */
    private class ElapsedTask implements Runnable {

        @Override
        public void run() {
            // Formats elapsedSeconds through DateUtils, then counts up and reposts every second
            // until the handler is cleared.
            String hint = DateUtils.getInstance().formatMinutesAsClock(elapsedSeconds);
            tvTotalTime.setText(hint);
            elapsedSeconds += 1;

            timerHandler.removeCallbacks(this);
            timerHandler.postDelayed(this, 1000);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_live_with_faceu_anchor_v2;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Turns beauty on at every resume with the stored values and a fixed 0.3 as the last
        // option; the log records the int the engine returns.
        Log.e("devuser",
                "达人端美颜开启："
                        + rtcEngine.setBeautyEffectOptions(true,
                        new BeautyOptions(1, beautyLightening, beautyRedness, beautySmoothness, 0.3f)));
    }


    @Override
    public void onPause() {
        super.onPause();
        // Clears the flag that initData set to true.
        PrefsCache.getInstance().putBoolean("is_guide_home_novice", false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // UiHandler checks this flag, so messages already queued do nothing after destroy.
        destroyed = true;

        EventBus.getDefault().post("is_upload_log");
        PrefsCache.getInstance().putBoolean("isVideoLiveRunning", false);
        LogUtils.i(TAG, "onDestroy");
        // Cancels every pending countdown, clock and finish task, then the tip timer, so none of
        // them touch views after destroy.
        loadChargePackage();

        buildPackageParams();
    }

    // 清理计时Handler
    private void loadChargePackage() {
        // Setting timerHandler to null also makes showCountdown and cancelCloseCountdown create a
        // new handler if they are called again.
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
            timerHandler = null;
        }
    }

    // 取消提示倒计时
    private void buildPackageParams() {
        // Cancelling stops onFinish from editing the message list after destroy.
        if (tipTimer != null) {
            tipTimer.cancel();
            tipTimer = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAddAttentionStatus(AddAttentionEvent attentionEvent) {
        // The follow state carried by the event replaces the local flag and the icon.
        if (attentionEvent.isHasAttention()) {
            followed = true;
            tvFollow.setImageResource(R.mipmap.icon_live_attention);
        } else {
            followed = false;
            tvFollow.setImageResource(R.mipmap.icon_live_un_attention);
        }
    }


    /**
     * 屏蔽和取消屏蔽的处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void roomLiveMasking(MaskingDataBean maskingDataBean) {
        LogUtils.logd("roomLiveMasking()", maskingDataBean.getData().getStatus() + "maskingSocketBean.getStatus()");
        LogUtils.logd("roomLiveMasking()", videoSwapped + "isSmallWindowLocal");

        // Status "1" stores roomStatus and shows the cover for where the remote video currently
        // sits: rlSmallVague for the small window, mAddViewContainer for full screen. Any other or
        // empty status hides both covers.
        if (!TextUtils.isEmpty(maskingDataBean.getData().getStatus()) && maskingDataBean.getData().getStatus().equals("1")) {
            roomStatus = maskingDataBean.getData().getStatus();
            //全部屏蔽显示
            if (smallWindowShown) {
                rlSmallVague.setVisibility(View.VISIBLE);
            } else {
                mAddViewContainer.setVisibility(View.VISIBLE);
            }
        } else {
            //移除屏蔽处理
            mAddViewContainer.setVisibility(View.GONE);
            rlSmallVague.setVisibility(View.GONE);
        }

    }

    /**
     * Handler created during field initialization, so it runs on that thread's looper; it keeps
     * the activity through a soft reference.
     */
    private class UiHandler extends Handler {
        private SoftReference<LiveAnchorActivity> activityRef;

        public UiHandler(LiveAnchorActivity activity) {
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Returns early when the referenced activity has been collected or marked destroyed.
            if (activityRef.get() == null || activityRef.get().destroyed) {
                return;
            }

            // Case bodies use the enclosing activity's fields directly.
            switch (msg.what) {
                case 10:
                    cbUserLocalVideo.setVisibility(View.VISIBLE);
                    pbChangeProgress.setVisibility(View.GONE);
                    break;
                case 9:
                    arrangeVideoWindowsAlt(remoteUid2);
                    break;
                case 66:
                    //打开软键盘
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // Toggles the soft keyboard; it is sent 150 ms after the input dialog is
                    // shown, so the toggle normally opens it.
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
                default:
                    break;
            }
        }
    }
}
