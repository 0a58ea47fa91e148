/*
 * Shows a waiting screen while the server pairs the current user for a live room or video chat,
 * with a scale-then-rotate scan animation, a ripple wave and cycling loading dots. Setup is split
 * between onCreate and the base-class hooks setupExtras, initData and initListeners, which read
 * intent extras, size views and fetch the match rank and the user's profile. A timeout timer read
 * from preferences opens a dialog with its own 10-second exit countdown: continuing re-applies the
 * match (or places an anchor call), while cancelling or letting it expire posts a cancellation and
 * finishes. A non-empty findCallType switches every cancel path from the match endpoints to the
 * outbound-call endpoints. EventBus events end the wait: a MatchSuccessInfo posts
 * EnterRoomRunnable to open a room, a MatchVideoBean opens the video screen, and sticky call
 * events simply finish.
 */
package swb.ijp.chat;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.HttpClient;
import cn.valnorix.api.HttpCallback;
import cn.valnorix.api.SharedPrefsHelper;
import cn.valnorix.api.ScreenUtils;
import cn.valnorix.api.UserPrefs;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.TypeToken;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.ApplyMatchResultBean;
import com.valnorix.ijo.bean.MatchCountBean;
import com.valnorix.ijo.bean.MatchSuccessInfo;
import com.valnorix.ijo.bean.MatchVideoBean;
import com.valnorix.ijo.bean.UserBaseBean;
import com.valnorix.ijo.bean.UserInfoBean;
import com.valnorix.app.utils.ActivityCollector;
import com.valnorix.app.utils.CallOverlayManager;
import com.valnorix.app.utils.CallPermissionHelper;
import com.valnorix.app.utils.DensityUtil;
import com.valnorix.app.utils.LogUtils;
import com.valnorix.app.utils.MatchStateManager;
import com.valnorix.app.utils.ToastUtil;
import com.valnorix.app.utils.UserInfoCache;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import swb.ijp.ui.AvatarView;
import app.ui.DialogHelper;
import app.ui.MessageDialog;
import app.ui.RippleWaveView;

//匹配界面
public class MatchingActivity extends BaseActivity{

    public String CTAG = "MatchingActivity0";
    @BindView(R.id.iv_user_head)
    CircleImageView ivUserHead;

    @BindView(R.id.tv_loading_status)
    TextView tvLoadingStatus;

    @BindView(R.id.tv_loading_dot)
    TextView tvLoadingDot;

    @BindView(R.id.tv_loading_status_new)
    TextView tvLoadingStatusNew;

    @BindView(R.id.tv_loading_dot_new)
    TextView tvLoadingDotNew;

    @BindView(R.id.tips_tv)
    TextView tvTips;
    @BindView(R.id.current_match_rank_tv)
    TextView tvCurrentMatchRank;

