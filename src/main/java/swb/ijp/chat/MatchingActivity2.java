/*
 * Shows a waiting screen while a match application is pending, or a home call when the
 * find_call_type extra is non-empty; the empty-or-not state of finfCall picks between those two
 * paths everywhere. receiveMonthlyReward builds a backdrop scale animation, initData starts it,
 * and when it ends the scan rotation and wave appear. claimIntegral starts a timeout whose expiry
 * opens an exit dialog with its own 10-second countdown; the dialog either re-applies or cancels.
 * Server and socket results arrive as EventBus events: a match success posts RoomEnterRunnable to
 * open a room, while confirm-cancel, short-id live calls and sticky call events finish the screen.
 * Timers, the dot animator, dialogs and the handler are shared fields released in onDestroy.
 */
package swb.ijp.chat;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valnorix.api.ActivityStack;
import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.ScreenUtils;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.dk.floatingview.FloatWindow;
import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.ApplyMatchResultBean;
import com.valnorix.ijo.bean.LiveCallBean;
import com.valnorix.ijo.bean.MatchCountBean;
import com.valnorix.ijo.bean.MatchSuccessInfo;
import com.valnorix.ijo.bean.MatchVideoBean;
import com.valnorix.ijo.bean.SocketBaseBean;
import com.valnorix.ijo.bean.UserBaseBean;
import com.valnorix.ijo.bean.socket_bean.MatchConfirmBean;
import com.valnorix.ijo.bean.socket_bean.MatchConfirmCancelBean;
import com.valnorix.app.utils.CallOverlayManager;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.LogUtils;
import com.valnorix.app.utils.MatchStateManager;
import com.valnorix.app.utils.PermissionRequester;
import com.valnorix.app.utils.ToastUtils;
import com.valnorix.app.utils.UserInfoCache;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.main.AppContext;
import swb.ijp.ui.AvatarView;
import app.ui.DialogHelper;
import app.ui.MessageDialog;
import app.ui.ScanWaveView;

public class MatchingActivity2 extends BaseActivity {

    /**
     * Frames cycled by the dot animator; the frame index is the animated value modulo the array
     * length.
     */
    private final String[] dotFrames = {
            " . ",
            " . . ",
            " . . ."
    };
    /**
     * Read from the "roomType" extra with default 0 and sent as room_type by applyMatch; 0 lets
     * RoomEnterRunnable choose the room class by anchor status, any other value always opens
     * LiveRoomActivity.
     */
    private     int               roomType;
    @BindView(R.id.cancel_img)
    TextView  imgCancel;
    @BindView(R.id.packup_img)
    TextView imgPackup;
    @BindView(R.id.head_img)
    AvatarView    imgMatchUserHead;
    @BindView(R.id.wave_view)
    ScanWaveView  waveView;
    @BindView(R.id.animation_img)
    ImageView     imgScan;
    @BindView(R.id.current_match_rank_tv)
    TextView      tvCurrentMatchRank;
    @BindView(R.id.tips_tv)
    TextView      tvTips;
    @BindView(R.id.view)
    View          view;
    @BindView(R.id.tv_loading_status)
    TextView tvLoadingStatus;
    @BindView(R.id.tv_loading_dot)
    TextView tvLoadingDot;
    /**
     * Both animations are built in receiveMonthlyReward at the very top of onCreate, before
     * anything else there runs.
     */
    private RotateAnimation  rotateAnimation;
    private ScaleAnimation   scaleAnimation;
    /**
     * Main-thread handler that runs RoomEnterRunnable; onDestroy removes its queued callbacks and
     * nulls it.
     */
    private Handler          handler;
    /**
     * Defaults to true from the intent; when false, the intro end disables the cancel button for a
     * countdown read from PrefsCache.
     */
    private boolean          canCancel;
    private String           matchRank;
    /**
     * userType is read in initViews with default "1" and is saved and restored; userRole is read
     * separately in onCreate with default "" and only gates the loading label and the dot
     * animation.
     */
    private String userType;
    private String overseasAnchor;
    /**
     * Last match-success event, read by RoomEnterRunnable when it builds the room intent.
     */
    private MatchSuccessInfo matchInfo;
    /**
     * homeCallTimer drives the exit dialog's 10-second countdown, timeoutTimer the wait before
     * that dialog, and cancelTimer the locked-cancel period; each is created lazily once and then
     * reused.
     */
    private CountDownTimer                      homeCallTimer;
    private CountDownTimer                      timeoutTimer;
    private CountDownTimer                      cancelTimer;
    private MessageDialog                       exitDialog;
    /**
     * cancelSeconds is decremented on every cancelTimer tick to feed the tips text; timeoutSeconds
     * is parsed from PrefsCache each time claimIntegral runs.
     */
    private int                                 cancelSeconds;
    private int                                 timeoutSeconds;
    private DialogHelper                        matchManager;
    /**
     * Value of the find_call_type extra; non-empty selects the home-call endpoints and texts
     * instead of the match ones.
     */
    private String                              finfCall;
    private ValueAnimator dotAnimator;
    /**
     * Value of the find_call_id extra, sent as call_id by cancelHomeCall.
     */
    private String callUid;
    private String userRole;
    /**
     * Asks for camera and audio permission before a home-call retry.
     */
    private PermissionRequester confirmHelper;

