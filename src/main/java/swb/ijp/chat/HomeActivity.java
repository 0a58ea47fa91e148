/*
 * Runs the app's home screen: it hosts bottom-tab fragments and turns server responses, socket and
 * EventBus events, and its own notification broadcasts into tab changes, badges, dialogs, local
 * notifications and call or live-room screens. Selecting a tab goes through tabCheckedListener,
 * which resizes the tab bar, records currentFragmentName and calls switchFragment. Incoming calls
 * pass through a chain of screen-flag checks and a stored popup configuration before
 * showIncomingCall picks a full-screen or overlay presentation. A red-pack offer and a
 * first-charge offer share one banner, and two CountDownTimers keep the shared DateUtils time
 * fields current. onCreate compares userType after super.onCreate returns, so initData must
 * already have set that field by then.
 */
package swb.ijp.chat;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import swb.ijp.ui.AvatarView;
import app.ui.DialogHelper;
import app.ui.ForceUpgradeDialog;
import app.ui.RadioGroupLayout;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.valnorix.api.ActivityStack;
import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.AppConfig;
import cn.valnorix.api.ConfigSaver;
import cn.valnorix.api.GalleryResult;
import cn.valnorix.api.HttpCallback;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.MediaPicker;
import cn.valnorix.api.OnBannerItemClickListener;
import cn.valnorix.api.OssUploader;
import cn.valnorix.api.ScreenUtils;
import cn.valnorix.api.SharedPrefsHelper;
import cn.valnorix.api.SocketManager;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.UploadCallback;
import cn.valnorix.api.UserPrefs;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.common.sns.bean.SystemConfigurationBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.HomeFloatHolder;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.base.BaseFragment2;
import com.valnorix.ijo.bean.CallCancelBean;
import com.valnorix.ijo.bean.CallSystemBean;
import com.valnorix.ijo.bean.EventBusBean;
import com.valnorix.ijo.bean.FreeExperienceCouponBean;
import com.valnorix.ijo.bean.LiveCallBaseBean;
import com.valnorix.ijo.bean.LiveCallBean;
import com.valnorix.ijo.bean.MatchSuccessInfo;
import com.valnorix.ijo.bean.MatchingCallEvent;
import com.valnorix.ijo.bean.MessageSocketBean;
import com.valnorix.ijo.bean.NotificationBean;
import com.valnorix.ijo.bean.ReadPckBean;
import com.valnorix.ijo.bean.RedPackBean;
import com.valnorix.ijo.bean.SocketBaseBean;
import com.valnorix.ijo.bean.UnReadMsgCount;
import com.valnorix.ijo.bean.UnReadMsgUpdateEvent;
import com.valnorix.ijo.bean.UserInfoBean;
import com.valnorix.ijo.bean.WeekStarBean;
import com.valnorix.ijo.bean.socket_bean.LotteryBean;
import com.valnorix.ijo.bean.socket_bean.RecommendBean;
import com.valnorix.ijo.fragment.EntertainmentFragment;
import com.valnorix.ijo.fragment.MatchFragment;
import com.valnorix.ijo.fragment.MessageListV2Fragment;
import com.valnorix.ijo.fragment.MineFragment;
import com.valnorix.ijo.fragment.NearbyClass2Fragment;
import com.valnorix.ijo.fragment.NearbyUserV2Fragment;
import com.valnorix.app.utils.ActivityLauncher;
import com.valnorix.app.utils.CallOverlayManager;
import com.valnorix.app.utils.CallWindowManager;
import com.valnorix.app.utils.ChatHelper;
import com.valnorix.app.utils.DateUtils;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.LogUtils;
import com.valnorix.app.utils.MatchStateManager;
import com.valnorix.app.utils.ToastUtils;
import com.valnorix.app.utils.UserInfoCache;
import com.ms.banner.Banner;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

import app.main.AppContext;

/*主页面*/
public class HomeActivity extends BaseActivity implements MediaPicker.ImageResultListener {

    /**
     * Plain backing view behind the tab bar; initFragments paints it with the white colour
     * resource once the first fragment is added.
     */
    @BindView(R.id.bottom_bg_view)
    View bottom_bg_view;
    /**
     * Tab container; initData attaches tabCheckedListener to it, so any setChecked call on one of
     * its buttons (from events, the receiver or the avatar shortcut) runs the full tab-switch
     * path.
     */
    @BindView(R.id.bottom_rg)
    RadioGroupLayout radioGroup;
    /**
     * Anchor for messageBadge; tabCheckedListener moves its left margin depending on whether the
     * message tab is the selected one.
     */
    @BindView(R.id.red_dot)
    View redDot;
    /**
     * Anchor for messageBadgeTwo, which fetchUnreadCount keeps in step with messageBadge.
     */
    @BindView(R.id.red_dot_two)
    View redDotTwo;
    /**
     * Anchor for matchBadge, which shows the coupon total from fetchCouponCount.
     */
    @BindView(R.id.match_dot)
    View redDotMatch;
    /**
     * Carousel that refreshBanner shows only while a red pack or a first-charge offer is pending;
     * onResume and onPause start and stop its auto-play for userType "1".
     */
    @BindView(R.id.red_charge_banner)
    Banner red_charge_banner;
    /**
     * Fragment host frame; switchFragment and initFragments add fragments to this same container
     * id.
     */
    @BindView(com.ms.banner.R.id.content)
    FrameLayout content;
    /**
     * Holds "MainActivity0", the flag value that handleIncomingCall treats as this screen and that
     * switches it to per-tab popup rules.
     */
    public String CTAG = "MainActivity0";
    /**
     * Set once in initFragments; switchFragment calls beginTransaction on it, so it must not be
     * used before initFragments runs.
     */
    private FragmentManager fragmentManager;
    /**
     * Reassigned on every switch; each transaction is committed right after it is built, so no
     * state carries over between switches.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * Tab fragments are created lazily on first selection and then reused, so a hidden fragment
     * keeps its state across tab changes; only one of the two nearby fragments is used, chosen by
     * userType.
     */
    private NearbyUserV2Fragment nearbyUserFragment;
    private NearbyClass2Fragment nearbyClassFragment;
    private EntertainmentFragment entertainmentFragment;
    private MatchFragment matchFragment;
    private MessageListV2Fragment messageListFragment;
    private MineFragment mineFragment;
    /**
     * Fragment currently visible; switchFragment hides it before showing the target and does
     * nothing while it is null, so initFragments must set it first.
     */
    private BaseFragment2 currentFragment;
    @BindView(R.id.rl_content_main)
    RelativeLayout rl_content_main;
    @BindView(R.id.img_msg_count_avatar)
    AvatarView img_msg_count_avatar;
    @BindView(R.id.rl_last_avatar)
    RelativeLayout rl_last_avatar;
    /**
     * Created and registered in requestSignInList and unregistered in onDestroy.
     */
    private MessageReceiver messageReceiver;
    /**
     * Random token created per activity instance and put into every broadcast built by
     * buildBroadcastIntent; MessageReceiver drops any intent whose token differs, so only
     * notifications created by this instance are acted on.
     */
    private final String broadcastToken = UUID.randomUUID().toString();
    /**
     * Read once in onCreate; decides whether this user is the caller or the callee of a live call
     * and lets createLocalNotification skip the user's own messages.
     */
    private String userUid;
    /**
     * Runs delayed recommend-video launches; onDestroy cancels it and sets it to null.
     */
    private Timer timer = new Timer();