    @BindView(R.id.animation_img)
    ImageView imgScan;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.cancel_img)
    ImageView imgCancel;
    @BindView(R.id.wave_view)
    RippleWaveView waveView;
    @BindView(R.id.head_img)
    AvatarView imgMatchUserHead;
    @BindView(R.id.tv_call_camera_tip)
    TextView tvCallCameraTip;

    /**
     * Read from the "roomType" extra with default 0; sent as room_type when applying, and 0 makes
     * EnterRoomRunnable choose between the anchor and user room screens.
     */
    private int roomType;  // 房间类型
    /**
     * Read from the "canCancel" extra, default true; when false the cancel button stays disabled
     * until the cancel countdown ends, and the value is passed on to the room screen.
     */
    private boolean canCancel;
    /**
     * Set by matchSuccess just before EnterRoomRunnable is posted, so the runnable always sees the
     * newest match.
     */
    private MatchSuccessInfo matchInfo;
    private CountDownTimer cancelCountdown;
    /**
     * Seconds left before cancelling is allowed; parsed from preferences and decremented on each
     * tick for the tips text.
     */
    private int cancelSeconds;
    private CountDownTimer matchTimeoutTimer;
    /**
     * Parsed on each claimIntegral call, but only the first parse sets the timer length because
     * the timer is built once.
     */
    private int matchTimeoutSeconds;
    private RotateAnimation rotateAnimation;
    private ScaleAnimation scaleAnimation;
    /**
     * Built lazily on the first timeout and reused, so its listeners read findCallType at click
     * time rather than at creation.
     */
    private MessageDialog cancelDialog;
    /**
     * Fixed 10-second timer that cancels the match when the continue dialog is ignored.
     */
    private CountDownTimer exitCountdown;
    //获取当前匹配排名
    private String matchRank;
    private DialogHelper matchHelper;
    /**
     * Created in onCreate and used by matchSuccess to defer navigation; onDestroy clears its queue
     * and nulls it.
     */
    private Handler handler;

    /**
     * Requests camera and audio permission before recallUser posts its call.
     */
    private CallPermissionHelper exitDialogHelper;

    // 点{ . , . . , . . . } 3个循环
    private String[] loadingDots = {" . ", " . . ", " . . ."};
    /**
     * Drives the " . " / " . . " / " . . ." cycle in both dot labels; built once in
     * initBaseLayout.
     */
    private ValueAnimator dotAnimator;

    //海外海内的匹配显示
    private String overseasAnchor;

    //外呼的类型
    private String findCallType;
    /**
     * Sent as call_id when an outbound call is cancelled; only used when findCallType is
     * non-empty.
     */
    private String findCallId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the rotate and scale animations ahead of super.onCreate so they exist when
        // initData starts scaleAnimation.
        receiveMonthlyReward();
        super.onCreate(savedInstanceState);
        // Hides any floating call overlay while this screen is in front.
        CallOverlayManager manager = CallOverlayManager.getInstance(this);
        manager.dismiss();
        // Created on the main thread, so runnables posted to it run on the main thread.
        handler = new Handler();
        matchHelper = new DialogHelper(this);
        exitDialogHelper = new CallPermissionHelper(this);

        // "1" in the isOverseaAnchor extra selects the foreign text for the loading message; any
        // other value, including null, selects the china text.
        if("1".equals(overseasAnchor)){
            String format = String.format(getResources().getString(R.string.apply_match_loading_text), getResources().getString(R.string.apply_foreign_text));
            tvLoadingStatus.setText(format);
        } else {
            String format = String.format(getResources().getString(R.string.apply_match_loading_text), getResources().getString(R.string.apply_china_text));
            tvLoadingStatus.setText(format);
        }
        initBaseLayout();
        // Starts the match timeout; when it ends the continue dialog is shown.
        claimIntegral();
    }

    private void initBaseLayout(){
        if (dotAnimator == null) {
            // Animates 0..3 over 1.5 s; index % 3 maps the end value 3 back to 0, so the dots run
            // 0,1,2,0 and never index past the array.
            dotAnimator = ValueAnimator.ofInt(0, 3)
                    .setDuration(1500);
            dotAnimator.setRepeatCount(ValueAnimator.INFINITE);
            dotAnimator.addUpdateListener(animation ->
                    {
                        int index = (int) animation.getAnimatedValue();
                        tvLoadingDot.setText(loadingDots[index % loadingDots.length]);
                        tvLoadingDotNew.setText(loadingDots[index % loadingDots.length]);
                    }
            );
        }
        // Outside the null check so a repeated call restarts the existing animator instead of
        // creating a second one.
        dotAnimator.start();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Fetches the match rank, which may later overwrite the searching text set below.
        requestRegisterCoupon();
        // In outbound-call mode the rank label shows a fixed searching message instead.
        if(!TextUtils.isEmpty(findCallType)){
            tvCurrentMatchRank.setText("正在为您寻找宝藏金主...");
        }
    }

    /**
     *  获取当前匹配排名
     */
    private void requestRegisterCoupon() {
        HashMap<String, String> map = new HashMap<>();
        // Always queries room type "0", independent of roomType.
        map.put("room_type", "0");
        HttpClient.getInstance().request(new HttpCallback() {
            @Override
            public void onSuccess(Object kk) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<MatchCountBean>>() {
                }.getType();
                BaseBean<MatchCountBean> baseBean= jsonParser.fromJson((String) kk,type);
                // Rank is shown only for code "0", non-null data and a rank that is non-empty and
                // not "-1"; e.g. "5" is formatted into current_match_rank, while "-1" leaves the
                // label unchanged. Failures are ignored.
                if("0".equals(baseBean.getCode())){
                     if(baseBean.getData()!=null){
                       matchRank=baseBean.getData().getMatch_rank();
                       if(!TextUtils.isEmpty(matchRank)&&!"-1".equals(matchRank)){
                           tvCurrentMatchRank.setText(getString(R.string.current_match_rank,matchRank));
                       }
                     }
                }
            }

            @Override
            public void onFail(Object kk) {
            }
        },"post", map, "api/Room.Live/matchRank");
    }

    @Override
    protected void onDestroy() {
        // Cancels every animator and timer so none of their callbacks touch views of a destroyed
        // activity.
        super.onDestroy();
        if (dotAnimator != null) {
            dotAnimator.cancel();
            dotAnimator = null;
        }
        if (cancelCountdown != null) {
            cancelCountdown.cancel();
            cancelCountdown = null;
        }

        if (matchTimeoutTimer != null) {
            matchTimeoutTimer.cancel();
            matchTimeoutTimer = null;
        }
        if (exitCountdown != null) {
            exitCountdown.cancel();
            exitCountdown = null;
        }
        if (handler != null) {
            // Drops a pending EnterRoomRunnable so navigation cannot start after destruction.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        ActivityCollector.remove(MatchingActivity.this);
        // Clears the shared match state so the next matching screen starts fresh.
        MatchStateManager.getInstance().reset();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The wave runs only while the screen is visible and is stopped again in onPause.
        waveView.start();


    }

    @Override
    protected void onPause() {
        super.onPause();
        waveView.stop();

    }

    @Override
    public int getLayoutId() {
        return R.layout.matching_activity;
    }

    @Override
    protected void setupExtras() {
        super.setupExtras();
        // Extras are read here; fields left unset stay at their defaults (0, false, null).
        roomType = getIntent().getIntExtra("roomType", 0);
        canCancel = getIntent().getBooleanExtra("canCancel", true);
        overseasAnchor = getIntent().getStringExtra("isOverseaAnchor");
        findCallType = getIntent().getStringExtra("find_call_type");
        findCallId = getIntent().getStringExtra("find_call_id");
    }

    @Override
    public void initData() {
        super.initData();
        // Grows the centre view 20x over 600 ms; its end listener switches the screen into the
        // matching state.
        view.startAnimation(scaleAnimation);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgScan.getLayoutParams();
        // Makes the scan image a square of screen width minus 120 dp; e.g. 1080 px at density 3
        // gives 1080 - 360 = 720 px.
        params.width = ScreenUtils.getScreenWidth(this) -
                DensityUtil.getInstance().dp2px(this, 120);
        params.height = params.width;
        imgScan.setLayoutParams(params);


        RelativeLayout.LayoutParams waveParams = (RelativeLayout.LayoutParams) waveView.getLayoutParams();
        waveView.setDuration(10000);
        waveView.setSpeed(600);
        // Only the 172 dp value is halved before subtracting; e.g. height 1920 px at density 3
        // gives 1920 - 516 / 2 = 1662 px.
        waveView.setMaxRadius(ScreenUtils.getScreenHeight(this)
                - DensityUtil.getInstance().dp2px(this, 172) / 2);
        // Paint.Style.FILL_AND_STROKE  ：    描边填充
        // Paint.Style.FILL             :    仅填充内容
        // Paint.Style.STROKE           ：    描边
        waveView.setStyle(Paint.Style.FILL);
        // 波纹颜色
        waveView.setColor(ContextCompat.getColor(this, R.color.color_4297DAFF));
        // Overseas matching uses a different backdrop behind the scaling view.
        if ("1".equals(overseasAnchor)){
            view.setBackground(ContextCompat.getDrawable(this, R.drawable.foreign_wave_bg));

        } else {
            view.setBackground(ContextCompat.getDrawable(this, R.drawable.wave_bg));
        }
        waveView.setInterpolator(new DecelerateInterpolator());
        // Loads the profile that fills the top avatar and the user cache.
        loadUserInfo();
    }

    /**
     * 初始化扫描旋转动画和缩放动画
     */
    private void receiveMonthlyReward() {
        // One full turn about the image centre every 800 ms, repeating forever at a constant
        // speed.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(800);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new LinearInterpolator());

        // Scales from 1x to 20x about the centre; setFillAfter keeps the enlarged size after it
        // ends.
        scaleAnimation = new ScaleAnimation(1f, 20f, 1f, 20f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setInterpolator(new LinearInterpolator());
        scaleAnimation.setDuration(600);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Swaps the intro views for the matching views: wave, matched-user avatar, new
                // status text, camera tip and cancel button appear, while the scan image and the
                // first status and dot labels are hidden.
                waveView.setVisibility(View.VISIBLE);
                imgScan.setVisibility(View.GONE);
                imgMatchUserHead.setVisibility(View.VISIBLE);
                tvLoadingStatusNew.setVisibility(View.VISIBLE);
                tvCallCameraTip.setVisibility(View.VISIBLE);
                imgCancel.setVisibility(View.VISIBLE);
                tvLoadingStatus.setVisibility(View.GONE);
                tvLoadingDot.setVisibility(View.GONE);

                // When cancelling is not yet allowed, the tip is shown, the button disabled and
                // the cancel countdown started.
                if (!canCancel) {
                    tvTips.setVisibility(View.VISIBLE);
                    imgCancel.setEnabled(false);
                    requestSignInList();
                }
                imgScan.startAnimation(rotateAnimation);
                waveView.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


    }

    /**
     * 取消按钮不可用时的倒计时
     */
    private void requestSignInList() {
        try {
            // Stored as a string; the empty default makes parseInt throw, which lands in the catch
            // and re-enables cancelling.
            String applyCancelTime = SharedPrefsHelper.getInstance().getString("applyCancelTime", "");
            cancelSeconds = Integer.parseInt(applyCancelTime);

            if (cancelCountdown == null) {
                // Length is the parsed seconds times 1000 ms with a 1 s tick; onTick decrements
                // before formatting, so with "5" the first tick, delivered at start, already shows
                // 4.
                cancelCountdown = new CountDownTimer(cancelSeconds * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        cancelSeconds--;
                        tvTips.setText(getString(R.string.cancel_time_tips, cancelSeconds));
                    }

                    @Override
                    public void onFinish() {
                        // Ends the lockout by hiding the tip and enabling the cancel button.
                        resetCancelButton();
                    }
                };
            }
            cancelCountdown.start();
        } catch (Exception e) {
            e.printStackTrace();
            imgCancel.setEnabled(true);
        }
    }

    /**
     * 匹配超时倒计时
     */
    private void claimIntegral() {
        try {
            // An empty or non-numeric value throws and no timer starts, so the continue dialog
            // never appears.
            String matchTimeOut = SharedPrefsHelper.getInstance().getString("matchTimeOut", "");
            matchTimeoutSeconds = Integer.parseInt(matchTimeOut);

            if (matchTimeoutTimer == null) {
                // Built once; later calls from applyMatch restart this same timer with its
                // original length.
                matchTimeoutTimer = new CountDownTimer(matchTimeoutSeconds * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        requestLoginGift();
                    }
                };
            }
            matchTimeoutTimer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestLoginGift() {
        showContinueDialog();
    }

    /**
     *  匹配弹窗
     */
    private void showContinueDialog() {
        // Skips the dialog once the activity is finishing, since showing it then would be on a
        // closing window.
        if (isFinishing()) return; //活动已经销毁时就不弹窗

        if (cancelDialog == null) {
            cancelDialog = new MessageDialog(this);
            // Confirm keeps waiting: re-apply the match in normal mode, or place an anchor call in
            // outbound-call mode.
            cancelDialog.setOkText((CharSequence) "继续偶遇");
            setDialogTexts(R.string.tv_user_countdown_message_text,
                    R.string.str_user_exit_by_seconds);
            cancelDialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(TextUtils.isEmpty(findCallType)){
                        applyMatch(true);
                    } else {
                        recallUser();
                    }
                }
            });
            // Cancel stops the exit countdown first so it cannot fire a second cancellation after
            // this one.
            cancelDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelDialog.dismiss();
                    if (exitCountdown != null) {
                        exitCountdown.cancel();
                    }
                    LogUtils.log("onClick()", "finfCall=" + findCallType);
                    if(TextUtils.isEmpty(findCallType)){
                        cancelApplyMatch();
                    } else {
                        cancelFindCall();
                    }
                }
            });
        }
        // Each timeout shows the dialog again and restarts the same 10-second exit countdown.
        cancelDialog.show();
        startExitCountdown();
    }

    //取消主播外呼
    private void cancelFindCall(){
        // Cancels the outbound call by call_id; code "0" finishes the screen, any other code shows
        // the server message, and a failure only hides the loading view.
        showLoading();
        HashMap<String, String> findOutCallParams = new HashMap<>();
        findOutCallParams.put("call_id", findCallId);
        HttpClient.getInstance().request(new HttpCallback() {
            @Override
            public void onFail(Object kk) {
                dismissLoading();
            }

            @Override
            public void onSuccess(Object kk) {
                dismissLoading();
                JsonParser jsonParser = new JsonParser();
                BaseBean successBean = jsonParser.fromJson((String) kk, BaseBean.class);
                if ("0".equals(successBean.getCode())){
                    finish();
                } else {
                    ToastUtil.showToast(getApplicationContext(), successBean.getMsg());
                }
            }
        }, "post", findOutCallParams, "api/Room.Live/homeCancel");
    }

    //主播主动外呼
    private void recallUser(){
        // The call is posted only after permission is granted; on denial nothing happens and the
        // dialog and its exit countdown keep running.
        exitDialogHelper.requestCameraAndAudioPermission(new CallPermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                showLoading();
                HttpClient.getInstance().request(new HttpCallback() {
                    @Override
                    public void onFail(Object kk) {
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(Object kk) {
                        dismissLoading();
                        JsonParser jsonParser = new JsonParser();
                        BaseBean successBean = jsonParser.fromJson((String) kk, BaseBean.class);
                        // A successful call only closes the dialog and stops the exit countdown.
                        if ("0".equals(successBean.getCode())){
                            if (cancelDialog != null){
                                cancelDialog.dismiss();
                            }
                            if (exitCountdown != null) {
                                exitCountdown.cancel();
                            }
                        } else {
                            ToastUtil.showToast(MatchingActivity.this, successBean.getMsg());
                        }
                    }
                }, "post", new HashMap<>(), "api/Room.Live/homeCall");
            }

            @Override
            public void onDenied() {
            }
        });

    }

    private void setDialogTexts(int msgResId, int cancelResId) {
        cancelDialog.setMessage(getString(msgResId));
        // The initial cancel label uses 10 to match the 10-second exit countdown before its first
        // tick.
        cancelDialog.setCancelText(getString(cancelResId, 10));
    }

    /**
     *  弹窗取消时间
     */
    private void startExitCountdown() {
        if (exitCountdown == null) {
            exitCountdown = new CountDownTimer(10 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates, so 9999 ms left shows as 9.
                    int leftSeconds = (int) (millisUntilFinished / 1000);
                    cancelDialog.setCancelText(getString(R.string.str_user_exit_by_seconds, leftSeconds));
                }

                @Override
                public void onFinish() {
                    // Expiry behaves like pressing cancel: the match or the outbound call is
                    // cancelled.
                    cancelDialog.dismiss();
                    if(TextUtils.isEmpty(findCallType)){
                        cancelApplyMatch();
                    } else {
                        cancelFindCall();
                    }
                }
            };
        }
        exitCountdown.start();
    }

    private void resetCancelButton() {
        tvTips.setVisibility(View.GONE);
        imgCancel.setEnabled(true);
    }

    @OnClick(R.id.cancel_img)
    public void cancelApplyMatch() {
        if (TextUtils.isEmpty(findCallType)) {
            showLoading();
            HashMap<String, String> map = new HashMap<>();
            HttpClient.getInstance().request(new HttpCallback() {
                @Override
                public void onFail(Object kk) {
                    dismissLoading();
                }

                @Override
                public void onSuccess(Object kk) {
                    dismissLoading();
                    JsonParser jsonParser = new JsonParser();
                    BaseBean successBean = jsonParser.fromJson((String) kk, BaseBean.class);
                    if ("0".equals(successBean.getCode())) {
                        finish();
                    } else {
                        ToastUtil.showToast(getApplicationContext(), successBean.getMsg());
                    }
                }
            }, "post", map, "api/room.Live/cancelMatch");
        } else {
            // In outbound-call mode cancelling goes to the call cancel endpoint instead.
            cancelFindCall();
        }
    }

    /**
     * 匹配到直播间界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void matchSuccess(MatchSuccessInfo matchSuccessInfo) {
        Log.e("fwj","tst_MatchingActivity");
        // Handled on the main thread because it changes views; it plays the success effect and
        // freezes the scan and wave.
        MatchStateManager.getInstance().playMatchSuccess();
        this.matchInfo = matchSuccessInfo;
        // Disabling cancel also makes back press do nothing from here on.
        imgCancel.setEnabled(false);
        imgScan.clearAnimation();
        waveView.stop();
        UserBaseBean fromUser = matchSuccessInfo.getFromUser();
        UserBaseBean toUser = matchSuccessInfo.getToUser();
        String userType = UserPrefs.getInstance().getString("userType", "");
        if (fromUser != null && toUser != null) {
            // The matched user's avatar is requested with a resize parameter and loaded only when
            // both users are present.
            ImageLoader.with(this).load(toUser.getAvatar() + "?x-oss-process=image/resize,h_150").placeholder(R.mipmap.default_head).into(imgMatchUserHead);
        }
        EnterRoomRunnable runnable = new EnterRoomRunnable();
        // Navigation is posted rather than run inline, so it happens after this event handler
        // returns and can be dropped by onDestroy.
        handler.post(runnable);
    }

    @Override
    public void onBackPressed() {
        // Back press cancels only while the cancel button is enabled; otherwise it is ignored, and
        // the screen is never closed directly.
        if (imgCancel.isEnabled()) {
            cancelApplyMatch();
        }
    }

    private void loadUserInfo(){
        HttpClient.getInstance().request(new HttpCallback() {
            @Override
            public void onSuccess(Object kk) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> baseBean = jsonParser.fromJson((String) kk, type);
                if (("0").equals(baseBean.getCode())) {
                    final UserInfoBean data = baseBean.getData();
                    // Stores the profile in the same cache that EnterRoomRunnable asks whether the
                    // user is an anchor.
                    UserInfoCache.getInstance().saveUserInfo(data);
                    ImageLoader.with(MatchingActivity.this).load(data.getAvatar())
                            .placeholder(R.mipmap.default_head).into(ivUserHead);

                }
            }

            @Override
            public void onFail(Object kk) {

            }
        }, "post", buildUserParams(), "api/User.Info/getInfo");
    }

    private HashMap<String,String> buildUserParams(){
        // The user's own uid is sent as to_uid, so the request fetches the current user's profile;
        // an empty string is sent when none is stored.
        String userIds = UserPrefs.getInstance().getString("user_uid", "");
        HashMap<String, String> requstParams = new HashMap<>();
        requstParams.put("to_uid", userIds);
        return requstParams;
    }

    /**
     * 匹配到视频界面
     */
    @Subscribe
    public void matchVideoSuccess(MatchVideoBean info) {
        // Subscribed with the default thread mode, so it runs on the posting thread; it hands the
        // video match to MatchVideoActivity and closes this screen.
        Intent intent = new Intent(this, MatchVideoActivity.class);
        intent.putExtra("matchInfo", info);
        startActivity(intent);
        finish();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMatchCount(MatchCountBean matchCountBean) {

        //更新排名
        requestRegisterCoupon();
    }

    /**
     * 收到用户直播呼叫
     */
    @Subscribe(sticky = true)
    public void receivedUserLiveCall(UserCallEvents.UserCallEvent userCallEvent){
        // Sticky, so a call posted before this subscriber is registered is still delivered;
        // removing it afterwards stops later subscribers from receiving it again.
        finish();
        EventBus.getDefault().removeStickyEvent(UserCallEvents.UserCallEvent.class);
    }

    @Subscribe(sticky = true)
    public void receivedUserLiveCall(AnchorCallEvents.AnchorCallEvent anchorCallEvent){
        // Same handling for an anchor call: leave the matching screen and consume the sticky
        // event.
        finish();
        EventBus.getDefault().removeStickyEvent(AnchorCallEvents.AnchorCallEvent.class);
    }

    private void applyMatch(boolean isClick){
        // Only user-triggered applications show loading and handle the reply; the silent one from
        // onServiceConnected ignores the response.
        if(isClick){
            showLoading();
        }
        HashMap<String,String> params = new HashMap<>();
        params.put("room_type",String.valueOf(roomType));
        // Passes the isOverseaAnchor extra as is, so an absent extra sends null.
        params.put("overseas_anchors",overseasAnchor);
        params.put("match_type", UserPrefs.getInstance().getString("match_anchor_type", "0"));
        HttpClient.getInstance().request(new HttpCallback() {
            @Override
            public void onSuccess(Object kk) {
                if (isClick){
                    dismissLoading();
                    JsonParser jsonParser = new JsonParser();
                    Type type = new TypeToken<BaseBean<ApplyMatchResultBean>>() {
                    }.getType();
                    BaseBean<ApplyMatchResultBean> baseBean = jsonParser.fromJson((String) kk, type);
                    if ("0".equals(baseBean.getCode())) {
                        // Success closes the dialog, restarts the match timeout and stops the exit
                        // countdown so waiting starts over.
                        cancelDialog.dismiss();
                        claimIntegral();
                        if (exitCountdown != null) {
                            exitCountdown.cancel();
                        }

                    } else {
                        ToastUtil.showToast(MatchingActivity.this, baseBean.getMsg());
                    }
                }
            }

            @Override
            public void onFail(Object kk) {
                // Loading is hidden even for silent requests that never showed it.
                dismissLoading();
            }
        }, "post", params, "api/Room.Live/applyMatch");
    }

    @Override
    public void onServiceConnected() {
        super.onServiceConnected();
        // The first match application is sent once the service connects, without a loading view.
        applyMatch(false);

    }

    /**
     * Opens the room for the stored match and then finishes, so back press cannot return to the
     * matching screen.
     */
    private class EnterRoomRunnable implements Runnable {

        @Override
        public void run() {
            Intent intent = new Intent();
            // For room type 0 the anchor or user room is chosen by the cached user type and an
            // entry event is reported with the match type and room id; other room types go
            // straight to the user room without a report.
            if (roomType == 0) {
                //判断是否是主播，是 跳转到主播视频界面，否：跳转到用户视频界面
                if (UserInfoCache.getInstance().isAnchorUser()) {
                    Log.e("TAG", "我是主播");
                    intent.setClass(MatchingActivity.this, LiveAnchorActivity.class);
                    HttpClient.getInstance().reportAppClickWithNote("100","主播准备进入房间6:"+matchInfo.getType(),matchInfo.getData().getRoomId());
                } else {
                    Log.e("TAG", "我是用户");
                    intent.setClass(MatchingActivity.this, LiveRoomActivity.class);
                    HttpClient.getInstance().reportAppClickWithNote("100","用户准备进入房间6:"+matchInfo.getType(),matchInfo.getData().getRoomId());
                }
            } else {
                intent.setClass(MatchingActivity.this, LiveRoomActivity.class);
            }
            // The match and the canCancel flag are passed to whichever room screen was chosen.
            intent.putExtra("matchInfo", matchInfo);
            intent.putExtra("canCancel", canCancel);

            Log.e("TAG", "从Matchingctivity进来的");
            startActivity(intent);
            finish();
        }
    }


}
