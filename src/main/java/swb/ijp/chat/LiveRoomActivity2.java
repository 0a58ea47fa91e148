/*
 * Base screen for a one-to-one video call room: it joins an Agora RTC channel, then registers the
 * join with the app server, and reacts to socket events delivered through EventBus until the call
 * ends. onCreate builds the RTC engine and starts a 15-second join timeout. The first remote user
 * seen in the channel triggers up to three server joinRoom attempts, and only after one succeeds
 * do room heartbeats take effect. The first heartbeat with status "1" cancels the timeout and
 * starts the call proper, and the remaining time it reports decides when endCall runs. Concrete
 * subclasses supply layout, countdown display and reward requests through the abstract and empty
 * hook methods, while finish() stops the room heartbeat once and may open the revenue screen.
 */
package swb.ijp.chat;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import cn.valnorix.api.ActivityStack;
import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.ScreenUtils;
import cn.valnorix.api.SocketManager;
import cn.valnorix.api.UserPrefs;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.TypeToken;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.ChargePackageBean;
import com.valnorix.ijo.bean.GameBean;
import com.valnorix.ijo.bean.GiftBean;
import com.valnorix.ijo.bean.GiftSocketBean;
import com.valnorix.ijo.bean.ListBean;
import com.valnorix.ijo.bean.LiveCloseSocketBean;
import com.valnorix.ijo.bean.LiveCloseTipsSocketBean;
import com.valnorix.ijo.bean.LiveHeartBean;
import com.valnorix.ijo.bean.MatchSuccessInfo;
import com.valnorix.ijo.bean.SendGameBean;
import com.valnorix.ijo.bean.SendGameSocketBean;
import com.valnorix.ijo.bean.SendRoomHeartFailEvent;
import com.valnorix.ijo.bean.UserBaseBean;
import com.valnorix.ijo.bean.WechatBuyBean;
import com.valnorix.ijo.bean.socket_bean.OnlineStatusEvent;
import com.valnorix.app.utils.MatchStateManager;
import com.valnorix.app.utils.FileHelper;
import com.valnorix.app.utils.ChatHelper;
import com.valnorix.app.utils.LogUtils;
import com.valnorix.app.utils.DateUtils;
import com.valnorix.app.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.video.VideoEncoderConfiguration;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ui.ConfirmDialog;
import app.ui.GameDialog;
import app.ui.GameReceivedDialog;
import app.ui.MessageDialog;
import app.ui.RechargeDialog;
import app.ui.WechatSellDialog;

public abstract class LiveRoomActivity2 extends BaseActivity {
    private ConfirmDialog messageDialog;
    public String wxStatus;
    public String wxCoin;
    public boolean wxBuyEnabled;
    public String fromUid;
    public String toUid;
    public String fromAvatar;
    public String toAvatar;
    /**
     * Tag read back through ActivityStack.getFieldValue("CTAG") when incoming gifts are matched;
     * subclasses may overwrite it.
     */
    public String CTAG = "LiveBaseActivity0";
    private String logTag = "LY";
    public boolean isFirstCall;
    public String token = "";
    public String extraInfo;
    public String roomType;
    public String roomId = "";
    /**
     * Seconds during which the user may not leave the call. It is loaded from the
     * "live_close_time" preference and counts down once per second while the close countdown runs.
     */
    private int closeTimeSeconds;
    /**
     * RTC uid of the first remote user to join the channel, as a string; empty until onUserJoined
     * fills it, and only frames from this uid count as the peer's video.
     */
    private String remoteRtcUid;
    public String remoteUid = "";
    public String peerUid;
    public UserBaseBean remoteUser;
    public MatchSuccessInfo matchInfo;
    private UserBaseBean fromUser;
    public String toUserType;
    public String fromUserType;
    public String userType;
    /**
     * When false, back and quit requests only show a wait toast; the close countdown sets it to
     * true when it expires.
     */
    public boolean canCancel = true;
    private boolean autoJoin = true;
    private MessageDialog quitDialog;
    /**
     * Set as soon as this side asks the server to close, so a later close socket event for the
     * same room is ignored instead of ending the call a second time.
     */
    private boolean closeRequested;
    /**
     * Cleared just before the game select dialog is dismissed programmatically, so its dismiss
     * listener skips onInviteDismissed; showGameDialog sets it back to true.
     */
    public boolean allowDismissCallback = true;
    /**
     * Created with the activity on the main thread, so join retries posted here run on the main
     * thread even when posted from RTC callbacks.
     */
    private Handler handler = new Handler();
    private JoinRetryTask joinRetryTask;
    /**
     * Server join attempts made so far; JoinRetryTask raises it before each try and agreeCall2
     * gives up once it reaches 3.
     */
    private int joinAttempts;
    /**
     * True after the server accepts joinRoom; liveHeart ignores every heartbeat until then.
     */
    private boolean joinedRoom;
    private boolean joinedChannel;
    private boolean rejoining;
    public CountDownTimer joinTimeoutTimer;
    private CountDownTimer closeCountdown;
    /**
     * Lets the start-of-call work in liveHeart run for only the first status "1" heartbeat.
     */
    private boolean firstHeartbeat = true;
    private int totalSeconds;
    private int remainingSeconds;
    /**
     * When true, handleEnd does nothing and heartbeats no longer update the total time.
     */
    public boolean endInProgress = false;
    /**
     * Sent as close_type: "0" when the user confirmed the quit dialog, "1" for every other close.
     */
    private boolean closeByUser;
    private static String rtcTag = "rtc-Engine";
    private String myUid;
    public RtcEngine rtcEngine;