    @BindView(R.id.match_check_layout)
    RelativeLayout matchCheckLayout;
    @BindView(R.id.message_check_layout)
    RelativeLayout messageCheckLayout;
    @BindView(R.id.match_rb)
    RadioButton rbMatch;
    @BindView(R.id.message_rb)
    RadioButton rbMessage;
    @BindView(R.id.my_rb)
    RadioButton rbMy;
    @BindView(R.id.tongcheng_rb)
    RadioButton rbTongcheng;
    @BindView(R.id.entertainment_rb)
    RadioButton rbEntertainment;
    /**
     * Banner page keys: 0 stands for the red-pack page and 1 for the first-charge page; the banner
     * click listener reads the key back to choose which dialog to open.
     */
    private ArrayList<Integer> bannerPositions = new ArrayList<>();
    /**
     * Supplies the banner pages; its rechargeTime, redPackTime and redPackImage views may be null,
     * which is why every timer callback checks them before use.
     */
    private HomeFloatHolder chargeViewHolder;
    /**
     * Set from isIs_receive in requestLoginGift; together with hasFirstCharge it decides whether
     * refreshBanner shows the banner.
     */
    private boolean hasUnreceivedRedPack = false;
    /**
     * Last successful red-pack response; stays null until requestLoginGift succeeds, so every
     * dialog opener checks it first.
     */
    private RedPackBean redPackBean;
    /**
     * Built by requestRegisterCoupon, which onCreate calls only for userType "1".
     */
    public RotateAnimation rotateAnimation;
    /**
     * Built by claimIntegral, which onCreate calls only for userType "1"; redPackImage pulses with
     * it whenever a red pack can be claimed.
     */
    public ScaleAnimation scaleAnimation;
    private String bannerPicUrl;
    /**
     * Staggers the reveal of received gifts inside receiveRedPack; onFinish cancels it.
     */
    CountDownTimer rewardTimer;
    /**
     * Red-pack countdown; each call to startRedPackCountdown replaces it, and onDestroy cancels
     * the current one.
     */
    private CountDownTimer countdownTimer;
    private boolean hasFirstCharge = false;
    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
     * toast.
     */
    private long lastBackPressTime = 0;
    private Badge messageBadge;
    private Badge messageBadgeTwo;
    private Badge matchBadge;
    /**
     * One entry per sender uid with a running message count; createLocalNotification adds or
     * increments entries and MessageReceiver removes an entry when its notification is opened.
     */
    private List<NotificationBean> notificationBeans = new ArrayList<>();
    /**
     * Shared main-thread handler; novicePopRunnable, the socket reconnect, the match-room launch
     * and the dialog dismissal are all posted to it.
     */
    private Handler handler = new Handler();
    @BindView(R.id.guide_page_game)
    ViewStub guidePageGame;
    private DialogHelper redPackHelper;
    /**
     * Gives the selected tab a fixed width of screenWidth / 5 plus 20 dp with weight 0, while the
     * other four tabs share the remaining width at weight 1. It also records currentFragmentName
     * for call routing, switches the fragment and reports a page click.
     */
    private RadioGroupLayout.OnCheckedIdChangeListener tabCheckedListener = new RadioGroupLayout.OnCheckedIdChangeListener() {
        @Override
        public void onCheckedIdChanged(RadioGroupLayout group, int checkedId) {
            //控制小红点移动位置
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) redDot.getLayoutParams();
            // Shifts the red dot to -25 dp on the message tab and to -35 dp on every other tab,
            // keeping the badge beside the widened or narrowed message icon.
            if (checkedId == R.id.message_rb) {
                layoutParams.leftMargin = DensityUtils.getInstance().dpToPx(HomeActivity.this, -25);
            } else {
                layoutParams.leftMargin = DensityUtils.getInstance().dpToPx(HomeActivity.this, -35);
            }
            redDot.setLayoutParams(layoutParams);

            // Example: a 1080 px screen gives 216 px; if dpToPx returns 60 px for 20 dp, the
            // selected tab is 276 px wide and the other four split the remaining 804 px by weight,
            // about 201 px each.
            int screenWidth = ScreenUtils.getScreenWidth(HomeActivity.this);//获得屏幕的宽度
            RadioGroupLayout.RadioGroupLayoutParams nearbyParams = (RadioGroupLayout.RadioGroupLayoutParams) rbTongcheng.getLayoutParams();
            RadioGroupLayout.RadioGroupLayoutParams matchParams = (RadioGroupLayout.RadioGroupLayoutParams) matchCheckLayout.getLayoutParams();
            RadioGroupLayout.RadioGroupLayoutParams messageParams = (RadioGroupLayout.RadioGroupLayoutParams) messageCheckLayout.getLayoutParams();
            RadioGroupLayout.RadioGroupLayoutParams mineParams = (RadioGroupLayout.RadioGroupLayoutParams) rbMy.getLayoutParams();
            RadioGroupLayout.RadioGroupLayoutParams entertainmentParams = (RadioGroupLayout.RadioGroupLayoutParams) rbEntertainment.getLayoutParams();
            switch (checkedId) {
                case R.id.tongcheng_rb:
                    // handleIncomingCall matches this name against the class_name entries of the
                    // popup configuration, so these strings must stay in step with that
                    // configuration.
                    currentFragmentName = "NearbyUserFragment";
                    nearbyParams.width = (screenWidth / 5) + (DensityUtils.getInstance().dpToPx(HomeActivity.this, 20));
                    nearbyParams.weight = 0f;
                    rbTongcheng.setLayoutParams(nearbyParams);
                    matchParams.weight = 1;
                    matchParams.width = 0;
                    matchCheckLayout.setLayoutParams(matchParams);
                    messageParams.weight = 1;
                    messageParams.width = 0;
                    messageCheckLayout.setLayoutParams(messageParams);
                    mineParams.weight = 1;
                    mineParams.width = 0;
                    rbMy.setLayoutParams(mineParams);
                    entertainmentParams.weight = 1;
                    entertainmentParams.width = 0;
                    rbEntertainment.setLayoutParams(entertainmentParams);
                    // Every tab sets this flag to true; onPause is the only place in this class
                    // that sets it back to false.
                    SharedPrefsHelper.getInstance().putBoolean("is_in_live_room", true);
                    // userType "1" gets NearbyUserV2Fragment; any other value gets
                    // NearbyClass2Fragment, which is reset to list mode 9, refreshing, request id
                    // "0" on every selection before it is shown.
                    if (userType.equals("1")) {
                        if (nearbyUserFragment == null) {
                            nearbyUserFragment = new NearbyUserV2Fragment();
                        }
                        switchFragment(nearbyUserFragment);
                    } else {
                        if (nearbyClassFragment == null) {
                            nearbyClassFragment = new NearbyClass2Fragment();
                        }
                        nearbyClassFragment.setListMode(9);
                        nearbyClassFragment.setRefreshing(true);
                        nearbyClassFragment.setRequestId("0");
                        switchFragment(nearbyClassFragment);
                    }
                    // Stops the match fragment's wave animation when another tab takes over; it
                    // does nothing if the match tab was never opened.
                    notifyMatchFragment();
                    ApiDispatcher.getInstance().reportPageClick("nearby");
                    break;
                case R.id.entertainment_rb:
                    currentFragmentName = "EntertainmentFragment";
                    nearbyParams.weight = 1;
                    nearbyParams.width = 0;
                    rbTongcheng.setLayoutParams(nearbyParams);
                    matchParams.weight = 1;
                    matchParams.width = 0;
                    matchCheckLayout.setLayoutParams(matchParams);
                    messageParams.weight = 1;
                    messageParams.width = 0;
                    messageCheckLayout.setLayoutParams(messageParams);
                    mineParams.weight = 1;
                    mineParams.width = 0;
                    rbMy.setLayoutParams(mineParams);
                    entertainmentParams.width = (screenWidth / 5) + (DensityUtils.getInstance().dpToPx(HomeActivity.this, 20));
                    entertainmentParams.weight = 0f;
                    rbEntertainment.setLayoutParams(entertainmentParams);
                    SharedPrefsHelper.getInstance().putBoolean("is_in_live_room", true);

                    if (entertainmentFragment == null) {
                        entertainmentFragment = new EntertainmentFragment();
                    }
                    switchFragment(entertainmentFragment);
                    notifyMatchFragment();

                    ApiDispatcher.getInstance().reportPageClick("moment");
                    break;
                case R.id.match_rb:
                    currentFragmentName = "MatchFragment";
                    nearbyParams.weight = 1;
                    nearbyParams.width = 0;
                    rbTongcheng.setLayoutParams(nearbyParams);
                    matchParams.width = (screenWidth / 5) + (DensityUtils.getInstance().dpToPx(HomeActivity.this, 20));
                    matchParams.weight = 0f;
                    matchCheckLayout.setLayoutParams(matchParams);
                    messageParams.weight = 1;
                    messageParams.width = 0;
                    messageCheckLayout.setLayoutParams(messageParams);
                    mineParams.weight = 1;
                    mineParams.width = 0;
                    rbMy.setLayoutParams(mineParams);
                    entertainmentParams.weight = 1;
                    entertainmentParams.width = 0;
                    rbEntertainment.setLayoutParams(entertainmentParams);
                    SharedPrefsHelper.getInstance().putBoolean("is_in_live_room", true);
                    if (matchFragment == null) {
                        matchFragment = new MatchFragment();
                    }
                    switchFragment(matchFragment);
                    // Runs after switchFragment, so the match fragment is already attached when
                    // its animation is reset and its coupon check starts.
                    restartMatchFragment();
                    AppConfig.defaultTag = "deault_tag";
                    // Posted as a plain String, so it reaches every String subscriber in this
                    // class; none of them reacts to this value.
                    EventBus.getDefault().post("send_notification_tag");
                    ApiDispatcher.getInstance().reportPageClick("home");
                    break;
                case R.id.message_rb:
                    currentFragmentName = "MessageListFragment";
                    nearbyParams.weight = 1;
                    nearbyParams.width = 0;
                    rbTongcheng.setLayoutParams(nearbyParams);
                    matchParams.weight = 1;
                    matchParams.width = 0;
                    matchCheckLayout.setLayoutParams(matchParams);
                    messageParams.width = (screenWidth / 5) + (DensityUtils.getInstance().dpToPx(HomeActivity.this, 20));
                    messageParams.weight = 0f;
                    messageCheckLayout.setLayoutParams(messageParams);
                    mineParams.weight = 1;
                    mineParams.width = 0;
                    rbMy.setLayoutParams(mineParams);
                    entertainmentParams.weight = 1;
                    entertainmentParams.width = 0;
                    rbEntertainment.setLayoutParams(entertainmentParams);
                    if (messageListFragment == null) {
                        messageListFragment = new MessageListV2Fragment();
                    }
                    switchFragment(messageListFragment);
                    notifyMatchFragment();
                    SharedPrefsHelper.getInstance().putBoolean("is_in_live_room", true);
                    // Entering the message tab also clears the is_time_grab_chat preference.
                    SharedPrefsHelper.getInstance().putBoolean("is_time_grab_chat", false);//关闭抢单免打扰状态
                    ApiDispatcher.getInstance().reportPageClick("message");
                    break;
                case R.id.my_rb:
                    currentFragmentName = "MineFragment";
                    nearbyParams.weight = 1;
                    nearbyParams.width = 0;
                    rbTongcheng.setLayoutParams(nearbyParams);
                    matchParams.weight = 1;
                    matchParams.width = 0;
                    matchCheckLayout.setLayoutParams(matchParams);
                    messageParams.weight = 1;
                    messageParams.width = 0;
                    messageCheckLayout.setLayoutParams(messageParams);
                    mineParams.width = (screenWidth / 5) + (DensityUtils.getInstance().dpToPx(HomeActivity.this, 20));
                    mineParams.weight = 0f;
                    rbMy.setLayoutParams(mineParams);
                    entertainmentParams.weight = 1;
                    entertainmentParams.width = 0;
                    rbEntertainment.setLayoutParams(entertainmentParams);
                    SharedPrefsHelper.getInstance().putBoolean("is_in_live_room", true);
                    if (mineFragment == null) {
                        mineFragment = new MineFragment();
                    }
                    switchFragment(mineFragment);
                    // The red-pack dialog opens by itself on the Mine tab only for userType "1"
                    // with a pending red pack whose countdown has reached 0 and whose bean has
                    // loaded.
                    if (userType.equals("1")) {
                        if (hasUnreceivedRedPack) {
                            if (DateUtils.lastSyncTime == 0) {
                                if (redPackBean != null) {
                                    redPackHelper.showRedPackDialog(redPackBean, (data, container) -> receiveRedPack(data, container));
                                }
                            }
                        }
                    }
                    notifyMatchFragment();
                    ApiDispatcher.getInstance().reportPageClick("mine");
                    break;
                default:
                    break;
            }

        }
    };
    /**
     * Position in the stored delay list that novicePopRunnable uses for its next re-post.
     */
    private int novicePopIndex = 0;
    /**
     * Re-posts itself after the delay, in seconds, stored at novicePopIndex and then advances the
     * index; when the index has passed the end it resets to 0 and re-posts with the first delay.
     * Trace with ["5","10"]: 5000 ms, then 10000 ms, then 5000 ms with the index reset to 0, so
     * the next run again uses 5000 ms and moves the index to 1.
     */
    private Runnable novicePopRunnable = new Runnable() {
        @Override
        public void run() {
            List<String> list = SharedPrefsHelper.getInstance().getList("novice_pop_list", String.class);
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (novicePopIndex < list.size()) {
                        if (i == novicePopIndex) {
                            // A delay entry that is not an integer makes Integer.parseInt throw
                            // here on the main thread.
                            handler.postDelayed(this, Integer.parseInt(list.get(i)) * 1000);
                            novicePopIndex++;
                            break;
                        }
                    } else {
                        novicePopIndex = 0;
                        handler.postDelayed(this, Integer.parseInt(list.get(i)) * 1000);
                    }
                }

                // Once the delay is scheduled, the default notification is shown only while
                // guide_status is "0"; the default "1" suppresses it.
                String guide_status = UserPrefs.getInstance().getString("guide_status", "1");
                if (guide_status.equals("0")) {
                    showDefaultNotification();
                }
            } else {
                // With an empty or missing list the loop stops; removeCallbacksAndMessages(null)
                // also clears every other pending post on this shared handler.
                if (handler != null) {
                    handler.removeCallbacks(novicePopRunnable);
                    handler.removeCallbacksAndMessages(null);
                }
            }
        }
    };
    private String imagePath;
    /**
     * Initial value matches the nearby tab that initFragments shows; it is reassigned only by
     * tabCheckedListener.
     */
    private String currentFragmentName = "NearbyUserFragment";
    /**
     * Index into the received gift list, advanced by each rewardTimer tick and reset to 0 in
     * onFinish.
     */
    int giftIndex = 0;
    private boolean pendingFlag = false;
    /**
     * Read in initData with "1" as the default; "1" enables the red-pack, first-charge and coupon
     * features, while chatMessage acts only on "2".
     */
    private String userType;
    /**
     * Delay before a recommend-video launch: Math.random() * 6 + 10 lies in [10, 16), and the int
     * cast truncates it to a whole number from 10 to 15.
     */
    private int randomDelaySeconds;

    /**
     * Registers one receiver instance under two filters, one per notification action; the single
     * unregisterReceiver call in onDestroy removes both registrations.
     */
    private void requestSignInList() {

        // 注册广播
        messageReceiver = new MessageReceiver();
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("com.valnorix.ijo.myreceiver");
        registerReceiver(messageReceiver, iFilter);
        IntentFilter iFilter2 = new IntentFilter();
        iFilter2.addAction("com.valnorix.ijo.mymatch");
        registerReceiver(messageReceiver, iFilter2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume so the layout draws under the status bar with dark status
        // icons, even after another screen has changed the flags.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        if (userType.equals("1")) {
            if (red_charge_banner != null) {
                if (red_charge_banner.getVisibility() == View.VISIBLE) {
                    red_charge_banner.startAutoPlay();
                }
            }
            // Refetched on each resume so the banner and the coupon badge reflect purchases or
            // claims made on other screens.
            fetchFirstCharge();
            fetchCouponCount();
        }
    }

    private boolean pendingReturn;
    private MatchSuccessInfo matchSuccessInfo;

    private CallWindowManager callWindowManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any request is sent because the red-pack, first-charge and read-pack
        // callbacks all open their dialogs through this helper.
        redPackHelper = new DialogHelper(this);
        AppConfig.defaultTag = "deault_tag";
        requestSignInList();

        userUid = UserPrefs.getInstance().getString("user_uid", "");

        // Written on every creation of this screen.
        SharedPrefsHelper.getInstance().putBoolean("is_fakeinvite", true);
        MobclickAgent.onProfileSignIn(userUid);
        // Opens the socket connection that delivers call, match, chat and notification events;
        // resetSocket reconnects it and onDestroy releases it.
        SocketManager.getInstance().connect(this);

        weekStarPopup = new ChatHelper();
        // The first run fetches the config, and its callback runs the update check after saving
        // it; later runs check immediately from the cached values. Either way checkAppUpdate is
        // skipped when ConfigSaver.isUpdateRequired reports true.
        boolean fetchConfig = SharedPrefsHelper.getInstance().getBoolean("hasSaveConfigInfo", false);
        if (!fetchConfig) {
            fetchSystemConfig();
        } else {
            if (!ConfigSaver.isUpdateRequired()) {
                checkAppUpdate();
            }
        }
        /*qq消息数角标*/
        messageBadge = new QBadgeView(HomeActivity.this)
                .bindTarget(redDot)
                .setBadgePadding(3f, true)
                .setGravityOffset(0, 0, true)
                .setBadgeTextSize(10f, true)
                .setBadgeGravity(Gravity.START | Gravity.TOP)
                .setShowShadow(false)
                .setBadgeBackgroundColor(Color.parseColor("#FF3523"))
                .stroke(ContextCompat.getColor(HomeActivity.this, R.color.color_ffffff), 1.5f, true);

        // All three badges share one style (red fill, 1.5 white stroke, 10-unit text, top-start
        // gravity, no shadow), each bound to its own anchor view.
        messageBadgeTwo = new QBadgeView(HomeActivity.this)
                .bindTarget(redDotTwo)
                .setBadgePadding(3f, true)
                .setGravityOffset(0, 0, true)
                .setBadgeTextSize(10f, true)
                .setBadgeGravity(Gravity.START | Gravity.TOP)
                .setShowShadow(false)
                .setBadgeBackgroundColor(Color.parseColor("#FF3523"))
                .stroke(ContextCompat.getColor(HomeActivity.this, R.color.color_ffffff), 1.5f, true);

        matchBadge = new QBadgeView(HomeActivity.this)
                .bindTarget(redDotMatch)
                .setBadgePadding(3f, true)
                .setGravityOffset(0, 0, true)
                .setBadgeTextSize(10f, true)
                .setBadgeGravity(Gravity.START | Gravity.TOP)
                .setShowShadow(false)
                .setBadgeBackgroundColor(Color.parseColor("#FF3523"))
                .stroke(ContextCompat.getColor(HomeActivity.this, R.color.color_ffffff), 1.5f, true);
        // Every badge starts hidden; fetchUnreadCount and fetchCouponCount show them by setting
        // text, and hide them again on a zero count.
        messageBadgeTwo.hide(false);
        messageBadge.hide(false);
        matchBadge.hide(false);

        randomDelaySeconds = (int) (Math.random() * 6 + 10);
        // Clears the chat and video running flags so that stale true values cannot keep
        // suppressing createLocalNotification after a restart.
        SharedPrefsHelper.getInstance().putBoolean("isMessageChatRunning", false);
        SharedPrefsHelper.getInstance().putBoolean("isVideoLiveRunning", false);
        SharedPrefsHelper.getInstance().putString("user_unregister", "2");
        chargeViewHolder = new HomeFloatHolder(this);

        // A page key of 0 opens the red-pack dialog; any other key opens the first-charge dialog
        // unless a helper dialog is already showing.
        red_charge_banner.setOnBannerClickListener(new OnBannerItemClickListener() {
            @Override
            public void onItemClick(List data, int position) {
                if ((Integer) data.get(position) == 0) {
                    if (redPackBean != null) {
                        redPackHelper.showRedPackDialog(redPackBean, (data1, container) -> receiveRedPack(data1, container));
                    }
                } else {
                    if (!redPackHelper.isDialogShowing()) {
                        redPackHelper.showFirstChargeDialog();
                    }
                }
            }

            // Forwards to the outer receiveRedPack so that the lambda passed to showRedPackDialog
            // can call it by its short name.
            private void receiveRedPack(List<RedPackBean.InfoBean.ContentBean> data, RelativeLayout container) {
                HomeActivity.this.receiveRedPack(data, container);
            }
        });

        // Refreshes the cached UserInfo for this uid, which isAnchorUser later reads when choosing
        // between the anchor and user live rooms.
        fetchUserInfo();
        // userType must already be set here; initData assigns it, and these three setup calls
        // build the red-pack animations and fetch the red pack.
        if (userType.equals("1")) {
            claimIntegral();
            requestLoginGift();
            requestRegisterCoupon();

            ApiDispatcher.getInstance().reportPageClick("monthlyShow");
        }

        // Reported for every user type, because the nearby tab is the first one shown.
        ApiDispatcher.getInstance().reportPageClick("nearby");

        initBaseLayout();
    }

    /**
     * Created in onCreate before initBaseLayout schedules its gift refresh, so the null check in
     * the timer task only guards against later clearing.
     */
    private ChatHelper weekStarPopup;

    /**
     * Reads gift_doneload_delay (default "10") as seconds and schedules one refreshGifts call
     * after that delay, e.g. "10" becomes 10 * 1000 = 10000 ms; the task runs on the Timer's own
     * background thread. A non-numeric value makes Integer.valueOf throw during onCreate.
     */
    public void initBaseLayout() {
        /*主页面加载完成一定时间后拉取免费礼物列表*/
        String delay = SharedPrefsHelper.getInstance().getString("gift_doneload_delay", "10");
        int mMill;
        int loopTime = Integer.valueOf(delay);
        // Still in seconds; the conversion to milliseconds happens in the schedule call.
        mMill = loopTime * 1;
        Timer loopTimer = new Timer();
        loopTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (weekStarPopup != null) {
                    weekStarPopup.refreshGifts();
                }
            }
        }, mMill * 1000);
    }

    private String installApkPath;

    @Override
    protected void initViews() {
        super.initViews();
    }

    /**
     * Starts the first-charge countdown only once per activity, because of the null check; later
     * calls from fetchFirstCharge on each resume leave the running timer alone. The time is in
     * seconds, e.g. "90" gives a 90000 ms countdown with 1000 ms ticks.
     */
    public void agreeCall2(String time) {
        if (chargeTimer == null) {
            chargeTimer = new CountDownTimer(Integer.valueOf(time) * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (chargeViewHolder.rechargeTime != null) {
                        chargeViewHolder.rechargeTime.setText(DateUtils.formatDurationMinSec(millisUntilFinished));
                    } else {
                        Log.e("fwj", "recharge_time is Empty");
                    }
                    // Each tick publishes the remaining milliseconds in the shared
                    // DateUtils.lastUpdateTime field.
                    DateUtils.lastUpdateTime = millisUntilFinished;
                }

                @Override
                public void onFinish() {
                    // Restarting in onFinish makes the countdown loop over the same duration for
                    // as long as the activity lives; onDestroy cancels it.
                    chargeTimer.start();
                }
            };
            chargeTimer.start();
        }
    }

    /**
     * Takes the duration in seconds. Each tick updates the banner label and stores the remaining
     * whole seconds in DateUtils.lastSyncTime, e.g. 119500 ms left gives 119. tabCheckedListener
     * opens the dialog only when that value is 0.
     */
    public void startRedPackCountdown(long duration) {
        countdownTimer = new CountDownTimer(duration * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (chargeViewHolder.redPackTime != null) {
                    chargeViewHolder.redPackTime.setText(DateUtils.formatDurationMinSec(millisUntilFinished));
                }
                DateUtils.lastSyncTime = millisUntilFinished / 1000;
            }

            @Override
            public void onFinish() {
                // Zeroing the shared value on finish marks the red pack as claimable, which the
                // Mine tab check and requestLoginGift's 0 case both rely on.
                DateUtils.lastSyncTime = 0;
                if (chargeViewHolder.redPackTime != null) {
                    chargeViewHolder.redPackTime.setVisibility(View.GONE);
                }
                if (chargeViewHolder.redPackImage != null) {
                    // The pulse animation takes over from the hidden countdown label to show the
                    // pack can now be opened, and the dialog opens right away if the bean has
                    // loaded.
                    chargeViewHolder.redPackImage.startAnimation(scaleAnimation);
                }
                if (redPackBean != null) {
                    redPackHelper.showRedPackDialog(redPackBean, (data, container) -> receiveRedPack(data, container));
                }
            }

            private void receiveRedPack(List<RedPackBean.InfoBean.ContentBean> data, RelativeLayout container) {
                HomeActivity.this.receiveRedPack(data, container);
            }
        };
        countdownTimer.start();
    }

    private CountDownTimer chargeTimer;

    /**
     * Only builds the pulse: 1.0 to 1.2 scale about the view centre, 600 ms per cycle, repeating
     * forever, holding the last frame. requestLoginGift and the countdown start it on
     * redPackImage.
     */
    private void claimIntegral() {
        scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setInterpolator(new LinearInterpolator());
        //整个动画所需要的时间
        scaleAnimation.setDuration(600);
        //设置动画
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
    }

    /**
     * Only builds a rocking rotation from -15 to 15 degrees about the centre, 500 ms per sweep,
     * reversing direction on each repeat forever; nothing is started here.
     */
    public void requestRegisterCoupon() {
        rotateAnimation = new RotateAnimation(-15f, 15f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // 设置动画时长
        rotateAnimation.setDuration(500);
        // 设置持续重复
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        // 也可以设置反转，这里根据实际情况使用
        rotateAnimation.setRepeatMode(Animation.REVERSE);
    }

    /**
     * Posts to getRedenvelopes. On code "0" it stores the bean and the pending flag; after_time of
     * 0 means claimable now (label hidden, image pulsing), while any other value starts a
     * countdown of that many seconds. Any other code clears the pending flag. Every successful
     * response ends with refreshBanner; a failed request changes nothing.
     */
    private void requestLoginGift() {
        HashMap<String, String> params = new HashMap<>();
        ApiDispatcher.getInstance().request(new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                JsonParser jsonParser = new JsonParser();
                Type secondBeanType = new TypeToken<BaseBean<RedPackBean>>() {
                }.getType();
                BaseBean<RedPackBean> redPackBeanBaseBean = jsonParser.fromJson((String) data, secondBeanType);
                if ("0".equals(redPackBeanBaseBean.getCode())) {
                    redPackBean = redPackBeanBaseBean.getData();
                    hasUnreceivedRedPack = redPackBean.isIs_receive();
                    if (hasUnreceivedRedPack) {
                        // after_time arrives as a string of seconds; a non-numeric value makes
                        // Long.valueOf throw inside the callback before refreshBanner runs.
                        DateUtils.lastSyncTime = Long.valueOf(redPackBean.getAfter_time());
                        if (DateUtils.lastSyncTime == 0) {/*处于领取中状态*/
                            if (chargeViewHolder.redPackTime != null) {
                                chargeViewHolder.redPackTime.setVisibility(View.GONE);
                            }
                            if (chargeViewHolder.redPackImage != null) {
                                chargeViewHolder.redPackImage.startAnimation(scaleAnimation);
                            }
                        } else {
                            if (chargeViewHolder.redPackTime != null) {
                                chargeViewHolder.redPackTime.setVisibility(View.VISIBLE);
                            }
                            if (chargeViewHolder.redPackImage != null) {
                                chargeViewHolder.redPackImage.clearAnimation();
                            }
                            startRedPackCountdown(DateUtils.lastSyncTime);
                        }
                    }
                } else {
                    hasUnreceivedRedPack = false;
                }
                refreshBanner();
            }

            @Override
            public void onFail(Object data) {

            }
        }, "post", params, "api/User.Info/getRedenvelopes");
    }

    /**
     * Claims the pack and always toasts the server message. On code "0" it reveals the gifts one
     * by one, tells updateCouponCount to refresh the coupon badge, and in onFinish reloads the
     * red-pack state so the banner drops or rearms the offer.
     */
    private void receiveRedPack(List<RedPackBean.InfoBean.ContentBean> data, RelativeLayout container) {
        HashMap<String, String> params = new HashMap<>();
        ApiDispatcher.getInstance().request(new HttpCallback() {
            @Override
            public void onSuccess(Object response) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<Object>>() {
                }.getType();
                BaseBean<Object> baseBean = parser.fromJson((String) response, type);
                Toast.makeText(HomeActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                if ("0".equals(baseBean.getCode())) {
                    // Total span is the gift count times 600 ms at 600 ms steps, e.g. 3 gifts give
                    // 1800 ms; each tick reveals the gift at giftIndex.
                    rewardTimer = new CountDownTimer(data.size() * 600, 600) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Inflated without a parent; addView on the RelativeLayout container
                            // supplies RelativeLayout params, which makes the cast below valid.
                            View giftView = getLayoutInflater().inflate(R.layout.item_red_pake_dialog_gif, null);
                            ImageView imageView = giftView.findViewById(R.id.img_icon);
                            TextView tvNumber = giftView.findViewById(R.id.tv_number);
                            ImageLoader.with(HomeActivity.this).load(data.get(giftIndex).getIcon()).into(imageView);
                            tvNumber.setText("X" + data.get(giftIndex).getNum());
                            container.addView(giftView);
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) giftView.getLayoutParams();
                            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            giftView.setLayoutParams(layoutParams);
                            // The current index goes into the animation so each later gift stops
                            // 90 px lower than the one before it.
                            playGiftAnimation(giftView, container, giftIndex);
                            giftIndex++;
                        }

                        @Override
                        public void onFinish() {
                            giftIndex = 0;
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The dialog closes 2000 ms after the last reveal so the final
                                    // animation can play out.
                                    redPackHelper.dismissDialog();
                                }
                            }, 2000);
                            requestLoginGift();
                            if (rewardTimer != null) {
                                rewardTimer.cancel();
                            }
                        }
                    };
                    rewardTimer.start();
                    // Handled by updateCouponCount in this class, which refetches the coupon total
                    // for matchBadge.
                    EventBusBean message = new EventBusBean();
                    message.setMessage("refreshCouponCount");
                    EventBus.getDefault().post(message);
                }
            }

            @Override
            public void onFail(Object response) {
            }
        }, "post", params, "api/User.Info/receiveRedenvelopes");
    }

    /**
     * Moves the view up to -0.8 times the parent height plus index * 90 px, then fades it out;
     * setDuration on the AnimatorSet applies 1000 ms to each child, so the sequence lasts 2000 ms.
     * Example: parent height 1000, index 2 gives -800 + 180 = -620 px.
     */
    private void playGiftAnimation(View animatedView, View animatedViewParent, int index) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(animatedView, "alpha", 1f, 0f);// 渐变消失
        ObjectAnimator translateY = ObjectAnimator.ofFloat(animatedView, "translationY", 0, -animatedViewParent.getHeight() * 0.8f + index * 90);// 垂直向上移动
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1000);
        animatorSet.play(translateY).before(alpha);
        animatorSet.start();
    }

    /**
     * Requests the first page of 20 coupons; only the total field is used, and it drives
     * matchBadge.
     */
    private void fetchCouponCount() {
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "20");
        ApiDispatcher.getInstance().request(new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                Log.e("TAG", data.toString());
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<FreeExperienceCouponBean>>() {
                }.getType();
                BaseBean<FreeExperienceCouponBean> baseBean = parser.fromJson((String) data, type);
                if (baseBean.getCode().equals("0")) {
                    FreeExperienceCouponBean couponBean = baseBean.getData();
                    int total = Integer.parseInt(couponBean.getTotal());
                    // Totals over 99 are capped as "99+", 1 to 99 show the number, and 0 or less
                    // hides the badge; a non-numeric total makes parseInt throw in the callback.
                    if (total > 99) {
                        matchBadge.setBadgeText("99+");
                    } else if (total > 0) {
                        matchBadge.setBadgeText(String.valueOf(total));
                    } else {
                        matchBadge.hide(false);
                    }
                }
            }

            @Override
            public void onFail(Object data) {

            }
        }, "post", params, "api/User.Info/getCouponList");
    }

    /**
     * On code "0" it reads the offer fields from the data; a non-empty first_charge_time marks the
     * offer pending and starts its countdown. On any other code the offer is cleared.
     * refreshBanner runs after every successful response.
     */
    private void fetchFirstCharge() {
        HashMap<String, String> params = new HashMap<>();
        ApiDispatcher.getInstance().request(new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<Object>>() {
                }.getType();
                BaseBean<Object> baseBean = parser.fromJson((String) data, type);
                if (baseBean.getCode().equals("0")) {
                    String bigPicture;
                    String first_charge_time;

                    try {
                        // The untyped data is serialized back to JSON so that its fields can be
                        // read with org.json.
                        JSONObject jsonObject = new JSONObject(parser.toJson(baseBean.getData()));
                        // The value is discarded, but getString throws JSONException when the key
                        // is missing, which skips the remaining reads and leaves hasFirstCharge
                        // unchanged.
                        jsonObject.getString("small_picture");
                        bigPicture = jsonObject.getString("big_picture");
                        first_charge_time = jsonObject.getString("first_charge_time");
                        bannerPicUrl = bigPicture;
                        // An empty time leaves hasFirstCharge as it was, so an earlier true value
                        // survives.
                        if (!TextUtils.isEmpty(first_charge_time)) {
                            hasFirstCharge = true;
                            agreeCall2(first_charge_time);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    hasFirstCharge = false;
                }
                refreshBanner();
            }

            @Override
            public void onFail(Object data) {

            }
        }, "post", params, "api/User.Info/firstCharge");
    }

    /**
     * Rebuilds the banner on each call: key 0 for a pending red pack, then key 1 for a pending
     * first charge, so both offers give [0, 1]. With neither pending it stops and hides the banner
     * and returns before the pages are touched.
     */
    private void refreshBanner() {
        if (hasUnreceivedRedPack || hasFirstCharge) {
            if (red_charge_banner != null) {
                red_charge_banner.startAutoPlay();
                red_charge_banner.setVisibility(View.VISIBLE);
            }
            bannerPositions.clear();

            if (hasUnreceivedRedPack) {
                bannerPositions.add(0);
            }
            if (hasFirstCharge) {
                bannerPositions.add(1);
            }
        } else {
            red_charge_banner.stopAutoPlay();
            red_charge_banner.setVisibility(View.GONE);
            return;
        }
        red_charge_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Pages turn every 3000 ms without looping, and the indicator sits at the right with a
        // 6-unit margin.
        red_charge_banner.setAutoPlay(true)
                .setPages(bannerPositions, chargeViewHolder)
                .setBannerStyle(1)
                .setIndicatorGravity(com.ms.banner.BannerConfig.RIGHT)
                .setIndicatorMargin(6)
                .setIndicatorRes(R.drawable.banner_charge_indicator_sel, R.drawable.banner_charge_indicator_sel_un)
                .setDelayTime(3000)
                .setLoop(false)
                .start();
    }

    /**
     * Fetches the profile of the signed-in uid (sent as to_uid) and caches it on code "0"; the
     * cache later decides between the anchor and user rooms.
     */
    private void fetchUserInfo() {
        ApiDispatcher.getInstance().request(new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                JsonParser jsonParser = new JsonParser();
                Type secondBeanType = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> userInfoBeanBaseBean = jsonParser.fromJson((String) data, secondBeanType);
                if ("0".equals(userInfoBeanBaseBean.getCode())) {
                    UserInfoBean userInfoBean = userInfoBeanBaseBean.getData();
                    UserInfoCache.getInstance().saveUserInfo(userInfoBean);
                }
            }

            @Override
            public void onFail(Object data) {

            }
        }, "post", buildUidParams(), "api/User.Info/getInfo");
    }

    /**
     * Reads the uid fresh from UserPrefs instead of using the userUid field, so it does not depend
     * on when onCreate assigned that field.
     */
    private HashMap<String, String> buildUidParams() {
        String uid = UserPrefs.getInstance().getString("user_uid", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", uid);
        return params;
    }

    private void checkAppUpdate() {
        checkAppUpdateDialog();
    }

    /**
     * On code "0" it copies each non-empty config value into preferences under its own key, so
     * empty server values keep earlier ones. It saves the upgrade config, optionally uploads the
     * RTC log, saves the whole config, then runs the update check unless
     * ConfigSaver.isUpdateRequired reports true.
     */
    private void fetchSystemConfig() {
        HashMap<String, String> params = new HashMap<>();
        ApiDispatcher.getInstance().request(new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                Type secondBeanType = new TypeToken<BaseBean<SystemConfigurationBean>>() {
                }.getType();
                BaseBean<SystemConfigurationBean> baseSystemBean = new JsonParser().fromJson((String) data, secondBeanType);
                if ("0".equals(baseSystemBean.getCode())) {
                    if (!TextUtils.isEmpty(baseSystemBean.getData().getGame_live_show())) {
                        SharedPrefsHelper.getInstance().putString("game_live_show", baseSystemBean.getData().getGame_live_show());
                    }
                    // Lists are stored only when non-null and non-empty, so an empty list from the
                    // server never replaces a stored one.
                    if (baseSystemBean.getData().getProfessions() != null && baseSystemBean.getData().getProfessions().size() > 0) {
                        SharedPrefsHelper.getInstance().putList("professions_data", baseSystemBean.getData().getProfessions());
                    }
                    if (baseSystemBean.getData().getUser_education() != null && baseSystemBean.getData().getUser_education().size() > 0) {
                        SharedPrefsHelper.getInstance().putList("user_education_data", baseSystemBean.getData().getUser_education());
                    }
                    if (baseSystemBean.getData().getUser_dating() != null && baseSystemBean.getData().getUser_dating().size() > 0) {
                        SharedPrefsHelper.getInstance().putList("user_dating_data", baseSystemBean.getData().getUser_dating());
                    }
                    if (baseSystemBean.getData().getUser_annual_income() != null && baseSystemBean.getData().getUser_annual_income().size() > 0) {
                        SharedPrefsHelper.getInstance().putList("user_annual_income_data", baseSystemBean.getData().getUser_annual_income());
                    }
                    if (!TextUtils.isEmpty(baseSystemBean.getData().getShare_export_range())) {
                        SharedPrefsHelper.getInstance().putString("user_share_export_range_data", baseSystemBean.getData().getShare_export_range());
                    }
                    // The height and weight groups are nested objects; each bound is stored
                    // separately and only when non-empty.
                    if (!TextUtils.isEmpty(baseSystemBean.getData().getUser_height().getMaximum_height())) {
                        SharedPrefsHelper.getInstance().putString("maximum_height_data", baseSystemBean.getData().getUser_height().getMaximum_height());
                    }
                    if (!TextUtils.isEmpty(baseSystemBean.getData().getUser_height().getMinimum_height())) {
                        SharedPrefsHelper.getInstance().putString("minimum_height_data", baseSystemBean.getData().getUser_height().getMinimum_height());
                    }
                    if (!TextUtils.isEmpty(baseSystemBean.getData().getUser_weight().getMaximum_weight())) {
                        SharedPrefsHelper.getInstance().putString("maximum_weight_data", baseSystemBean.getData().getUser_weight().getMaximum_weight());
                    }
                    if (!TextUtils.isEmpty(baseSystemBean.getData().getUser_weight().getMinimum_weight())) {
                        SharedPrefsHelper.getInstance().putString("minimum_weight_data", baseSystemBean.getData().getUser_weight().getMinimum_weight());
                    }
                    //兴趣爱好
                    if (baseSystemBean.getData().getHobbys() != null && baseSystemBean.getData().getHobbys().size() > 0) {/*保存兴趣爱好数据*/
                        SharedPrefsHelper.getInstance().putList("hobby_data", baseSystemBean.getData().getHobbys());
                    }
                    if (!TextUtils.isEmpty(baseSystemBean.getData().getReply_time_limit())) {
                        SharedPrefsHelper.getInstance().putString("reply_time_limit", baseSystemBean.getData().getReply_time_limit());
                    }

                    // Saved before saveSystemConfig and the update check below, so
                    // checkAppUpdateDialog can read the server version code written from it.
                    SystemConfigurationBean.UpgradeBean upgradeBean = baseSystemBean.getData().getUpgrade();
                    if (upgradeBean != null) {
                        ConfigSaver.getInstance().saveUpgradeConfig(upgradeBean);
                    }
                    // Only the value "1" triggers an upload: the file at rtc_log_path, if it
                    // exists, goes to OSS and the resulting URL is reported to uploadAgoraLog.
                    // Upload and report failures are ignored.
                    if (!TextUtils.isEmpty(baseSystemBean.getData().getAgora_log_upload())) {
                        /*上传本地日志文件*/
                        if (TextUtils.equals(baseSystemBean.getData().getAgora_log_upload(), "1")) {
                            String agoraLogPath = UserPrefs.getInstance().getString("rtc_log_path", "");
                            if (!TextUtils.isEmpty(agoraLogPath)) {
                                if (new File(agoraLogPath).exists()) {
                                    OssUploader uploader = new OssUploader();
                                    uploader.uploadFile(agoraLogPath, new UploadCallback() {
                                        @Override
                                        public void onSuccess(Object request, Object result, String imageUrl) {
                                            String fileUrl = uploader.getFileUrl(imageUrl);
                                            HashMap<String, String> params = new HashMap<>();
                                            params.put("url", fileUrl);
                                            ApiDispatcher.getInstance().request(new HttpCallback() {
                                                @Override
                                                public void onSuccess(Object data) {
                                                    Log.e("TAG", data.toString());
                                                }

                                                @Override
                                                public void onFail(Object data) {

                                                }
                                            }, "post", params, "api/User.Info/uploadAgoraLog");
                                        }

                                        @Override
                                        public void onFailure(Object request, ClientException clientExcepion, ServiceException serviceException) {
                                        }
                                    });
                                }

                            }
                        }
                    }
                    ConfigSaver.getInstance().saveSystemConfig(baseSystemBean.getData());
                    if (!ConfigSaver.isUpdateRequired()) {
                        checkAppUpdate();
                    }
                }
            }

            @Override
            public void onFail(Object data) {

            }
        }, "post", params, "api/User.Info/getConfig");
    }

    /**
     * EventBus delivers every posted String to each String subscriber here (showFragment,
     * resetSocket, closeWbSocket, rtcLog, rtcLogRoom, setCheckGame), and each one filters on its
     * own tag. Checking a button fires tabCheckedListener, so the fragment switch and page report
     * follow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void showFragment(String tag) {
        if (tag.equals("to_home_message")) {
            rbMessage.setChecked(true);
        }
        if (tag.equals("to_home_home")) {
            rbTongcheng.setChecked(true);
        }
        if (tag.equals("to_home_match")) {
            rbMatch.setChecked(true);
        }

        if (tag.equals("to_home_moment")) {
            rbEntertainment.setChecked(true);
        }
    }

    /**
     * On "connect_reset" it releases the socket and reconnects 1000 ms later through the shared
     * handler, giving the release time before connect runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetSocket(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            if (TextUtils.equals("connect_reset", tag)) {
                if (SocketManager.getInstance() != null) {
                    SocketManager.getInstance().release();
                    handler.postDelayed(() -> registerSocket(), 1000);
                }
            }
        }
    }

    private void registerSocket() {
        SocketManager.getInstance().connect(HomeActivity.this);
    }

    /**
     * Releases the socket without scheduling a reconnect; only a later "connect_reset" or a new
     * activity reconnects it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeWbSocket(String value) {
        if (!TextUtils.isEmpty(value)) {
            if (TextUtils.equals("close_wbsocket", value)) {
                if (SocketManager.getInstance() != null) {
                    SocketManager.getInstance().release();
                }
            }
        }
    }

    /**
     * On its key it uploads the RTC log file at rtc_log_path to OSS and reports the URL, with the
     * same chain as the config path; a missing path or file does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rtcLog(String key) {
        if (!TextUtils.isEmpty(key)) {
            if (TextUtils.equals(key, "agora.log")) {
                String agoraLogPath = UserPrefs.getInstance().getString("rtc_log_path", "");
                if (!TextUtils.isEmpty(agoraLogPath)) {
                    if (new File(agoraLogPath).exists()) {
                        OssUploader uploader = new OssUploader();
                        uploader.uploadFile(agoraLogPath, new UploadCallback() {
                            @Override
                            public void onSuccess(Object request, Object result, String imageUrl) {
                                String fileUrl = uploader.getFileUrl(imageUrl);
                                HashMap<String, String> params = new HashMap<>();
                                params.put("url", fileUrl);
                                ApiDispatcher.getInstance().request(new HttpCallback() {
                                    @Override
                                    public void onSuccess(Object data) {
                                    }

                                    @Override
                                    public void onFail(Object data) {

                                    }
                                }, "post", params, "api/User.Info/uploadAgoraLog");
                            }

                            @Override
                            public void onFailure(Object request, ClientException clientExcepion, ServiceException serviceException) {
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Same upload chain as rtcLog, triggered by the "is_upload_log" key.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rtcLogRoom(String key) {
        if (!TextUtils.isEmpty(key)) {
            if (TextUtils.equals(key, "is_upload_log")) {
                String agoraLogPath = UserPrefs.getInstance().getString("rtc_log_path", "");
                if (!TextUtils.isEmpty(agoraLogPath)) {
                    if (new File(agoraLogPath).exists()) {
                        OssUploader uploader = new OssUploader();
                        uploader.uploadFile(agoraLogPath, new UploadCallback() {
                            @Override
                            public void onSuccess(Object request, Object result, String imageUrl) {
                                String fileUrl = uploader.getFileUrl(imageUrl);
                                HashMap<String, String> params = new HashMap<>();
                                params.put("url", fileUrl);
                                ApiDispatcher.getInstance().request(new HttpCallback() {
                                    @Override
                                    public void onSuccess(Object data) {
                                    }

                                    @Override
                                    public void onFail(Object data) {

                                    }
                                }, "post", params, "api/User.Info/uploadAgoraLog");
                            }

                            @Override
                            public void onFailure(Object request, ClientException clientExcepion, ServiceException serviceException) {
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Creates the call window manager and loads the unread counts for the message badges once the
     * listeners are set up.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void initListeners() {
        super.initListeners();
        callWindowManager = new CallWindowManager(this);
        fetchUnreadCount();
    }

    /*默认引导页面通知用户提示*/
    private void showDefaultNotification() {
        Intent showIntent = new Intent(this, HomeActivity.class);
        showIntent.putExtra("send_notification_tag", "match");
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Creating an existing channel id again leaves its importance as the user last set it,
            // so repeated calls are harmless.
            NotificationChannel channel = new NotificationChannel("default", "默认通知", NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
        }
        NotificationBean notificationBean = new NotificationBean();
        Notification notification = new NotificationCompat.Builder(this, "default")
                .setSmallIcon(com.common.sns.R.mipmap.logo)
                .setContentTitle(getString(com.umeng.R.string.app_name))
                .setContentText(getString(R.string.try_video_text))
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(buildBroadcastPendingIntent(notificationBean, "com.valnorix.ijo.mymatch"))
                .build();
        manager.notify(1, notification);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (pendingReturn) {
            pendingReturn = false;
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Must run before initFragments and before onCreate compares userType; anything other than
        // "1" takes the non-"1" branches throughout.
        userType = UserPrefs.getInstance().getString("userType", "1");
        SharedPrefsHelper.getInstance().putBoolean("is_guide_home_novice", false);
        initFragments();
        // The listener is attached after initFragments so that currentFragment is already set
        // before any check event can reach switchFragment.
        radioGroup.setOnCheckedChangeListener(tabCheckedListener);
        int screenWidth = ScreenUtils.getScreenWidth(HomeActivity.this);//获得屏幕的宽度
        // Gives the nearby tab the same widened layout the listener would apply, because no check
        // event fires for the tab shown at start.
        RadioGroupLayout.RadioGroupLayoutParams nearbyParams = (RadioGroupLayout.RadioGroupLayoutParams) rbTongcheng.getLayoutParams();
        nearbyParams.width = (screenWidth / 5) + (DensityUtils.getInstance().dpToPx(HomeActivity.this, 20));
        nearbyParams.weight = 0f;
        rbTongcheng.setLayoutParams(nearbyParams);
    }

    /**
     * The avatar shortcut stands in for the message tab while unread chats exist; tapping it
     * restores the tab and selects it, and the selection then runs the message-tab switch.
     */
    @OnClick(R.id.rl_last_avatar)
    public void lastAvatarOnClick() {
        rl_last_avatar.setVisibility(View.GONE);
        messageCheckLayout.setVisibility(View.VISIBLE);
        rbMessage.setChecked(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the tab listener setting this flag to true, so the flag reads true only while
        // this screen is in the foreground.
        SharedPrefsHelper.getInstance().putBoolean("is_in_live_room", false);
        if (userType.equals("1")) {
            if (red_charge_banner != null) {
                red_charge_banner.stopAutoPlay();
            }
        }
    }

    private ForceUpgradeDialog updateDialog;

    /**
     * Does nothing until the match tab has created its fragment.
     */
    private void restartMatchFragment() {
        if (matchFragment != null) {
            matchFragment.resetMatchAnimation();
            matchFragment.checkCouponOnStart();
        }
    }

    private void notifyMatchFragment() {
        if (matchFragment != null) {
            matchFragment.stopWaves();
        }
    }

    /**
     * Returns early when either fragment is null or the target is already shown. Otherwise it adds
     * the target on first use and only shows it afterwards, hiding the current one, so hidden
     * fragments keep their views and state. commitAllowingStateLoss lets the switch go through
     * even after state has been saved.
     */
    private void switchFragment(BaseFragment2 targetFragment) {
        if (currentFragment != null && targetFragment != null) {
            if (currentFragment != targetFragment) {
                fragmentTransaction = fragmentManager.beginTransaction();
                if (fragmentTransaction != null) {
                    if (!targetFragment.isAdded()) {
                        fragmentTransaction.hide(currentFragment).add(com.ms.banner.R.id.content, targetFragment).show(targetFragment);
                        fragmentTransaction.commitAllowingStateLoss();
                        currentFragment = targetFragment;
                    } else {
                        fragmentTransaction.hide(currentFragment).show(targetFragment);
                        fragmentTransaction.commitAllowingStateLoss();
                        currentFragment = targetFragment;
                    }
                }
            }
        }
    }

    /**
     * Adds and shows the first tab for the user type and sets currentFragment, which
     * switchFragment needs before it will act.
     */
    private void initFragments() {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        if (userType.equals("1")) {
            nearbyUserFragment = new NearbyUserV2Fragment();
            fragmentTransaction.add(com.ms.banner.R.id
                    .content, nearbyUserFragment).show(nearbyUserFragment);
            fragmentTransaction.commitAllowingStateLoss();
            currentFragment = nearbyUserFragment;
        } else {
            nearbyClassFragment = new NearbyClass2Fragment();
            nearbyClassFragment.setListMode(9);
            nearbyClassFragment.setRefreshing(true);
            nearbyClassFragment.setRequestId("0");
            fragmentTransaction.add(com.ms.banner.R.id
                    .content, nearbyClassFragment).show(nearbyClassFragment);
            fragmentTransaction.commitAllowingStateLoss();
            currentFragment = nearbyClassFragment;
        }
        bottom_bg_view.setBackground(ContextCompat.getDrawable(this, R.color.color_ffffff));
    }

    /**
     * Stops the socket, receiver, timers, handler posts and pulse before super.onDestroy so no
     * callback reaches this activity afterwards; removeAllStickyEvents clears sticky events for
     * the whole app, not only for this screen.
     */
    @Override
    public void onDestroy() {
        SocketManager.getInstance().release();
        if (null != messageReceiver) {
            unregisterReceiver(messageReceiver);
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (handler != null) {
            handler.removeCallbacks(novicePopRunnable);
            handler.removeCallbacksAndMessages(null);
        }
        if (chargeTimer != null) {
            chargeTimer.cancel();
        }

        if (countdownTimer != null) {
            countdownTimer.cancel();
        }

        if (scaleAnimation != null) {
            scaleAnimation.cancel();
        }
        EventBus.getDefault().removeAllStickyEvents();
        super.onDestroy();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        receiveMonthlyReward();
    }

    /**
     * A first press shows a toast and stamps the time; a second press within 2000 ms sends the
     * HOME intent, which puts the app in the background without finishing this activity. Example:
     * a press at 10000 shows the toast, a press at 11500 (gap 1500) goes home, and a press at
     * 14000 (gap 2500) shows the toast again.
     */
    public void receiveMonthlyReward() {
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtils.showToast(getApplicationContext(), "再按一次将回到桌面");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
    }

    /**
     * Handles only "live.call" beans; receivedLiveHomeCall handles "home.call" from the same event
     * type. Nothing happens while ScreenUtils.isInCall reports true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void receivedUserLiveCall(LiveCallBean activityBean) {
        if (activityBean.getLiveCall().equals("live.call")) {
            if (ScreenUtils.isInCall(HomeActivity.this)) {
                return;
            }
            String currentActivityFlag = ActivityStack.getInstance().getFieldValue("CTAG");
            // For a non-empty flag other than the charge or VIP pages, and a gender other than
            // "1", the listed pages block the call. In every other case only
            // LiveCallAnswerActivity0 blocks it.
            if (!"".equalsIgnoreCase(currentActivityFlag)
                    && !"ChargeActivity0".equalsIgnoreCase(currentActivityFlag)
                    && !"OpenVipV2Activity0".equalsIgnoreCase(currentActivityFlag)
                    && !TextUtils.equals("1", UserPrefs.getInstance().getString("gender", ""))) {
                if ("noneActivity".equalsIgnoreCase(currentActivityFlag)
                        || "FindCallActivity0".equalsIgnoreCase(currentActivityFlag)
                        || "InviteCallActivity0".equalsIgnoreCase(currentActivityFlag)
                        || "VideoLiveWithFaceUActivity0".equalsIgnoreCase(currentActivityFlag)
                        || "VideoLiveWithFaceUAnchorV2Activity0".equalsIgnoreCase(currentActivityFlag)
                        || "EditPersonDataActivity0".equalsIgnoreCase(currentActivityFlag)
                        || "PersonImageActivity0".equalsIgnoreCase(currentActivityFlag)
                        || "PersonSignatureActivity0".equalsIgnoreCase(currentActivityFlag)
                        || "SetNickNameActivity0".equalsIgnoreCase(currentActivityFlag)
                        || "EditPersonDataLabelActivity0".equalsIgnoreCase(currentActivityFlag)
                        || "MyAuthNameActivity0".equalsIgnoreCase(currentActivityFlag)
                        || "MyAuthNameV2Activity0".equalsIgnoreCase(currentActivityFlag)
                        || "MyAuthRealActivity0".equalsIgnoreCase(currentActivityFlag)
                        || "MyAuthCenterActivity0".equalsIgnoreCase(currentActivityFlag)
                        || ("WebViewActivity0".equalsIgnoreCase(currentActivityFlag) && WebViewActivity.lastTitle != null && WebViewActivity.lastTitle.contains("现金奖励"))) {
                    return;
                }
            } else if ("LiveCallAnswerActivity0".equalsIgnoreCase(currentActivityFlag)) {
                return;
            }
            Log.e("TAG", "模拟大厅呼叫ID=" + activityBean.getData().getCallId());
            // Call ids shorter than 10 characters take the direct path below, e.g. "12345"; longer
            // ids go through the configurable routing in handleIncomingCall.
            if (activityBean.getData().getCallId().length() < 10) {
                String fromUid = activityBean.getFromUser().getUid();
                String toUid = activityBean.getToUser().getUid();
                // The caller sees InviteCallActivity; the callee sees an overlay or CallScreen; a
                // user who is neither party gets nothing.
                if (userUid.equals(fromUid)) {
                    //自己呼叫其他人
                    Intent intent = new Intent(HomeActivity.this, InviteCallActivity.class);
                    intent.putExtra("liveCallBean", activityBean);
                    startActivity(intent);
                } else if (userUid.equals(toUid)) {
                    // Skipped while a call screen is already showing, so a repeated event does not
                    // stack a second popup.
                    if (!AppContext.isCallScreenShowing(this)) {//防重复弹窗
                        //别人拨打当前用户
                        if (Settings.canDrawOverlays(this) && userType.equals("1")) {
                            if (CallOverlayManager.getInstance(this).getCallState() == 0) {
                                CallOverlayManager.getInstance(this).show2(activityBean);
                            }
                        } else {
                            Intent intent = new Intent(HomeActivity.this, CallScreen.class);
                            intent.putExtra("liveCallBean", activityBean);
                            startActivity(intent);
                        }
                    }
                }
            } else {
                handleIncomingCall(activityBean);
            }
        }
    }

    /**
     * EventBus matches subscribers by raw class, so this method and
     * startRequestPackageInstallActivity both receive every EventBusBean and each filters on its
     * message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCouponCount(EventBusBean eventBusBean) {
        if (eventBusBean.getMessage().equals("refreshCouponCount")) {
            fetchCouponCount();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void matchingCall(MatchingCallEvent event) {
        Intent intent = new Intent(HomeActivity.this, MatchingActivity2.class);
        startActivity(intent);
    }

    /**
     * Generic arguments are erased, so every SocketBaseBean post reaches this method,
     * createLocalNotification and chatMessage; this one acts only on the two cancel types, closing
     * the overlay and stopping the match state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancelCall(SocketBaseBean<CallCancelBean> cancelBean) {
        String type = cancelBean.getType();
        if (type.equals("home.cancel") || type.equals("live.cancel")) {
            CallOverlayManager.getInstance(HomeActivity.this).dismiss();
            MatchStateManager.getInstance().stop();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void agreeCall(MatchSuccessInfo matchSuccessInfo) {
        Log.e("fwj", "tst_MainActivity11111");
        String currentActivityFlag = ActivityStack.getInstance().getFieldValue("CTAG");
        if ("InviteCallActivity0".equalsIgnoreCase(currentActivityFlag)
                || "MatchingActivity0".equalsIgnoreCase(currentActivityFlag)
                || "LiveCallAnswerActivity0".equalsIgnoreCase(currentActivityFlag)
                || "FindCallActivity0".equalsIgnoreCase(currentActivityFlag)
                || "live.create_by_home_call".equals(matchSuccessInfo.getType())) {
            return;
        } else {
            MatchStateManager.getInstance().stop();
            Intent intent = new Intent();
            // Only room type "0" opens a room; for any other type the match state is still stopped
            // but no screen opens.
            if (String.valueOf(0).equals(matchSuccessInfo.getData().getRoomType())) {
                if (UserInfoCache.getInstance().isAnchorUser()) {//主播
                    Log.e("TAG", "我是主播");
                    intent.setClass(HomeActivity.this, LiveAnchorActivity.class);
                    ApiDispatcher.getInstance().reportAppClickWithNote("100", "主播准备进入房间3:" + matchSuccessInfo.getType(), matchSuccessInfo.getData().getRoomId());
                } else {
                    Log.e("TAG", "我是用户");
                    intent.setClass(HomeActivity.this, LiveRoomActivity.class);
                    ApiDispatcher.getInstance().reportAppClickWithNote("100", "用户准备进入房间3:" + matchSuccessInfo.getType(), matchSuccessInfo.getData().getRoomId());
                }
                intent.putExtra("matchInfo", matchSuccessInfo);
                startActivity(intent);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivedLiveHomeCall(LiveCallBean activityBean) {
        if (activityBean.getLiveCall().equals("home.call")) {
            handleIncomingCall(activityBean);
        }
    }

    /**
     * Stops on a phone call, an empty screen flag or a listed page, and when
     * ConfigSaver.isUpdateRequired reports true. Otherwise it scans the stored popup list for
     * entries whose class_name equals the current flag. show_incoming_calls "1" gives the overlay
     * style (type 1), "2" gives the full screen (type 0), and other values show nothing.
     */
    private void handleIncomingCall(LiveCallBean activityBean) {
        Log.e("fwj", "来电:" + activityBean.getFromUser().getNickname());
        if (ScreenUtils.isInCall(HomeActivity.this)) {
            return;
        }
        String currentActivityFlag = ActivityStack.getInstance().getFieldValue("CTAG");
        if ("".equalsIgnoreCase(currentActivityFlag)
                || "ChargeActivity0".equalsIgnoreCase(currentActivityFlag)
                || "OpenVipV2Activity0".equalsIgnoreCase(currentActivityFlag)
                || "LiveCallAnswerActivity0".equalsIgnoreCase(currentActivityFlag)
                || "FindCallActivity0".equalsIgnoreCase(currentActivityFlag)
                || "InviteCallActivity0".equalsIgnoreCase(currentActivityFlag)
                || "VideoLiveWithFaceUActivity0".equalsIgnoreCase(currentActivityFlag)
                || "VideoLiveWithFaceUAnchorV2Activity0".equalsIgnoreCase(currentActivityFlag)
                || "EditPersonDataActivity0".equalsIgnoreCase(currentActivityFlag)
                || "PersonImageActivity0".equalsIgnoreCase(currentActivityFlag)
                || "PersonSignatureActivity0".equalsIgnoreCase(currentActivityFlag)
                || "SetNickNameActivity0".equalsIgnoreCase(currentActivityFlag)
                || "EditPersonDataLabelActivity0".equalsIgnoreCase(currentActivityFlag)
                || "MyAuthNameActivity0".equalsIgnoreCase(currentActivityFlag)
                || "MyAuthNameV2Activity0".equalsIgnoreCase(currentActivityFlag)
                || "MyAuthRealActivity0".equalsIgnoreCase(currentActivityFlag)
                || "MyAuthCenterActivity0".equalsIgnoreCase(currentActivityFlag)
                || ("WebViewActivity0".equalsIgnoreCase(currentActivityFlag) && WebViewActivity.lastTitle != null && WebViewActivity.lastTitle.contains("现金奖励"))) {
            return;
        }
        if (!ConfigSaver.isUpdateRequired()) {
            List<CallSystemBean> beanList = SharedPrefsHelper.getInstance().getList("pop_configuration_multistage_listv2", CallSystemBean.class);
            if (beanList != null && beanList.size() > 0) {
                for (int i = 0; i < beanList.size(); i++) {
                    CallSystemBean mapBean = beanList.get(i);
                    if (currentActivityFlag.equalsIgnoreCase(mapBean.getClass_name())) {
                        // On this screen the rule depends on the tab: the inner scan keeps entries
                        // whose class_name contains currentFragmentName. Example: with the message
                        // tab selected, an entry containing "MessageListFragment" with value "2"
                        // opens CallScreen.
                        if ("MainActivity0".equalsIgnoreCase(currentActivityFlag)) {
                            for (int l = 0; l < beanList.size(); l++) {
                                CallSystemBean callSystemBean = beanList.get(l);
                                if (callSystemBean.getClass_name().contains(currentFragmentName)) {
                                    if (TextUtils.equals(currentFragmentName, "NearbyUserFragment")) {
                                        // On the nearby tab, AppConfig.blockCallRouting stops
                                        // routing entirely; otherwise the entries containing
                                        // AppContext.currentLabel decide, and the entertainment
                                        // tab uses AppContext.dynamicLabel the same way.
                                        if (AppConfig.blockCallRouting) {
                                            return;
                                        }
                                        for (int k = 0; k < beanList.size(); k++) {
                                            CallSystemBean scanBean = beanList.get(k);
                                            if (scanBean.getClass_name().contains(AppContext.currentLabel)) {
                                                // Every matching entry triggers its own
                                                // showIncomingCall call, so several matching entries
                                                // give several calls for one event.
                                                if (scanBean.getShow_incoming_calls().equals("1")) {
                                                    showIncomingCall(1, activityBean);
                                                } else if (scanBean.getShow_incoming_calls().equals("2")) {
                                                    showIncomingCall(0, activityBean);
                                                }
                                            }
                                        }
                                    } else if (TextUtils.equals(currentFragmentName, "EntertainmentFragment")) {
                                        for (int b = 0; b < beanList.size(); b++) {
                                            CallSystemBean scanBean = beanList.get(b);
                                            if (scanBean.getClass_name().contains(AppContext.dynamicLabel)) {
                                                if (scanBean.getShow_incoming_calls().equals("1")) {
                                                    showIncomingCall(1, activityBean);
                                                } else if (scanBean.getShow_incoming_calls().equals("2")) {
                                                    showIncomingCall(0, activityBean);
                                                }
                                            }
                                        }
                                    } else {
                                        if (callSystemBean.getShow_incoming_calls().equals("1")) {
                                            showIncomingCall(1, activityBean);
                                        } else if (callSystemBean.getShow_incoming_calls().equals("2")) {
                                            showIncomingCall(0, activityBean);
                                        }
                                    }
                                }
                            }
                        } else {
                            if (mapBean.getShow_incoming_calls().equals("1")) {
                                showIncomingCall(1, activityBean);
                            } else if (mapBean.getShow_incoming_calls().equals("2")) {
                                showIncomingCall(0, activityBean);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Type 0 opens CallScreen. Any other type uses the floating overlay when it may draw and its
     * state is 0; without overlay permission it posts a LiveCallBaseBean with code 201 for other
     * subscribers.
     */
    private void showIncomingCall(int type, LiveCallBean activityBean) {
        if (type == 0) {
            //别人拨打当前用户，跳转呼叫页面
            Intent intent = new Intent(HomeActivity.this, CallScreen.class);
            intent.putExtra("liveCallBean", activityBean);
            startActivity(intent);
        } else {
            if (CallOverlayManager.canDrawOverlays(HomeActivity.this)) {
                if (CallOverlayManager.getInstance(HomeActivity.this).getCallState() == 0) {
                    CallOverlayManager.getInstance(HomeActivity.this).show2(activityBean);
                }
            } else {
                LiveCallBaseBean baseBean = new LiveCallBaseBean(201, activityBean);
                EventBus.getDefault().post(baseBean);
            }
        }
    }

    /**
     * Stores the info and posts MatchRoomRunnable so the room opens on a later main-loop turn; the
     * runnable reads the field when it runs, so a second event arriving first replaces the info it
     * uses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void matchSuccess(MatchSuccessInfo matchSuccessInfo) {
        Log.e("fwj", "tst_MatchingActivity2222:" + matchSuccessInfo.getType());
        LogUtils.log("matchSuccess()", matchSuccessInfo.getData().toString());
        if (matchSuccessInfo.getType().equals("live.create_by_home_call")) {
            Log.e("fwj", "222222222");
            MatchStateManager.getInstance().stop();
            this.matchSuccessInfo = matchSuccessInfo;
            MatchRoomRunnable matchRoomRunnable = new MatchRoomRunnable();
            handler.post(matchRoomRunnable);

        }
    }

    /**
     * Only the first selected item is used; its original path is sent to VideoCoverActivity under
     * request code 100, which onActivityResult does not handle.
     */
    @Override
    public void onResult(GalleryResult result) {
        MediaBean mediaBean = (MediaBean) result.getMediaList().get(0);
        if (mediaBean != null) {
            imagePath = mediaBean.getOriginalPath();
            Intent intent = new Intent(this, VideoCoverActivity.class);
            intent.putExtra("url", imagePath);
            startActivityForResult(intent, 100);
        }
    }

    /*封装升级代码*/
    private void checkAppUpdateDialog() {
        try {/*此处判断服务器版本号大于当前版本号就升级*/
            String serverCode = SharedPrefsHelper.getInstance().getString("serverVersionCode", "");
            if (!TextUtils.isEmpty(serverCode) && Long.parseLong(serverCode) > ScreenUtils.getVersionCode(HomeActivity.this)) {
                if (updateDialog == null) {
                    updateDialog = new ForceUpgradeDialog(HomeActivity.this);
                }
                if (isFinishing()) {
                    return;
                }
                updateDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two keys select the entertainment tab and one selects the match tab; the lookup through
     * radioGroup returns the same buttons as the bound fields.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setCheckGame(String key) {
        if (key.equals("show_game_fragment_tag")) {
            RadioButton rbGame = radioGroup.findViewById(R.id.entertainment_rb);
            rbGame.setChecked(true);
        } else if (key.equals("goto_duorenliaotian")) {
            RadioButton rbGame = radioGroup.findViewById(R.id.entertainment_rb);
            rbGame.setChecked(true);
        } else if (key.equals("guide_new_user_match_tag")) {
            RadioButton rbMatch = radioGroup.findViewById(R.id.match_rb);
            rbMatch.setChecked(true);
        }
    }



    @Override
    protected void onStop() {
        super.onStop();
        // Closes the floating call overlay when this screen stops so it does not stay over other
        // apps.
        if (CallOverlayManager.getInstance(HomeActivity.this).isShowing) {
            CallOverlayManager.getInstance(HomeActivity.this).dismiss();
        }
    }

    /**
     * Acts only on intents carrying this instance's broadcastToken. For "myreceiver" it drops the
     * sender's count entry and opens the chat, or the customer-service chat for the configured
     * service uid, unless the message type is "custom_faq". For "mymatch" it brings this screen
     * forward and selects the match tab.
     */
    private class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.log("onReceive()", intent.getAction() + "=intent.getAction() ");
            if (!broadcastToken.equals(intent.getStringExtra("broadcast_token"))) {
                return;
            }
            if (intent.getAction() == "com.valnorix.ijo.myreceiver") {
                NotificationBean bean = (NotificationBean) intent.getSerializableExtra("notification");
                if (notificationBeans != null && !notificationBeans.isEmpty()) {
                    for (NotificationBean notificationBean : notificationBeans) {
                        if (notificationBean.getUid().equals(bean.getUid())) {
                            // Breaking right after the remove ends the for-each loop before its
                            // iterator can detect the change and throw
                            // ConcurrentModificationException.
                            notificationBeans.remove(notificationBean);
                            break;
                        }
                    }
                }
                if (!bean.getMsgType().equals("custom_faq")) {
                    Intent intent1;
                    String customeService = SharedPrefsHelper.getInstance().getString("customeService", "");
                    if (TextUtils.equals(bean.getUid(), customeService)) {
                        intent1 = new Intent(HomeActivity.this, CustomerServiceActivity2.class);/*客服*/
                    } else {
                        intent1 = new Intent(HomeActivity.this, FriendChatActivity.class);
                    }
                    intent1.putExtra("toUid", bean.getUid());
                    intent1.putExtra("to_nickname", bean.getNickName());
                    // Passes the accumulated count so the chat screen knows how many messages the
                    // notification covered.
                    intent1.putExtra("unread_count", Integer.valueOf(bean.getNotificationNum()));
                    startActivity(intent1);
                }
            }
            if (intent.getAction() == "com.valnorix.ijo.mymatch") {
                Intent intent1 = new Intent(HomeActivity.this, HomeActivity.class);
                startActivity(intent1);
                RadioButton rbMatch = radioGroup.findViewById(R.id.match_rb);
                rbMatch.setChecked(true);
                // Posted as a String, so every String subscriber here receives it too.
                EventBus.getDefault().post("ineten_tag");
            }
        }
    }

    /**
     * Builds one notification per sender for "message.send" events other than "call_video" and
     * "hi". It skips events while a chat or video screen is running, without a uid or nickname, or
     * from the user's own uid. Any exception, including a wrong bean type from erased generics, is
     * caught and logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void createLocalNotification(SocketBaseBean<MessageSocketBean> message) {
        LogUtils.log("createLocalNotification()", message.toString());
        try {
            boolean isMessageChatRunning = SharedPrefsHelper.getInstance().getBoolean("isMessageChatRunning", false);
            boolean isVideoLiveRunning = SharedPrefsHelper.getInstance().getBoolean("isVideoLiveRunning", false);
            //在聊天或者视频 app不发通知显示
            if (isMessageChatRunning || isVideoLiveRunning) {
                return;
            }
            String type = message.getType();
            final String messageType = message.getData().getData().getType();
            if ("message.send".equals(type) && !"call_video".equals(messageType) && !"hi".equals(messageType)) {
                String uid = message.getData().getFromUser().getUid();
                String nickName = message.getData().getFromUser().getNickname();
                String level = message.getData().getFromUser().getLevel();
                String msg = message.getData().getData().getMsg();
                if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(nickName)) {
                    return;
                }
                if (uid.equals(userUid)) {
                    return;
                }
                // A sender's first message starts its entry at 1 with the raw text; each later one
                // adds 1 and prefixes the notification_num string with the new count. Example: a
                // second message from uid "1001" sets the count to 2 and replaces notification
                // 1001.
                int notificationNum = 1;
                boolean hasNotify = false;
                String cMsg = "";
                final NotificationBean notificationBean = new NotificationBean();
                notificationBean.setUid(uid);
                notificationBean.setNotificationNum(notificationNum);
                notificationBean.setNickName(nickName);
                notificationBean.setLevel(level);
                notificationBean.setMsgType(messageType);
                NotificationBean targetBean = notificationBean;
                if (notificationBeans != null && !notificationBeans.isEmpty()) {
                    for (NotificationBean bean : notificationBeans) {
                        if (bean.getUid().equals(uid)) {
                            hasNotify = true;
                            bean.setNotificationNum(bean.getNotificationNum() + notificationNum);
                            cMsg = getString(R.string.notification_num, bean.getNotificationNum()) + bean.getNickName() + "：" + msg;
                            targetBean = bean;
                            break;
                        }
                    }
                }
                if (!hasNotify) {
                    notificationBeans.add(targetBean);
                } else {
                    msg = cMsg;
                }

                NotificationManager manager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
                Notification notification;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // On Android O and later each sender gets its own low-importance channel whose
                    // id is the uid.
                    manager.createNotificationChannel(new NotificationChannel(uid, nickName, NotificationManager.IMPORTANCE_LOW));
                    notification = new Notification.Builder(this).setChannelId(uid)
                            .setContentTitle(nickName)
                            .setContentText(msg)
                            .setContentIntent(buildBroadcastPendingIntent(targetBean,
                                    "com.valnorix.ijo.myreceiver")).setSmallIcon(com.common.sns.R.mipmap.logo).build();
                } else {
                    notification = new NotificationCompat.Builder(this)
                            .setContentTitle(nickName)
                            .setContentText(msg)
                            .setChannelId(uid)
                            .setContentIntent(buildBroadcastPendingIntent(targetBean, "com.valnorix.ijo.myreceiver")).setSmallIcon(com.common.sns.R.mipmap.logo).setOngoing(true).build();
                }
                // Auto-cancel is added on both branches so the notification disappears when
                // tapped.
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                // The numeric uid doubles as the notification id, so a sender's notifications
                // replace one another; a non-numeric uid makes parseInt throw, which the catch
                // absorbs.
                manager.notify(Integer.parseInt(uid), notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the current milliseconds cast to int as the request code, so notifications created at
     * different moments get separate PendingIntents instead of overwriting each other's extras.
     */
    public PendingIntent buildBroadcastPendingIntent(NotificationBean bean, String action) {
        return PendingIntent.getBroadcast(this, (int) System.currentTimeMillis(), buildBroadcastIntent(bean, action), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Restricted to this app's package and tagged with broadcastToken, which MessageReceiver
     * requires before acting; the bean travels as a Serializable extra.
     */
    public Intent buildBroadcastIntent(NotificationBean bean, String action) {
        Intent intent = new Intent(action);
        intent.setPackage(getPackageName());
        intent.putExtra("notification", bean);
        intent.putExtra("broadcast_token", broadcastToken);
        return intent;
    }

    /**
     * Adds the chatted, customer-service, greet and system counts; 50 + 30 + 15 + 10 = 105 shows
     * "99+" on both message badges. It also passes the system count to the match fragment, and
     * parse errors are caught.
     */
    private void fetchUnreadCount() {
        HashMap<String, String> params = new HashMap<>();
        params.put("msg_version", "2");
        ApiDispatcher.getInstance().request(new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                try {
                    JsonParser parser = new JsonParser();
                    Type type = new TypeToken<BaseBean<UnReadMsgCount>>() {
                    }.getType();
                    BaseBean<UnReadMsgCount> unReadMsgCountBaseBean = parser.fromJson((String) data, type);
                    if ("0".equals(unReadMsgCountBaseBean.getCode())) {
                        UnReadMsgCount unReadMsgCount = unReadMsgCountBaseBean.getData();
                        int chattingCount = Integer.parseInt(unReadMsgCount.getChatted_msg_count());
                        int chatUnReadMsgCount = Integer.parseInt(unReadMsgCount.getCustom_service_msg_count());
                        int commentCount = Integer.parseInt(unReadMsgCount.getGreet_msg_count());
                        int systemCount = Integer.parseInt(unReadMsgCount.getSystem_msg_count());
                        int totalCount = chattingCount + chatUnReadMsgCount + commentCount + systemCount;
                        LogUtils.log("onSuccess()", "totalCount=" + totalCount);
                        if (totalCount > 99) {
                            messageBadge.setBadgeText("99+");
                            messageBadgeTwo.setBadgeText("99+");
                        } else if (totalCount > 0) {
                            messageBadge.setBadgeText(String.valueOf(totalCount));
                            messageBadgeTwo.setBadgeText(String.valueOf(totalCount));
                        } else {
                            messageBadge.hide(false);
                            messageBadgeTwo.hide(false);
                        }
                        // While the message tab is not selected, the last chatter's avatar
                        // replaces the message tab button; an empty avatar restores the button.
                        if (!rbMessage.isChecked()) {
                            if (!TextUtils.isEmpty(unReadMsgCount.getChatted_msg_count_avatar())) {
                                ImageLoader.with(HomeActivity.this).load(unReadMsgCount.getChatted_msg_count_avatar()).into(img_msg_count_avatar);
                                rl_last_avatar.setVisibility(View.VISIBLE);
                                messageCheckLayout.setVisibility(View.GONE);
                            } else {
                                rl_last_avatar.setVisibility(View.GONE);
                                messageCheckLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        if (matchFragment != null) {
                            matchFragment.setMatchBadge(systemCount);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Object data) {

            }
        }, "post", params, "api/System.Msg/msg_count");
    }

    /**
     * Any UnReadMsgUpdateEvent triggers a full recount from the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMsgCount(UnReadMsgUpdateEvent event) {
        fetchUnreadCount();
    }

    /**
     * Unless ConfigSaver.isUpdateRequired reports true, it captures the sender's fields and opens
     * InviteVideoActivity after randomDelaySeconds (e.g. 12 gives 12000 ms) on the shared Timer.
     * The avatar URL gets an OSS resize suffix for a 150 px height.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recommendVideoMessage(RecommendBean recommendBean) {
        boolean updateRequired = ConfigSaver.isUpdateRequired();
        if (!updateRequired) {
            String nickName = recommendBean.getFromUser().getNickname();
            String fromuserAvatar = recommendBean.getFromUser().getAvatar() + "?x-oss-process=image/resize,h_150";
            String fromuserImageUrl = recommendBean.getData().getImage_url();
            String fromuserInviteFormTouid = recommendBean.getFromUser().getUid();
            String fromuserVideoUrl = recommendBean.getData().getVideo_url();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    Intent intent = new Intent(HomeActivity.this, InviteVideoActivity.class);
                    intent.putExtra("fromuser_nickname", nickName);
                    intent.putExtra("fromuser_avatar", fromuserAvatar);
                    intent.putExtra("fromuser_image_url", fromuserImageUrl);
                    intent.putExtra("fromuser_video_url", fromuserVideoUrl);
                    intent.putExtra("fromuser_invite_form_touid", fromuserInviteFormTouid);
                    startActivity(intent);
                }
            };
            timer.schedule(timerTask, randomDelaySeconds * 1000);
        }
    }


    /**
     * 抽奖活动--跳转活动界面
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void lotteryMessage(LotteryBean.DataBean dataBean) {
        // The URL is only logged; openLotteryWeb is called with no arguments.
        LogUtils.log("lotteryMessage=", dataBean.getUrl());
        new ActivityLauncher(HomeActivity.this).openLotteryWeb();
    }

    /**
     * 领取广场红包
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showReadPackDialog(ReadPckBean readPckBean) {
        if (isActivityAlive()) {
            if (ScreenUtils.isNetworkConnected(this) && readPckBean != null) {
                HashMap<String, String> params = new HashMap<>();
                params.put("id", readPckBean.getReward_id());
                ApiDispatcher.getInstance().request(new HttpCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        Type readPckBeanObj = new TypeToken<BaseBean<ReadPckBean>>() {
                        }.getType();
                        BaseBean<ReadPckBean> readPckBeanBaseBean = new JsonParser().fromJson((String) data, readPckBeanObj);
                        if ("0".equals(readPckBeanBaseBean.getCode())) {
                            ReadPckBean readPckBean1 = readPckBeanBaseBean.getData();
                            if (!redPackHelper.isDialogShowing()) {
                                redPackHelper.showReadPacketDialog(readPckBean1, new DialogHelper.CompleteListener() {
                                    @Override
                                    public void onComplete() {
                                    }
                                });
                            }
                        } else {
                            ToastUtils.showToast(HomeActivity.this, readPckBeanBaseBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(Object data) {

                    }
                }, "get", params, "api/User.Info/momentsCompleteGive");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 1000 comes from the unknown-sources settings screen; installation is tried
            // whatever the result code, and installApk shows a toast on failure.
            case 1000:
                installApk();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the APK at installApkPath through a FileProvider URI with the authority package name
     * plus ".fileprovider", grants read access and takes the MIME type from the content resolver.
     * Any exception, including a null path, ends in the failure toast.
     */
    private void installApk() {
        try {
            Intent install = new Intent();
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.setAction(Intent.ACTION_VIEW);
            File file = new File(installApkPath);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkUri;
            apkUri = FileProvider.getUriForFile(this, HomeActivity.this.getPackageName() + ".fileprovider", file);
            install.setDataAndType(apkUri, HomeActivity.this.getContentResolver().getType(apkUri));
            startActivity(install);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(HomeActivity.this, "安装失败，可点击通知栏下载任务安装");
        }
    }

    /**
     * Stores the APK path for installApk and opens the unknown-sources settings; installation
     * continues in onActivityResult under request code 1000.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startRequestPackageInstallActivity(EventBusBean<String> requestEvent) {
        if ("requestPakageInstall".equals(requestEvent.getMessage())) {
            installApkPath = requestEvent.getData();
            // 缺失权限，进行权限申请
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
            this.startActivityForResult(intent, 1000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWeekStarChange(WeekStarBean weekStarChange) {
        LogUtils.log("setWeekStarChange()", weekStarChange.getToUid() + "=weekStarChange.getToUid()");
        if (!TextUtils.isEmpty(weekStarChange.getToUid())) {
            // Subscribers already run on the main thread here, and runOnUiThread runs the action
            // at once when called on that thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A fresh helper per event, built on the application context with the target
                    // uid, refreshes its gift list and opens the gift panel.
                    ChatHelper popup = new ChatHelper(AppContext.getAppContext(), "", weekStarChange.getToUid());
                    popup.refreshGifts();
                    popup.setPanelCallback(weekStarListener);
                    popup.openGiftDialog();
                }
            });
        }
    }

    /**
     * Both panel callbacks are left empty.
     */
    private ChatHelper.GiftPanelListener weekStarListener = new ChatHelper.GiftPanelListener() {
        @Override
        public void onRechargeRequested() {

        }

        @Override
        public void onDismissed() {

        }
    };

    /**
     * For userType "2", the diamond value from another user's message is stored in diamond_value;
     * messages whose sender is this user are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chatMessage(SocketBaseBean<MessageSocketBean> chatBean) {
        MessageSocketBean lotteryDataBean = chatBean.getData();
        final MessageSocketBean.DataBean dataBean = lotteryDataBean.getData();
        String friendUserUid = lotteryDataBean.getFromUser().getUid();//对方
        String diamond = dataBean.getDiamond();//钻石数
        String myId = UserPrefs.getInstance().getString("user_uid", "");
        if (!friendUserUid.equals(myId)) {
            if (userType.equals("2")) {
                SharedPrefsHelper.getInstance().putString("diamond_value", diamond);
            }
        }
    }

    /**
     * Opens the anchor or user live room from the stored matchSuccessInfo, chosen by isAnchorUser;
     * unlike agreeCall's launch it also passes canCancel true.
     */
    private class MatchRoomRunnable implements Runnable {

        @Override
        public void run() {
            Intent intent = new Intent();
            if (UserInfoCache.getInstance().isAnchorUser()) {//主播
                Log.e("TAG", "我是主播");
                intent.setClass(HomeActivity.this, LiveAnchorActivity.class);
                ApiDispatcher.getInstance().reportAppClickWithNote("100", "主播准备进入房间4:" + matchSuccessInfo.getType(), matchSuccessInfo.getData().getRoomId());
            } else {
                Log.e("TAG", "我是用户");
                intent.setClass(HomeActivity.this, LiveRoomActivity.class);
                ApiDispatcher.getInstance().reportAppClickWithNote("100", "用户准备进入房间4:" + matchSuccessInfo.getType(), matchSuccessInfo.getData().getRoomId());
            }
            intent.putExtra("matchInfo", matchSuccessInfo);
            intent.putExtra("canCancel", true);
            startActivity(intent);
            Log.e("TAG", "从MainActivity2进来的");
            Log.e("fwj", "从MainActivity2进来的");
        }
    }
}