    /**
     * Builds the animations before super.onCreate, dismisses any call overlay, and creates the
     * handler and helpers. Unless userRole is "2", it formats the loading label with foreign text
     * when overseasAnchor is "1" and china text otherwise, then starts the dots. claimIntegral
     * then starts the timeout wait.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        receiveMonthlyReward();
        super.onCreate(savedInstanceState);
        CallOverlayManager.getInstance(this).dismiss();
        matchManager = new DialogHelper(this);
        handler = new Handler();
        userRole = UserPrefs.getInstance().getString("userType", "");
        confirmHelper = new PermissionRequester(this);
        if (!userRole.equals("2")) {
            if ("1".equals(overseasAnchor)) {
                String text= String.format(getResources().getString(R.string.apply_match_loading_text),getResources().getString(R.string.apply_foreign_text));
                tvLoadingStatus.setText(text);
            } else {
                String text=String.format(getResources().getString(R.string.apply_match_loading_text),getResources().getString(R.string.apply_china_text));
                tvLoadingStatus.setText(text);
            }
            startDotAnimation();
        }
        claimIntegral();
    }

    /**
     * Lazily creates an endlessly repeating 1.5-second animator over 0..3. For example, values 0,
     * 1 and 2 pick frames 0 to 2, and the end value 3 wraps to frame 0 through the modulo, so the
     * index never leaves the array. A second call restarts the same animator rather than adding
     * another listener.
     */
    private void startDotAnimation() {
        if (dotAnimator == null) {
            dotAnimator = ValueAnimator.ofInt(0, 3)
                    .setDuration(1500);
            dotAnimator.setRepeatCount(ValueAnimator.INFINITE);
            dotAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int step = (int) animation.getAnimatedValue();
                    tvLoadingDot.setText(dotFrames[step % dotFrames.length]);
                }
            });
        }
        dotAnimator.start();
    }




    /**
     * A non-empty finfCall swaps the rank text for a fixed searching message; the asynchronous
     * rank reply may later replace it.
     */
    @Override
    public void initListeners() {
        super.initListeners();
        requestRegisterCoupon();
        if (!TextUtils.isEmpty(finfCall)) {
            tvCurrentMatchRank.setText("正在为您寻找宝藏金主...");
        }
    }

    /**
     * Posts room_type "0" to matchRank. On code "0" with data, it stores match_rank and shows the
     * calling text only when that value is non-empty and not "-1". Failures are ignored and leave
     * the text as it was. It runs again on every MatchCountBean event.
     */
    private void requestRegisterCoupon() {
        HashMap<String, String> params = new HashMap<>();
        params.put("room_type", "0");
        ApiDispatcher.getInstance().request(new ResultCallback() {

            @Override
            public void onSuccess(Object result) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<MatchCountBean>>() {
                }.getType();
                BaseBean<MatchCountBean> baseBean = parser.fromJson((String) result, type);
                if ("0".equals(baseBean.getCode())) {
                    if (baseBean.getData() != null) {
                        matchRank = baseBean.getData().getMatch_rank();
                        if (!TextUtils.isEmpty(matchRank) && !"-1".equals(matchRank)) {
                            tvCurrentMatchRank.setText("正在呼叫中");

                        }
                    }
                }
            }

            @Override
            public void onFail(Object result) {

            }
        }, "post", params, "api/Room.Live/matchRank");
    }


    /**
     * Removing the handler callbacks keeps an already-posted RoomEnterRunnable from opening a room
     * after destruction. Removal from ActivityStack mirrors the add in onStart.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放动画
        if (dotAnimator != null) {
            dotAnimator.cancel();
            dotAnimator = null;
        }
        //释放掉倒计时
        if (cancelTimer != null) {
            cancelTimer.cancel();
            cancelTimer = null;
        }
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        if (homeCallTimer != null) {
            homeCallTimer.cancel();
            homeCallTimer = null;
        }
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        if (matchManager != null && matchManager.isDialogShowing()) {
            matchManager.dismissDialog();
        }
        //释放掉handler
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        MatchStateManager.getInstance().release();
        System.out.println("主播排队结束");

        ActivityStack.getInstance().removeActivity( this);
    }

    /**
     * Guards dialog calls made from timers and network callbacks that can fire after the screen
     * has begun closing.
     */
    @Override
    public boolean isActivityAlive() {
        return !isDestroyed() && !isFinishing();
    }


    /**
     * The wave runs only while the screen is in the foreground and is paused in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        waveView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        waveView.stop();
    }

    /**
     * Reads the launch extras; onRestoreInstanceState later overwrites the same fields when state
     * was saved.
     */
    @Override
    protected void initViews() {
        super.initViews();
        roomType = getIntent().getIntExtra("roomType", 0);
        canCancel = getIntent().getBooleanExtra("canCancel", true);
        overseasAnchor = getIntent().getStringExtra("isOverseaAnchor");
        userType = UserPrefs.getInstance().getString("userType", "1");
        finfCall = getIntent().getStringExtra("find_call_type");
        callUid = getIntent().getStringExtra("find_call_id");
    }

    /**
     * finfCall and callUid are stored under "finfCall" and "callUid", not their intent extra
     * names; onRestoreInstanceState reads these same keys back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("roomType", roomType);
        outState.putBoolean("canCancel", canCancel);
        outState.putString("isOverseaAnchor", overseasAnchor);
        outState.putString("userType", userType);
        outState.putString("finfCall", finfCall);
        outState.putString("callUid", callUid);

    }

    /**
     * Fields are assigned before super runs, so the restored values replace those taken from the
     * intent in initViews.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        roomType = savedInstanceState.getInt("roomType");
        canCancel = savedInstanceState.getBoolean("canCancel");
        overseasAnchor = savedInstanceState.getString("isOverseaAnchor");
        userType = savedInstanceState.getString("userType");
        finfCall = savedInstanceState.getString("finfCall");
        callUid = savedInstanceState.getString("callUid");
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * The scan image and the wave are sized to a square of screen width minus 120dp. For example,
     * a 1080px screen at density 3 gives 1080 − 360 = 720px, and the wave's max radius is 540 −
     * 180 = 360px, half the square. The rank text is shown only when userType is "2".
     */
    @Override
    public void initData() {
        super.initData();
        view.startAnimation(scaleAnimation);
        RelativeLayout.LayoutParams imgLayoutParams = (RelativeLayout.LayoutParams) imgScan.getLayoutParams();
        imgLayoutParams.width = ScreenUtils.getScreenWidth(this) - DensityUtils.getInstance().dp2px(this, 120);
        imgLayoutParams.height = imgLayoutParams.width;
        imgScan.setLayoutParams(imgLayoutParams);
        RelativeLayout.LayoutParams waveLayoutParams = (RelativeLayout.LayoutParams) waveView.getLayoutParams();
        waveLayoutParams.width = ScreenUtils.getScreenWidth(this) - DensityUtils.getInstance().dp2px(this, 120);
        waveLayoutParams.height = waveLayoutParams.width;
        waveView.setLayoutParams(waveLayoutParams);
        waveView.setDuration(3000);
        waveView.setSpeed(700);
        waveView.setMaxRadius(ScreenUtils.getScreenWidth(this) / 2 - DensityUtils.getInstance().dp2px(this, 60));
        waveView.setStyle(Paint.Style.FILL);
        //设置透明色  rgba (255,255,255,0.3)
        waveView.setColor(Color.parseColor("#4cffffff"));
        if ("1".equals(overseasAnchor)) {
            view.setBackground(ContextCompat.getDrawable(this, R.drawable.foreign_wave_bg));
        } else {
            view.setBackground(ContextCompat.getDrawable(this, R.drawable.wave_bg));
        }
        waveView.setInterpolator(new DecelerateInterpolator());

        if ("2".equals(userType)) {
            tvCurrentMatchRank.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The rotation turns once every 800ms around the view centre, linearly and endlessly. The
     * scale grows the backdrop 1 to 20 times over 600ms, and its end listener drives the rest of
     * the intro.
     */
    private void receiveMonthlyReward() {
        //顺时针旋转
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        rotateAnimation.setDuration(800);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        //波纹动画
        scaleAnimation = new ScaleAnimation(1, 20, 1, 20, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setInterpolator(new LinearInterpolator());
        scaleAnimation.setDuration(600);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            // Reveals the scan views. When canCancel is false, it also shows the tips, disables
            // cancel and starts the cancel countdown before the rotation and wave begin.
            @Override
            public void onAnimationEnd(Animation animation) {
                waveView.setVisibility(View.VISIBLE);
                imgScan.setVisibility(View.VISIBLE);
                imgMatchUserHead.setVisibility(View.VISIBLE);
                imgCancel.setVisibility(View.VISIBLE);
                if (!userRole.equals("2")) {
                    tvLoadingStatus.setVisibility(View.VISIBLE);
                    tvLoadingDot.setVisibility(View.VISIBLE);
                }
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
     * Parses applyCancelTime as seconds; for example, "5" gives a 5000ms timer whose ticks count
     * cancelSeconds down in the tips, and onFinish hides the tips and re-enables cancel. An empty
     * or non-numeric value throws NumberFormatException, which is caught so cancel is re-enabled
     * at once instead of staying locked.
     */
    private void requestSignInList() {
        try {
            cancelSeconds = Integer.parseInt(PrefsCache.getInstance().getString("applyCancelTime", ""));
            if (cancelTimer == null) {
                cancelTimer = new CountDownTimer(cancelSeconds * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        cancelSeconds--;
                        tvTips.setText(getString(R.string.cancel_time_tips, cancelSeconds));
                    }

                    @Override
                    public void onFinish() {
                        resetCancelTips();
                    }
                };
            }
            cancelTimer.start();
        } catch (Exception e) {
            e.printStackTrace();
            imgCancel.setEnabled(true);
        }

    }

    /**
     * Reads the wait from matchTimeOut on the match path or homeCallTimeOut on the home-call path,
     * and opens the exit dialog when it expires. The timer is built only once, so later restarts
     * after a successful re-apply reuse the duration set at first creation. If parsing fails, no
     * timer starts and the timeout dialog never appears.
     */
    private void claimIntegral() {
        try {
            timeoutSeconds = Integer.parseInt(TextUtils.isEmpty(finfCall) ? PrefsCache.getInstance().getString("matchTimeOut", "")
                    : PrefsCache.getInstance().getString("homeCallTimeOut", ""));
            if (timeoutTimer == null) {
                timeoutTimer = new CountDownTimer(timeoutSeconds * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        requestLoginGift();
                    }
                };
            }
            timeoutTimer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestLoginGift() {
        //显示超时对话框
        showExitDialog();
    }

    /**
     * Returns early once the screen is closing. The dialog and its listeners are built once, and
     * each call shows it again and restarts the 10-second countdown. OK re-applies through
     * applyMatch(true) or requestHomeCall, and cancel dismisses it and cancels by path.
     */
    private void showExitDialog() {
        if (!isActivityAlive()) return;
        if (exitDialog == null) {
            exitDialog = new MessageDialog(this);
            exitDialog.setOkText((CharSequence) "继续偶遇");
            showDialogText(R.string.tv_user_countdown_message_text, R.string.str_user_exit_by_seconds);
            exitDialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(finfCall)) {
                        applyMatch(true);
                    } else {
                        requestHomeCall();
                    }
                }
            });

            exitDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                    LogUtils.d("onClick()", "finfCall=" + finfCall);
                    if (TextUtils.isEmpty(finfCall)) {
                        cancelApplyMatch();
                    } else {
                        cancelHomeCall();
                    }
                }
            });
        }
        exitDialog.show();
        startExitCountDown();
    }

    /**
     * Posts call_id to homeCancel. On code "0" it hides floating windows and finishes; any other
     * code shows the server message, and a failure only dismisses the loading dialog.
     */
    private void cancelHomeCall() {
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("call_id", callUid);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                dismissLoadingDialog();
                JsonParser parser = new JsonParser();
                BaseBean baseBean = parser.fromJson((String) result, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    //关闭所有悬浮窗
                    FloatWindow.get().hide();
                    finish();
                } else {
                    ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object result) {

                dismissLoadingDialog();
            }
        }, "post", params, "api/Room.Live/homeCancel");
    }

    /**
     * A denied permission does nothing, so the dialog and its countdown keep running. On code "0"
     * it closes the dialog, restarts the timeout wait and stops the countdown so that countdown
     * cannot cancel the call.
     */
    private void requestHomeCall() {
        confirmHelper.requestCameraAndAudioPermission(new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                showLoadingDialog();
                ApiDispatcher.getInstance().request(new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        dismissLoadingDialog();
                        JsonParser parser = new JsonParser();
                        BaseBean baseBean = parser.fromJson((String) result, BaseBean.class);
                        if ("0".equals(baseBean.getCode())) {
                            if (exitDialog != null) exitDialog.dismiss();
                            claimIntegral();
                            if (homeCallTimer != null) {
                                homeCallTimer.cancel();
                            }
                        } else {
                            ToastUtils.showToast(MatchingActivity2.this, baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(Object result) {
                        dismissLoadingDialog();
                    }
                }, "post", new HashMap<>(), "api/Room.Live/homeCall");
            }

            @Override
            public void onDenied() {

            }
        });

    }


    /**
     * The cancel label's initial value of 10 matches the 10-second exit countdown.
     */
    private void showDialogText(int messageRes, int cancelTextRes) {
        exitDialog.setMessage(getString(messageRes));
        exitDialog.setCancelText(getString(cancelTextRes, 10));
    }

    /**
     * Each tick shows the whole seconds left, so 9800ms shows 9. When nobody answers before the
     * end, onFinish cancels by path, which ends the wait.
     */
    private void startExitCountDown() {
        if (homeCallTimer == null) {
            homeCallTimer = new CountDownTimer(10 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    int second = (int) (millisUntilFinished / 1000);
                    if (userType.equals("2")) {
                        exitDialog.setCancelText(getString(R.string.str_anchor_exit_by_seconds, second));
                    } else {
                        exitDialog.setCancelText(getString(R.string.str_user_exit_by_seconds, second));
                    }
                }

                @Override
                public void onFinish() {
                    if (isActivityAlive() && exitDialog != null) {
                        exitDialog.dismiss();
                    }
                    if (TextUtils.isEmpty(finfCall)) {
                        cancelApplyMatch();
                    } else {
                        cancelHomeCall();
                    }
                }
            };
        }
        homeCallTimer.start();
    }

    private void resetCancelTips() {
        tvTips.setVisibility(View.GONE);
        imgCancel.setEnabled(true);
    }

    /**
     * Bound to the cancel button and also called from the dialog, the exit countdown, back presses
     * and short-id live calls. On the match path it posts empty params to cancelMatch.
     */
    @OnClick(R.id.cancel_img)
    public void cancelApplyMatch() {
        if (TextUtils.isEmpty(finfCall)) {
            showLoadingDialog();
            HashMap<String, String> params = new HashMap<>();
            ApiDispatcher.getInstance().request(new ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    dismissLoadingDialog();
                    JsonParser parser = new JsonParser();
                    BaseBean baseBean = parser.fromJson((String) result, BaseBean.class);
                    if ("0".equals(baseBean.getCode())) {
                        //关闭所有悬浮窗
                        FloatWindow.get().hide();
                        finish();
                    } else {
                        ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                    }
                }

                @Override
                public void onFail(Object result) {

                    dismissLoadingDialog();
                }
            }, "post", params, "api/room.Live/cancelMatch");
        } else {
            cancelHomeCall();
        }
    }

    /**
     * Paired with the removals in onDestroy and puApplyMatch.
     */
    @Override
    protected void onStart() {
        super.onStart();
        ActivityStack.getInstance().addActivity(this);
    }

    /**
     * Collapses to the floating window by moving the whole task to the back without finishing, so
     * timers and event subscriptions keep running.
     */
    @OnClick(R.id.packup_img)
    public void puApplyMatch() {
        FloatWindow.get().show();
        ActivityStack.getInstance().removeActivity(this);
        moveTaskToBack(true);
        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
    }


    /**
     * For roomType 0, anchor status picks LiveAnchorActivity or LiveRoomActivity and reports a
     * click note built from the match type and room id. It passes matchInfo and canCancel to the
     * room, then finishes this screen.
     */
    private class RoomEnterRunnable implements Runnable {

        @Override
        public void run() {
            Intent intent = new Intent();
            if (roomType == 0) {
                if (UserInfoCache.getInstance().isAnchorUser()) {
                    Log.e("TAG", "我是主播");
                    intent.setClass(MatchingActivity2.this, LiveAnchorActivity.class);
                    ApiDispatcher.getInstance().reportAppClickWithNote("100", "主播准备进入房间5:" + matchInfo.getType(), matchInfo.getData().getRoomId());
                } else {
                    Log.e("TAG", "我是用户");
                    intent.setClass(MatchingActivity2.this, LiveRoomActivity.class);
                    ApiDispatcher.getInstance().reportAppClickWithNote("100", "用户准备进入房间5:" + matchInfo.getType(), matchInfo.getData().getRoomId());
                }
            } else {
                intent.setClass(MatchingActivity2.this, LiveRoomActivity.class);
            }
            intent.putExtra("matchInfo", matchInfo);
            intent.putExtra("canCancel", canCancel);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Disabling cancel also makes back presses do nothing from here on. When userType is "2" the
     * avatar comes from fromUser, otherwise from toUser, with a height-150 resize query and
     * default_head on error. The avatar is skipped if either user is null. Posting the runnable
     * defers room entry to a later main-thread message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void matchSuccess(MatchSuccessInfo matchInfo) {
        Log.e("dev", "tst_MatchingAnchorActivity");
        Log.e("TAG", "matching");
        //关闭所有悬浮窗
        FloatWindow.get().hide();
        MatchStateManager.getInstance().playMatchSuccess();
        this.matchInfo = matchInfo;
        imgCancel.setEnabled(false);
        imgScan.clearAnimation();
        waveView.stop();
        UserBaseBean fromUser = matchInfo.getFromUser();
        UserBaseBean toUser = matchInfo.getToUser();
        String userType = UserPrefs.getInstance().getString("userType", "");
        if (fromUser != null && toUser != null) {
            if ("2".equals(userType)) {
                ImageLoader.with(this)
                        .load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_150")
                        .error(R.mipmap.default_head)
                        .into(imgMatchUserHead);
            } else {
                ImageLoader.with(this)
                        .load(toUser.getAvatar() + "?x-oss-process=image/resize,h_150")
                        .error(R.mipmap.default_head)
                        .into(imgMatchUserHead);
            }
        }
        RoomEnterRunnable enterRunnable = new RoomEnterRunnable();
        handler.post(enterRunnable);
    }

    /**
     * super is never called, so back only ever cancels, and does nothing while cancel is disabled.
     */
    @Override
    public void onBackPressed() {
        if (imgCancel.isEnabled()) {
            cancelApplyMatch();
        }
    }

    /**
     * Each count event triggers a new rank request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMatchCount(MatchCountBean countBean) {
        requestRegisterCoupon();
    }


    /**
     * Only a match.confirm event plays the ring tone and shows the confirmation, with the time and
     * id taken from the nested data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void matchConfirm(SocketBaseBean<MatchConfirmBean> data) {

        if (data.getType().equals("match.confirm")) {
            MatchStateManager.getInstance().playRingTone();
            AppContext.showMatchConfirm(data.getData().getData().getConfirm_match_time(), data.getData().getData().getConfirm_id());
        }

    }


    /**
     * On match.confirm_cancel it stops and releases the match state, closes dialogs, shows the
     * server note and finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void matchConfirmCancel(SocketBaseBean<MatchConfirmCancelBean> data) {

        if (data.getType().equals("match.confirm_cancel")) {
            FloatWindow.get().hide();
            MatchStateManager.getInstance().stop();
            MatchStateManager.getInstance().release();
            if (matchManager != null) {
                matchManager.dismissDialog();
            }
            Toast.makeText(this, data.getData().getData().getNote(), Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    /**
     * Only live.call events whose call id is shorter than 10 characters end the queue here; longer
     * ids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivedUserLiveCall(LiveCallBean callBean) {
        if (callBean.getLiveCall().equals("live.call")) {
            if (callBean.getData().getCallId().length() < 10) {
                //取消通话状态
                MatchStateManager.getInstance().stop();
                //取消排队状态
                MatchStateManager.getInstance().release();
                //取消申请排队
                cancelApplyMatch();
                if (matchManager != null) {
                    matchManager.dismissDialog();
                }
            }
        }
    }

    /**
     * Sticky events reach this subscriber even when posted before it registered; removing the
     * event keeps it from finishing later screens again.
     */
    @Subscribe(sticky = true)
    public void receivedUserLiveCall(CallScreen.UserLiveCallEvent callScreen) {
        //关闭所有悬浮窗
        FloatWindow.get().hide();
        finish();
        EventBus.getDefault().removeStickyEvent(CallScreen.UserLiveCallEvent.class);
    }

    /**
     * Handled the same way as the other sticky call event: hide floating windows, finish, and
     * clear the sticky copy.
     */
    @Subscribe(sticky = true)
    public void receivedUserLiveCall(FillCallActivity.SubscriberIndex index) {
        //关闭所有悬浮窗
        FloatWindow.get().hide();
        finish();
        EventBus.getDefault().removeStickyEvent(FillCallActivity.SubscriberIndex.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.matching_anchor_activity;
    }


    /**
     * Sends room_type and overseas_anchors, plus match_type (preference default "0") only when
     * userType is "1". The reply is parsed only when showDialog is true; on code "0" it closes the
     * dialog, restarts the timeout and stops the countdown. With showDialog false the reply is
     * ignored, while onFail dismisses the loading dialog in both modes.
     */
    private void applyMatch(  boolean showDialog) {
        if (showDialog) {
            showLoadingDialog();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("room_type", String.valueOf(roomType));
        params.put("overseas_anchors", overseasAnchor);
        if (userType.equals("1")) {
            String match_anchor_type = UserPrefs.getInstance().getString("match_anchor_type", "0");
            params.put("match_type", match_anchor_type);
        }
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                if (showDialog) {
                    dismissLoadingDialog();
                    JsonParser parser = new JsonParser();
                    Type type = new TypeToken<BaseBean<ApplyMatchResultBean>>() {
                    }.getType();
                    BaseBean<ApplyMatchResultBean> baseBean = parser.fromJson((String) result, type);
                    if ("0".equals(baseBean.getCode())) {
                        if (exitDialog != null && isActivityAlive()) exitDialog.dismiss();
                        claimIntegral();
                        if (homeCallTimer != null) {
                            homeCallTimer.cancel();
                        }
                    } else {
                        ToastUtils.showToast(MatchingActivity2.this, baseBean.getMsg());
                    }
                }

            }


            @Override
            public void onFail(Object result) {
                dismissLoadingDialog();
            }
        }, "post", params, "api/Room.Live/applyMatch");
    }

    /**
     * The match application is submitted silently once the service connects.
     */
    @Override
    public void onServiceConnected() {
        super.onServiceConnected();

        applyMatch(  false);

    }
    /**
     * A MatchVideoBean event opens MatchVideoActivity with that bean and finishes this screen.
     */
    @Subscribe
    public void matchVideoSuccess(MatchVideoBean matchVideoBean){
        Intent matchIntent = new Intent(this, MatchVideoActivity.class);
        matchIntent.putExtra("matchInfo", matchVideoBean);
        startActivity(matchIntent);
        finish();
    }
}