    /**
     * Resolutions selectable by a stored index from 1 to 6, where 1 maps to the first entry and 6
     * to the last.
     */
    public static VideoEncoderConfiguration.VideoDimensions[] videoDimensions = new VideoEncoderConfiguration.VideoDimensions[]{VideoEncoderConfiguration.VD_640x480, VideoEncoderConfiguration.VD_840x480, VideoEncoderConfiguration.VD_960x540, VideoEncoderConfiguration.VD_960x720, VideoEncoderConfiguration.VD_1280x720, VideoEncoderConfiguration.VD_1920x1080};

    /**
     * Fallback resolution, the fifth entry (1280x720), used when the stored index is 0 or above 6.
     */
    private VideoEncoderConfiguration.VideoDimensions currentDimension = videoDimensions[4];
    public ChatHelper liveController;
    private RechargeDialog rechargeDialog;
    private ChargePackageBean chargePackage;
    private boolean pendingRecharge;
    private WechatSellDialog wechatDialog;
    private boolean liveStarted;
    private GameDialog gameSelectDialog;
    private GameReceivedDialog gameInviteDialog;
    private List<GameBean> gameList;
    private List<GameBean> specialGameList;
    private int gameDialogHeight;
    private int inviteDialogHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(
                // 防止截屏
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        );

        super.onCreate(savedInstanceState);

        // Runs after super.onCreate, so the channel name comes from whatever token initViews has
        // set by then; the field's default is an empty string.
        initRtcEngine();

        setBroadcastEnabled(false);

        myUid = UserPrefs.getInstance().getString("user_uid", "");
        Log.e("qlm", "myUId:"+myUid);
        // The helper receives roomId and remoteUid as they stand at this moment, so they must
        // already be filled by initViews.
        liveController = new ChatHelper(this, roomId, remoteUid);
        liveController.setPanelCallback(controllerListener);
        receiveMonthlyReward();
        liveController.refreshGifts();

        Log.e("qlm","LiveBaseActivity_OnCreate():"+ DateUtils.getInstance().formatNowForFileNameMillis());
        ApiDispatcher.getInstance().reportAppClick("1",roomId);
        loadIntegralGifts();
        loadGiftList();


    }

    @Override
    public void initPreData() {
        super.initPreData();
        ScreenUtils.adaptToScreen(this);
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Creates the engine with this activity's event handler, configures video, joins the channel
     * and arms the join timeout. A creation failure is reported to the server and rethrown as a
     * RuntimeException, which stops the activity from being built.
     */
    private void initRtcEngine() {
        Log.e("qlm","RTC_init_time:"+ DateUtils.getInstance().formatNowForFileNameMillis());
        String appId = getString(R.string.agora_app_id);
        if(rtcEngine==null){
            Log.e("qlm","mRtcEngine is null");
        }else{
            Log.e("qlm","mRtcEngine is not null");
        }
        try {
            rtcEngine = RtcEngine.create(this, appId, rtcEventHandler);
            Log.e("qlm","RTC开始初始化");
            ApiDispatcher.getInstance().reportAppClickWithNote("102","RTC开始初始化",roomId);
        } catch (Exception e) {
            Log.e("qlm","RtC初始化错误："+e.getMessage());
            ApiDispatcher.getInstance().reportAppClickWithNote("102","RtC初始化错误："+e.getMessage(),roomId);
            throw new RuntimeException("Check the error.");
        }
        rtcEngine.enableVideo();
        rtcEngine.startPreview();
        rtcEngine.setChannelProfile(0);
        rtcEngine.setClientRole(1);
        rtcEngine.enableWebSdkInteroperability(true);
        rtcEngine.setLogFile(Environment.getExternalStorageDirectory()+ File.separator+getPackageName()+"/log/agora-rtc.log");
        // The user type "2" reads the anchor preference key and every other type reads the user
        // key; both default to "0", which selects the 1280x720 fallback.
        int dimenIndex;
        if(UserPrefs.getInstance().getString("userType", "1").equals("2")) {
            dimenIndex = Integer.valueOf(PrefsCache.getInstance().getString("anchor_video_dimension","0"));
            Log.e("qlm","anchor");
        }else {
            dimenIndex = Integer.valueOf(PrefsCache.getInstance().getString("user_video_dimension","0"));
            Log.e("qlm","user");

        }
        // Example: a stored "3" gives index 3, and 3 - 1 = 2 selects 960x540; "0" or "7" falls
        // back to the fifth entry.
        if (dimenIndex == 0 || dimenIndex > 6) {
            currentDimension = videoDimensions[4];
        } else {
            currentDimension = videoDimensions[dimenIndex - 1];
        }
        Log.e("qlm","分辨率："+currentDimension.width+","+currentDimension.height);

        rtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                currentDimension,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE
        ));
        String userId = UserPrefs.getInstance().getString("user_uid", "");
        // The token argument is null, the match token is passed as the channel name, and the uid
        // is the stored user id parsed as an int, so an empty or non-numeric stored id throws
        // NumberFormatException here.
        int ret = rtcEngine.joinChannel(null, token, "AgoraWithBeauty", Integer.parseInt(userId));
        Log.e("qlm","开始加入频道："+ret);
        Log.e("qlm","RTC_joinRoomSuccess_time:"+ DateUtils.getInstance().formatNowForFileNameMillis());

        ApiDispatcher.getInstance().reportAppClickWithNote("103","开始加入频道："+"："+token+",结果："+ret,roomId);
        int connectionState = rtcEngine.getConnectionState();
        // Any connection state other than these two values is shown to the user with its code.
        if (connectionState != 0 && connectionState != 2) {
            Toast.makeText(LiveRoomActivity2.this, "当前网络异常：code("+ connectionState +")", Toast.LENGTH_SHORT).show();
        }
        ApiDispatcher.getInstance().reportAppClickWithNote("4",""+ rtcEngine.getConnectionState(),roomId);
        // Builds a log file name carrying the current time, saves its path under "rtc_log_path"
        // and points the engine at it, replacing the log file set earlier in this method.
        String agoraLogName = "agora-log-" + DateUtils.getInstance().formatNowForFileName() + ".log";
        String agoraLog = Environment.getExternalStorageDirectory() + File.separator + this.getPackageName() + File.separator + "log" + File.separator + agoraLogName;


        ToastUtils.showToast(getApplicationContext(), "对方正在加入，请耐心等待...");
        UserPrefs.getInstance().putString("rtc_log_path",agoraLog);
        rtcEngine.setLogFile(agoraLog);
        // From here the user has 15 seconds for the first status "1" heartbeat; otherwise the
        // timer finishes the activity.
        startJoinTimeout();

    }


    /**
     * Does nothing when the engine is already null, so repeated calls are harmless. Otherwise it
     * stops the preview, leaves the channel, drops both references and destroys the shared engine.
     */
    private void releaseRtcEngine() {
        if (rtcEngine != null) {
            rtcEngine.stopPreview();
            rtcEngine.leaveChannel();
            Log.e("qlm","离开房间并释放RTC");
            ApiDispatcher.getInstance().reportAppClickWithNote("109","离开房间并释放RTC",roomId);
            rtcEngine = null;
            rtcEventHandler = null;
            RtcEngine.destroy();
        }
    }

    /**
     * Copies call data out of the "matchInfo" intent extra. Any exception, for example a missing
     * extra, is printed and leaves the rest of the fields at their defaults.
     */
    @Override
    protected void initViews() {
        super.initViews();
        try {
            callNum = UserPrefs.getInstance().getString("call_num","0");
            canCancel = getIntent().getBooleanExtra("canCancel", true);
            // The preference is a string; "0" means no forced wait, because startCloseCountdown
            // only runs for values above zero.
            closeTimeSeconds = Integer.parseInt(PrefsCache.getInstance().getString("live_close_time","0"));
            matchInfo = (MatchSuccessInfo) getIntent().getSerializableExtra("matchInfo");
            wxBuyEnabled = "1".equals(matchInfo.getData().getWx_buy());
            wxStatus = matchInfo.getData().getWx_status();
            wxCoin = matchInfo.getData().getWx_coin();
            token = matchInfo.getData().getToken();
            roomId = matchInfo.getData().getRoomId();
            ApiDispatcher.getInstance().reportAppClickWithNote("101", "RTC_pre:channelName:" + token, roomId);

            Log.e("qlm","RTC_token set:"+!TextUtils.isEmpty(token));
            Log.e("qlm","RTC_roomId:"+roomId);
            toUserType = matchInfo.getToUser().getUser_type();
            fromUserType = matchInfo.getFromUser().getUser_type();
            toUid = matchInfo.getToUser().getUid();
            fromUid = matchInfo.getFromUser().getUid();
            toAvatar = matchInfo.getToUser().getAvatar();
            fromAvatar = matchInfo.getFromUser().getAvatar();
            roomType = matchInfo.getData().getRoomType();
            userType = UserPrefs.getInstance().getString("userType", "1");

            // peerUid is whichever side has user type "2"; if both sides do, the from user wins
            // because it is checked last.
            if ("2".equals(toUserType)) {
                peerUid = matchInfo.getToUser().getUid();
            }
            if ("2".equals(fromUserType)) {
                peerUid = matchInfo.getFromUser().getUid();
            }
            // For local type "2" the remote party is the caller, the from user; for any other type
            // it is the callee, and a stored call_num of "0" marks the first call.
            if ("2".equals(userType)) {
                remoteUser = matchInfo.getFromUser();
            } else {
                remoteUser = matchInfo.getToUser();
                LogUtils.log("getBundleData()", callNum + "callNum");
                isFirstCall = callNum.equals("0");

            }
            fromUser = matchInfo.getFromUser();
            remoteUid = remoteUser.getUid();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        super.initData();
        bindRemoteUser(remoteUser);
        if ("2".equals(userType)) {
            initBaseLayout();
        } else {
            requestRegisterCoupon();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the charge package on each resume for type "1" users, which also refreshes the
        // stored coin count.
        if ("1".equals(userType)) {
            loadChargePackage();
        }
    }

    /**
     * Releases the engine before cancelling both timers and clearing every pending retry on the
     * handler. It then posts an OnlineStatusEvent for other subscribers.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseRtcEngine();
        cancelJoinTimeout();
        cancelCloseCountdown();
        MatchStateManager.getInstance().reset();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().post(new OnlineStatusEvent());

    }

    /**
     * The 15-second timer ignores its ticks and only acts on expiry, showing a timeout toast and
     * finishing. cancelJoinTimeout stops it when the call starts or the screen is destroyed.
     */
    private void startJoinTimeout() {
        joinTimeoutTimer = new CountDownTimer(15000L, 1000L) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                ToastUtils.showToast(getApplicationContext(), "等待超时");
                finish();
            }
        };
        joinTimeoutTimer.start();

    }

    /**
     * Runs only when leaving is blocked and a wait time is configured. Example: closeTimeSeconds
     * 30 gives a 30000 ms timer that decrements the field each second and sets canCancel to true
     * at the end.
     */
    private void startCloseCountdown() {
        if (!canCancel) {
            if (closeTimeSeconds > 0) {
                closeCountdown = new CountDownTimer(closeTimeSeconds * 1000, 1000) {
                    @Override
                    public void onTick(long l) {
                        closeTimeSeconds -= 1;
                    }

                    @Override
                    public void onFinish() {
                        canCancel = true;
                    }
                };
                closeCountdown.start();
            }


        }
    }

    /**
     * Called from liveHeart with the seconds left whenever they are between 1 and 300.
     */
    public abstract void showCountdown(int remaining);

    private void cancelJoinTimeout() {
        if (joinTimeoutTimer != null) {
            joinTimeoutTimer.cancel();
            joinTimeoutTimer = null;
        }
    }

    private void cancelCloseCountdown() {
        if (closeCountdown != null) {
            closeCountdown.cancel();
            closeCountdown = null;
        }
    }

    /**
     * Engine callbacks arrive off the main thread, which is why the UI-facing hooks below are
     * wrapped in runOnUiThread.
     */
    IRtcEngineEventHandler rtcEventHandler = new IRtcEngineEventHandler() {

        @Override
        public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
            super.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
            Log.e("qlm","fristVideo:"+uid);

            // Frames from any uid other than the recorded peer are ignored, and so are frames that
            // arrive before onUserJoined has recorded one.
            if ((String.valueOf(uid)).equals(remoteRtcUid)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("qlm","声网回调-已接收首帧远端视频回调-远端用户加入频道成功："+uid);
                        onRemoteVideoReady(uid);
                        ApiDispatcher.getInstance().reportAppClickWithNote("107","声网回调-已接收首帧远端视频回调-远端用户加入频道成功："+uid,roomId);
                    }
                });

            }

        }

        @Override
        public void onError(int err) {
            super.onError(err);
            Log.e("qlm","声网回调-ERROR_CODE:"+err);
            ApiDispatcher.getInstance().reportAppClickWithNote("108", "声网回调-ERROR_CODE：" + err, roomId);

        }


        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            Log.e("qlm","声网回调-加入成功:"+uid);
            ApiDispatcher.getInstance().reportAppClickWithNote("104", "声网回调-加入频道成功："+ uid,roomId);


        }
        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onRejoinChannelSuccess(channel, uid, elapsed);
            Log.e("qlm","声网回调-重新加入成功:"+uid);
            ApiDispatcher.getInstance().reportAppClickWithNote("105" ,"声网回调-重新加入频道成功："+ uid,roomId);

        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            Log.e("qlm", "声网回调-对方加入频道成功：" + uid);
            ApiDispatcher.getInstance().reportAppClickWithNote("106", "声网回调-对方加入频道成功："+uid, roomId);
            super.onUserJoined(uid, elapsed);

            // Only the first remote uid is recorded and starts the server join; later joins,
            // including a second user, change nothing.
            if (TextUtils.isEmpty(remoteRtcUid)) {
                remoteRtcUid = String.valueOf(uid);
                postJoinRetry();
                reportJoinSuccess(uid);
            }

        }

        @Override
        public void onUserMuteVideo(final int uid, final boolean muted) {
            super.onUserMuteVideo(uid, muted);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onRemoteVideoMuted(uid, muted);
                }
            });
        }

        @Override
        public void onUserMuteAudio(final int uid, final boolean muted) {
            super.onUserMuteAudio(uid, muted);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onRemoteMicMuted(uid, muted);
                }
            });
        }

    };

    /**
     * Hook run on the main thread when the first video frame from the recorded peer has been
     * decoded.
     */
    public void onRemoteVideoReady(int uid) {
    }

    /**
     * Hook run on the main thread when the peer turns its camera off or on.
     */
    public void onRemoteVideoMuted(int uid, boolean muted) {
    }

    /**
     * A new task replaces the stored one, and agreeCall2 reposts whichever task is stored at that
     * time.
     */
    private void postJoinRetry() {
        joinRetryTask = new JoinRetryTask();
        handler.post(joinRetryTask);
    }

    /**
     * Called once from onCreate after the gift helper is set up.
     */
    public abstract void receiveMonthlyReward();

    /**
     * Each run counts as one attempt and skips the request when the server join has already
     * succeeded or three attempts are used.
     */
    private class JoinRetryTask implements Runnable {
        @Override
        public void run() {
            joinAttempts++;
            if (!joinedRoom && joinAttempts <= 3) {
                requestJoinRoom();
            }
        }
    }

    /**
     * Asks the server to register this client in the room. Code "0" marks the join done, clears
     * the "is_applymatch" flag and runs requestLoginGift on the main thread; a network failure or
     * any other code goes to agreeCall2 for a retry or give-up.
     */
    private void requestJoinRoom() {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object data) {
                agreeCall2("加入房间失败");
                ApiDispatcher.getInstance().reportAppClickWithNote("110", "自己接口加入房间失败1", roomId);
            }

            @Override
            public void onSuccess(Object data) {
                BaseBean base = new JsonParser().fromJson((String) data, BaseBean.class);
                if ("0".equals(base.getCode())) {
                    ApiDispatcher.getInstance().reportAppClickWithNote("110", "自己接口加入房间成功", roomId);
                    PrefsCache.getInstance().putBoolean("is_applymatch", false);
                    joinedRoom = true;
                    runOnUiThread(new JoinedRunnable());
                    reportJoinOk();
                } else {
                    ApiDispatcher.getInstance().reportAppClickWithNote("110", "自己接口加入房间失败2", roomId);
                    agreeCall2(base.getMsg());
                }
            }
        }, "post", buildRoomParams(), "api/Room.Live/joinRoom");
    }

    /**
     * Hook run once, on the first status "1" heartbeat after the server join.
     */
    public void onBothJoined() {
    }

    public void requestLoginGift() {
    }

    /**
     * Trace: the first failure leaves joinAttempts at 1 and retries after 2 s, the second does the
     * same, and the third reaches 3, so the failure is reported, the message shown and the screen
     * finished.
     */
    private void agreeCall2(String msg) {
        if (joinAttempts >= 3) {
            reportJoinFail();
            ToastUtils.showToast(getApplicationContext(), msg);
            finish();
        } else {
            handler.postDelayed(joinRetryTask, 2000);
        }
    }

    /**
     * Sets closeRequested before the close request, then shows "call ended" and finishes whether
     * the request succeeds or fails.
     */
    public void endCall() {
        showLoadingDialog();
        closeRequested = true;
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object o) {
                dismissLoadingDialog();
                ToastUtils.showToast(getApplicationContext(), "通话结束");
                finish();
            }

            @Override
            public void onSuccess(Object o) {
                dismissLoadingDialog();
                ToastUtils.showToast(getApplicationContext(), "通话结束");
                finish();
            }
        }, "post", buildRoomParams(), "api/Room.Live/close");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void liveClose(LiveCloseSocketBean liveClose) {
        if (closeRequested) {
            return;
        }
        handleEnd(3, liveClose.getNote());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CloseTisp(LiveCloseTipsSocketBean closeTips) {
        homeAgreeCall(closeTips.getData().getMessage());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendRoomHeartFail(SendRoomHeartFailEvent event) {
        reportSendHeartFail();
    }



    private void homeAgreeCall(String message){
        messageDialog = new ConfirmDialog(this, "", message, false);
        messageDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.dismiss();

            }
        });
        messageDialog.show();
    }

    /**
     * Shared by joinRoom and close requests, so both send the same close_type derived from
     * closeByUser.
     */
    private HashMap<String, String> buildRoomParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("room_id", roomId);
        params.put("close_type", closeByUser ? "0" : "1");
        return params;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void liveHeart(LiveHeartBean hb) {
        try {
            if (joinedRoom) {
                String status = hb.getStatus();
                if ("2".equals(status)) {
                    handleEnd(1, "");
                } else if ("1".equals(status)) {
                    liveStarted = true;
                    if (firstHeartbeat) {
                        cancelJoinTimeout();
                        startCloseCountdown();
                        onBothJoined();
                        firstHeartbeat = false;
                        ApiDispatcher.getInstance().reportAppClickWithNote("6","双方join_success",roomId);
                    }
                    if (!endInProgress) {
                        totalSeconds = Integer.valueOf(hb.getTotal_time());
                        setTotalTime(totalSeconds);
                    }
                    remainingSeconds = Integer.valueOf(hb.getSurplus_time());
                    // Example: surplus 0 ends the call through endCall, 240 shows the countdown
                    // and requests the sign-in list, and 301 goes to claimIntegral.
                    if (remainingSeconds <= 0) {
                        handleEnd(0, "");
                    } else if (remainingSeconds <= 5 * 60) {
                        requestSignInList();
                        showCountdown(remainingSeconds);
                    } else {
                        claimIntegral();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 0 means the time ran out and goes to endCall; any other type becomes 1 for an empty
     * message (plain finish) or 2 for a non-empty one (toast then finish).
     */
    private void handleEnd(int endType, String msg) {
        if (endInProgress) {
            return;
        }
        if (endType == 0) {
            dispatchEnd(endType, msg);
        } else {
            dispatchEnd(TextUtils.isEmpty(msg) ? 1 : 2, msg);
        }
    }

    private void dispatchEnd(int endType, String msg) {
        if (endType == 0) {
            endCall();
        } else if (endType == 1) {
            finish();
        } else if (endType == 2) {
            ToastUtils.showToast(getApplicationContext(), msg);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playGiftAnimation(GiftSocketBean gift) {
        Log.e("qlm","收到直播间礼物");

        String is_integral = gift.getData().getIs_integral();
        if (TextUtils.isEmpty(is_integral)) {
            return;
        }
        if("1".equals(is_integral)){
            Log.e("qlm","11111");
            if (integralGiftList == null) {
                return;
            }
        for (GiftBean bean : integralGiftList) {
            String giftId = String.valueOf(gift.getData().getGift_id());
            if (bean.getRequestId().equals(giftId)) {
                Log.e("qlm","直播间giftId:"+giftId);

                // The repeat count is copied only when the CTAG reported by ActivityStack equals
                // one of these two names, ignoring case; otherwise the gift keeps its stored
                // count.
                String ctag = ActivityStack.getInstance().getFieldValue("CTAG");
                if ("VideoLiveWithFaceUActivity0".equalsIgnoreCase(ctag)
                        || "VideoLiveWithFaceUAnchorV2Activity0".equalsIgnoreCase(ctag)) {
                    bean.setRepeatNum((gift.getData().getRepeat_num()));
                }
                liveController.dispatchGift(bean, fromUser);
                break;
            }
        }
        }else {
            if (giftList == null) {
                return;
            }
            for (GiftBean bean : giftList) {
                String giftId = String.valueOf(gift.getData().getGift_id());
                if (bean.getRequestId().equals(giftId)) {
                    String ctag = ActivityStack.getInstance().getFieldValue("CTAG");
                    if ("VideoLiveWithFaceUActivity0".equalsIgnoreCase(ctag)
                            || "VideoLiveWithFaceUAnchorV2Activity0".equalsIgnoreCase(ctag)) {
                        bean.setRepeatNum((gift.getData().getRepeat_num()));
                    }
                    liveController.dispatchGift(bean, fromUser);
                    break;
                }
            }
        }
    }

    /**
     * Filled only by a successful loadIntegralGifts; stays null if that request fails, so integral
     * gifts are not played.
     */
    private List<GiftBean> integralGiftList;
    /**
     * Requests one page of up to 100 integral gifts; a failure or a non-zero code is ignored and
     * leaves the list unchanged.
     */
    public void loadIntegralGifts() {
        HashMap<String, String> map = new HashMap<>();
        map.put("_request_id", "0");
        map.put("_rows", "100");
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                Log.e("qlm","gift_Intergral_Pack_success:"+data);
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseListBean<GiftBean>>() {
                }.getType();
                BaseListBean<GiftBean> bean = parser.fromJson((String) data, type);
                if (bean != null && "0".equals(bean.getCode())) {
                    ListBean<GiftBean> listObj = bean.getData();
                    if (listObj != null) {
                        integralGiftList = listObj.getList();
                    }
                }
            }

            @Override
            public void onFail(Object data) {
            }
        }, "get", map, "api/Room.Gift/integralGiftList");
    }

    /**
     * Filled only by a successful loadGiftList, and read by playGiftAnimation for gifts whose
     * is_integral is not "1".
     */
    private List<GiftBean> giftList;
    public void loadGiftList() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("_request_id", "0");
        params.put("_rows", "100");//一页100行
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseListBean<GiftBean>>() {
                }.getType();
                BaseListBean<GiftBean> baseBean = parser.fromJson((String) data, type);

                if (baseBean != null && "0".equals(baseBean.getCode())) {
                    ListBean<GiftBean> listObj = baseBean.getData();
                    if (listObj != null) {
                        giftList = listObj.getList();
                    }
                }
            }

            @Override
            public void onFail(Object data) {
            }
        }, "post", params, "api/Room.gift/lists_new");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadAndExtractSuccess(BaseBean baseBean) {
        if ("0".equals(baseBean.getCode()) && liveController.getGifts() != null) {
            String giftData = baseBean.getMsg();
            for (GiftBean bean : liveController.getGifts()) {
                if (giftData.equals(bean.getGiftData())) { // 找到对应礼物
                    bean.setFilesFold(FileHelper.buildCachePathNoZip(bean.getRequestId(), giftData));
                    bean.setZipFile(FileHelper.buildCachePath(bean.getRequestId(), giftData));
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveGameSended(SendGameSocketBean resp) {
        String fromUid = resp.getFromUser().getUid();
        if (!myUid.equals(fromUid)) {
            if (gameInviteDialog == null) {
                gameInviteDialog = new GameReceivedDialog(this, remoteUser.getAvatar());
                gameInviteDialog.setType(userType);
                gameInviteDialog.setReplyListener(new GameReceivedDialog.GameReplyListener() {
                    @Override
                    public void onReceive(SendGameBean bean) {
                        acceptGame(bean);
                    }

                    @Override
                    public void onRefuse(SendGameBean bean) {
                        refuseGame(bean);
                    }
                });
                gameInviteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        onInviteDismissed();
                    }
                });
            }
            gameInviteDialog.showGame(resp.getData());
            if (gameSelectDialog != null && gameSelectDialog.isShowing()) {
                allowDismissCallback = false;
                gameSelectDialog.dismiss();
            }
            gameInviteDialog.show();
            // Measured after show(), and only a positive height is reported to onDialogHeight.
            inviteDialogHeight = measureDialogHeight(gameInviteDialog);
            if (inviteDialogHeight > 0) {
                onDialogHeight(inviteDialogHeight);
            }
        }
    }

    @Override
    public void onBackPressed() {
        onQuitRequested();
    }

    /**
     * Example: with canCancel false and 12 seconds left, the toast asks the user to retry after 12
     * seconds.
     */
    public void onQuitRequested() {
        if (canCancel) {
            showQuitDialog();
        } else {
            ToastUtils.showToast(getApplicationContext(), "请在" + closeTimeSeconds + "秒后重试！");
        }
    }

    /**
     * The dialog is built once. Its OK button marks the close as user-initiated before endCall, so
     * the server receives close_type "0".
     */
    public void showQuitDialog() {
        if (quitDialog == null) {
            quitDialog = new MessageDialog(this,
                    getString(R.string.quit_current_call_confirm_message),true);

            quitDialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    quitDialog.dismiss();
                    closeByUser = true;
                    endCall();
                }
            });
        }

        quitDialog.show();
    }

    private void onRemoteMicMuted(int uid, boolean muted) {
        if (muted) {
            ToastUtils.showToast(getApplicationContext(), "对方关闭了麦克风");
        } else {
            ToastUtils.showToast(getApplicationContext(), "对方打开了麦克风");
        }
    }

    /**
     * Analytics are sent only for room type "0", while joinedChannel is set for every room type.
     */
    private void reportJoinSuccess(int uid) {
        if (String.valueOf(0).equals(roomType)) {
            HashMap<String, String> events = new HashMap<String, String>();
            events.put("uid", myUid);
            events.put("roomId", roomId);
            events.put("channelId", token);
            if (rejoining) {
                MobclickAgent.onEvent(this, "rejoin_channel_success", events);
            }
            ApiDispatcher.getInstance().reportAppClick("9",roomId);
            MobclickAgent.onEvent(this, "join_channel_success", events);
        }
        joinedChannel = true;
    }

    private void reportJoinOk() {
        HashMap<String, String> events = new HashMap<String, String>();
        events.put("uid", myUid);
        events.put("roomId", roomId);
        events.put("channelId", token);
        ApiDispatcher.getInstance().reportAppClickWithNote("6", "接口回调-加入成功", roomId);
        MobclickAgent.onEvent(getApplicationContext(), "join_room_success", events);
    }

    private void reportSendHeartFail() {
        HashMap<String, String> events = new HashMap<String, String>();
        events.put("uid", myUid);
        events.put("roomId", roomId);
        events.put("channelId", token);
        MobclickAgent.onEvent(getApplicationContext(), "send_room_heart_fail", events);
    }

    private void reportJoinFail() {
        HashMap<String, String> events = new HashMap<String, String>();
        events.put("uid", myUid);
        events.put("roomId", roomId);
        events.put("channelId", token);
        ApiDispatcher.getInstance().reportAppClickWithNote("13", events.toString(), roomId);
        MobclickAgent.onEvent(getApplicationContext(), "join_room_fail", events);
    }

    private class JoinedRunnable implements Runnable {
        @Override
        public void run() {
            requestLoginGift();
        }
    }

    public void onControllerTap() {
    }

    /**
     * Routes gift panel events to the overridable tap hook and to the recharge dialog.
     */
    private ChatHelper.GiftPanelListener controllerListener = new ChatHelper.GiftPanelListener() {
        @Override
        public void onDismissed() {
            LiveRoomActivity2.this.onControllerTap();
        }

        @Override
        public void onRechargeRequested() {
            showRechargeDialog();
        }
    };

    /**
     * pendingRecharge records that the user asked for the dialog while the package was still
     * missing; loadChargePackage then opens it on success. The dialog is built once from the first
     * package and reused afterwards.
     */
    public void showRechargeDialog() {
        pendingRecharge = true;
        if (chargePackage == null) {
            loadChargePackage();
        } else {
            if (rechargeDialog == null) {
                rechargeDialog = new RechargeDialog(this, chargePackage);
            }
            rechargeDialog.show();
            pendingRecharge = false;
        }
    }

    /**
     * On code "0" this stores the package and its coin count under "coinNum" and closes the gift
     * helper's dialog. It opens the recharge dialog only when one was requested, none exists yet
     * and the activity is not finishing. A failed request only hides the loading dialog.
     */
    private void loadChargePackage() {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object data) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Object data) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<ChargePackageBean>>() {
                }.getType();
                BaseBean<ChargePackageBean> baseBean = parser.fromJson((String) data, type);
                if ("0".equals(baseBean.getCode())) {
                    chargePackage = baseBean.getData();
                    UserPrefs.getInstance().putString("coinNum",chargePackage.getCoin());
                    if (liveController != null) {
                        liveController.dismissDialog();
                    }
                    if (!isFinishing()) {
                        if (pendingRecharge && rechargeDialog == null) {
                            rechargeDialog = new RechargeDialog(LiveRoomActivity2.this, chargePackage);
                            rechargeDialog.show();
                            pendingRecharge = false;
                        }
                    }
                }
            }
        }, "post", buildPackageParams(), "api/Wallet.Recharge/package_pd");
    }

    private HashMap<String, String> buildPackageParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "20");
        return params;
    }

    // 剩余通话时长不超过5分钟时回调
    public abstract void requestSignInList();

    // 剩余通话时长超过5分钟时回调
    public abstract void claimIntegral();

    /**
     * Guards finish() so the cleanup and the revenue screen run at most once, even when several
     * end paths fire.
     */
    private boolean finished;
    /**
     * Raw "call_num" preference, read in initViews; "0" marks a first call.
     */
    private String callNum;

    @Override
    public void finish() {
        if (!finished) {
            finished = true;
            MatchStateManager.getInstance().release();
            SocketManager.getInstance().stopRoomHeart(roomId);
            if (liveStarted && "2".equals(userType)) {
                Intent intent = new Intent();
                intent.putExtra("roomId", roomId);
                intent.putExtra("toUid", remoteUid);
                intent.setClass(LiveRoomActivity2.this, LiveRevenueActivity.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
            super.finish();
        }
    }

    /**
     * Built once with the peer avatar, resized through an image query suffix, and the wxCoin value
     * at that time; only the message changes on later calls.
     */
    public void showWechatSellDialog(String message) {
        if (wechatDialog == null) {
            wechatDialog = new WechatSellDialog(this, remoteUser.getAvatar() + "?x-oss-process=image/resize,h_150", wxCoin);
            wechatDialog.setConfirmListener(new WechatSellDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    requestWxUnlock();
                }
            });
        }
        wechatDialog.setMessage(message);
        wechatDialog.show();
    }

    /**
     * Sends this user's contact to the peer and shows either a success toast or the server's
     * message.
     */
    public void recommendWechat() {
        showLoadingDialog();
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("to_uid", remoteUid);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object data) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Object data) {
                dismissLoadingDialog();
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<WechatBuyBean>>() {
                }.getType();
                BaseBean<WechatBuyBean> base = parser.fromJson((String) data, type);
                if ("0".equals(base.getCode())) {
                    ToastUtils.showToast(getApplicationContext(), "发送微信成功");
                } else {
                    ToastUtils.showToast(getApplicationContext(), base.getMsg());
                }
            }
        }, "post", data, "api/Room.Live/recommendWx");
    }

    /**
     * Puts the dialog in its querying state. It shows the returned contact on code "0" and
     * restores the confirm button on failure or any other code.
     */
    private void requestWxUnlock() {
        showLoadingDialog();
        wechatDialog.showQueryingState();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object data) {
                dismissLoadingDialog();
                wechatDialog.resetConfirmButton();
            }

            @Override
            public void onSuccess(Object data) {
                dismissLoadingDialog();
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<WechatBuyBean>>() {
                }.getType();
                BaseBean<WechatBuyBean> base = parser.fromJson((String) data, type);
                if ("0".equals(base.getCode())) {
                    WechatBuyBean bean = base.getData();
                    String wx = bean.getWx();
                    wechatDialog.showUnlocked(wx);
                } else {
                    wechatDialog.resetConfirmButton();
                    ToastUtils.showToast(getApplicationContext(), base.getMsg());
                }
            }
        }, "post", buildUnlockParams(), "api/User.Wx/unlock");
    }

    private HashMap<String, String> buildUnlockParams() {
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("to_uid", remoteUid);
        return data;
    }

    /**
     * Loads the game list of the given type. An empty or null list returns before anything is
     * selected or shown. For type "0" the first game is preselected and the select dialog opened
     * and measured; type "1" fills the truth-words list.
     */
    private void claimTaskReward(String gameType) {
        showLoadingDialog();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object data) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Object data) {
                dismissLoadingDialog();
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseListBean<GameBean>>() {
                }.getType();
                BaseListBean<GameBean> base = parser.fromJson((String) data, type);
                if ("0".equals(base.getCode())) {
                    gameList = base.getData().getList();
                    if (gameList == null || gameList.isEmpty()) {
                        return;
                    }
                    gameList.get(0).setSelect(true);
                    if ("0".equals(gameType)) {
                        gameSelectDialog.setGameList(gameList);
                        gameSelectDialog.show();
                        gameDialogHeight = measureDialogHeight(gameSelectDialog);
                        if (gameDialogHeight > 0) {
                            onDialogHeight(gameDialogHeight);
                        }
                    } else if ("1".equals(gameType)) {
                        specialGameList = base.getData().getList();
                        gameSelectDialog.setTrueWordsList(gameList);
                    }
                }
            }
        }, "post", buildGameListParams(gameType), "api/Room.Game/lists");
    }

    private HashMap<String, String> buildGameListParams(String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "20");
        params.put("type", type);
        return params;
    }

    /**
     * The dialog and its listeners are built once. If either list is missing, both types are
     * requested and the type "0" response opens the dialog; otherwise it is shown at once. Dismiss
     * callbacks are re-enabled at the end.
     */
    public void showGameDialog() {
        if (gameSelectDialog == null) {
            gameSelectDialog = new GameDialog(this);
            gameSelectDialog.setGameSelectListener(new GameDialog.GameSelectListener() {
                @Override
                public void onSelect(String gameId) {
                    sendGameMessage(gameId);
                }
            });
            gameSelectDialog.setType(userType);
            gameSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (allowDismissCallback) {
                        onInviteDismissed();
                    }
                }
            });
        }
        if (gameList == null || specialGameList == null) {
            claimTaskReward("0");
            claimTaskReward("1");
        } else {
            gameSelectDialog.show();
            gameDialogHeight = measureDialogHeight(gameSelectDialog);
            if (gameDialogHeight > 0) {
                onDialogHeight(gameDialogHeight);
            }
        }
        allowDismissCallback = true;
    }

    /**
     * Sends the chosen game to the peer for this room and shows the outcome as a toast.
     */
    private void sendGameMessage(String gameId) {
        showLoadingDialog();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object data) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Object data) {
                dismissLoadingDialog();
                BaseBean base = new JsonParser().fromJson((String) data, BaseBean.class);
                if ("0".equals(base.getCode())) {
                    ToastUtils.showToast(getApplicationContext(), "发送成功");
                } else {
                    ToastUtils.showToast(getApplicationContext(), base.getMsg());
                }
            }
        }, "post", buildSendGameParams(gameId), "api/Room.Game/send");
    }

    private HashMap<String, String> buildSendGameParams(String gameId) {
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("game_id", gameId);
        data.put("room_id", roomId);
        data.put("to_uid", remoteUid);
        return data;
    }

    /**
     * Accepts the invite identified by its log id; only a non-zero code produces a toast.
     */
    private void acceptGame(SendGameBean bean) {
        showLoadingDialog();
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("log_id", bean.getLog_id());
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object data) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Object data) {
                dismissLoadingDialog();
                BaseBean base = new JsonParser().fromJson((String) data, BaseBean.class);
                if (!"0".equals(base.getCode())) {
                    ToastUtils.showToast(getApplicationContext(), base.getMsg());
                }
            }
        }, "post", data, "api/Room.Game/agree");
    }

    /**
     * Rejects the invite identified by its log id; as with accepting, only a non-zero code
     * produces a toast.
     */
    private void refuseGame(SendGameBean bean) {
        showLoadingDialog();
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("log_id", bean.getLog_id());
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object data) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Object data) {
                dismissLoadingDialog();
                BaseBean base = new JsonParser().fromJson((String) data, BaseBean.class);
                if (!"0".equals(base.getCode())) {
                    ToastUtils.showToast(getApplicationContext(), base.getMsg());
                }
            }
        }, "post", data, "api/Room.Game/refuse");
    }

    /**
     * Receives the call's total seconds from each status "1" heartbeat, unless endInProgress is
     * set.
     */
    public abstract void setTotalTime(int totalSeconds);

    /**
     * Called from initData with the remote party chosen in initViews.
     */
    public abstract void bindRemoteUser(UserBaseBean remoteUser);

    /**
     * Measures the decor view with no size limits and returns its measured height in pixels;
     * callers ignore a result of 0.
     */
    private int measureDialogHeight(Dialog dialog) {
        View view = dialog.getWindow().getDecorView();
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    /**
     * Hook given the measured height of a game dialog after it is shown.
     */
    public void onDialogHeight(int height) {
    }

    /**
     * Hook run when the invite dialog closes, or when the select dialog closes while dismiss
     * callbacks are allowed.
     */
    public void onInviteDismissed() {
    }

    /**
     * Called from initData only for user type "2".
     */
    public abstract void initBaseLayout();

    /**
     * Called from initData for every user type other than "2".
     */
    public abstract void requestRegisterCoupon();

}
