/*
 * Base for the app's screens: onCreate runs a fixed chain of subclass hooks and then lays one
 * shared overlay over the window decor view. That overlay holds an incoming chat banner, a
 * slide-down incoming live-call card, a connection tip, a barrage view and a video-call broadcast
 * area. Socket and server events arrive on the main thread through the @Subscribe methods, which
 * check that the activity is still usable before they show anything. Call-card visibility is
 * settled across every BaseActivity in ActivityStack through refreshFloatingCall. Server actions
 * go through ApiDispatcher, and each response string is parsed into BaseBean, where code "0" means
 * success.
 */
package com.valnorix.ijo.base;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.valnorix.api.ActivityStack;
import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.AppConfig;
import cn.valnorix.api.AnchorTaskDialog;
import cn.valnorix.api.AuthDialog;
import cn.valnorix.api.ConfigSaver;
import cn.valnorix.api.DialogHolder;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ImageLoader2;
import cn.valnorix.core.JsonParser;
import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.ScreenUtils;
import cn.valnorix.api.SignInDialog;
import cn.valnorix.api.TaskDialog;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.UserPrefs;
import cn.valnorix.api.VideoCallDispatcher;

import com.common.sns.bean.BaseBean;
import com.common.sns.bean.ChargeObjBean;
import com.common.sns.bean.FirstChargeObjBean;
import com.common.sns.bean.ToBBean;
import com.dk.floatingview.FloatWindow;
import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.ChargeFirstInfoBean;
import com.valnorix.ijo.bean.ChargePackageBean;
import com.valnorix.ijo.bean.EventBusBean;
import com.valnorix.ijo.bean.GiftFreeBean;
import com.valnorix.ijo.bean.LiveCallBaseBean;
import com.valnorix.ijo.bean.LiveCallBean;
import com.valnorix.ijo.bean.LotteryBroadCast;
import com.valnorix.ijo.bean.MessageSocketBean;
import com.valnorix.ijo.bean.PopupBean;
import com.valnorix.ijo.bean.ReadPckBean;
import com.valnorix.ijo.bean.SignInBean;
import com.valnorix.ijo.bean.SocketBaseBean;
import com.valnorix.ijo.bean.SocketGroupInviteBean;
import com.valnorix.ijo.bean.SocketStatus;
import com.valnorix.ijo.bean.VideoCallBroadCast;
import com.valnorix.app.utils.DanmakuManager;
import com.valnorix.app.utils.DateUtils;
import com.valnorix.app.utils.LogUtils;
import com.valnorix.app.utils.MatchStateManager;
import com.valnorix.app.utils.PermissionRequester;
import com.valnorix.app.utils.StatusBarUtils;
import com.valnorix.app.utils.ToastUtils;
import com.valnorix.app.utils.UserInfoCache;
import com.noober.background.BackgroundLibrary;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import master.flame.danmaku.ui.widget.DanmakuView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import swb.ijp.common.AppContext;
import swb.ijp.chat.FriendChatActivity;
import swb.ijp.common.AppFlags;
import swb.ijp.common.ui.widget.CustomTextView;
import swb.ijp.ui.AvatarView;
import app.ui.DialogHelper;
import app.ui.FirstRechargeDialog;
import app.ui.LoadingDialog2;
import app.ui.RechargeDialog2;
import app.ui.SafeGestureDetector;

/**
 * Subclasses must supply getLayoutId and may override the empty hooks. Hook order is initPreData,
 * then initViews, initView, initData and initListeners during create, then startWork, resumeWork,
 * pauseWork, stopPlayback and releaseResources from the lifecycle callbacks.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private DanmakuView danmakuView;
    private DanmakuManager danmakuManager;
    private LoadingDialog2 loadingDialog;
    private View baseView;
    private RelativeLayout contentLayout;
    private VideoCallDispatcher contentHelper;
    private TextView tipsText;
    private ImageView tipsImage;
    private LinearLayout chatMsgLayout;
    private AvatarView msgHeadImage;
    private CustomTextView msgNameText;
    private CustomTextView msgContentText;
    private CustomTextView msgContentHintText;
    private TextView checkChatText;
    private RelativeLayout videoBaseLayout;
    private ImageView videoHeadImage;
    private TextView videoNicknameText;
    private TextView videoMessageText;
    private TextView freeTagText;
    private TextView acceptTag1Text;
    private TextView acceptTag2Text;
    private ImageView answerImage;
    private ImageView hangUpImage;
    /**
     * The call last shown in the call card. onPause reads its call id to refuse the call if the
     * card is still up when the screen leaves the foreground.
     */
    private LiveCallBean incomingCall;
    private RechargeDialog2 chargeDialog;
    private DialogHolder activityHelper = new DialogHolder(this);
    private SignInDialog signInHelper;
    private DialogHelper popupHelper;
    private FirstRechargeDialog firstChargeDialog;
    /**
     * The answer button's wobble animation. It is recreated for each shown call and cancelled
     * whenever the card is hidden, so it does not keep running on a gone view.
     */
    private ObjectAnimator iconRotateAnimator;
    private PermissionRequester callConfirmHelper;
    /**
     * Gates only the video-call and lottery broadcast handlers. Chat banners, call cards and
     * dialogs ignore it.
     */
    private boolean broadcastEnabled = true;
    public String className = this.getClass().getSimpleName();


    /**
     * Order matters here. Anything that must exist before the layout is inflated runs before
     * super.onCreate, subclass setup runs next, and the overlay and the EventBus registration come
     * last so that handlers always find the overlay views in place.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // FLAG_SECURE keeps the window out of screenshots and screen recording. The same check
        // runs again in onResume, so a change to AppFlags.allowScreenCapture takes effect when the
        // user returns to the screen.
        if (AppFlags.allowScreenCapture) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        callConfirmHelper = new PermissionRequester(this);
        popupHelper = new DialogHelper(this);
        signInHelper = new SignInDialog(this);
        // The activity joins the shared stack before any hook runs. onDestroy removes it, and
        // refreshFloatingCall walks this stack to decide which screen shows the call card.
        ActivityStack.getInstance().pushActivity(this);
        // Runs before super.onCreate and before setContentView, so overrides must not touch views
        // or anything that needs the layout.
        initPreData();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // BackgroundLibrary installs its inflater factory here. It must come before super.onCreate
        // and setContentView so that attributes in the inflated layout are handled.
        BackgroundLibrary.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        StatusBarUtils.applyDefaultStatusBar(this);
        // The content is laid out behind the status bar, and the status bar icons are drawn dark
        // for light backgrounds.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // initViews runs before ButterKnife.bind, so bound fields are still null there. initView
        // runs after binding and can use them.
        initViews();
        ButterKnife.bind(this);
        initView();
        initData();
        initListeners();
        // The overlay is added after all subclass setup, so it is the last child of the decor view
        // and draws above the subclass layout.
        initBaseLayout();
        EventBus.getDefault().register(this);
    }

    /**
     * The null guard makes this run only once per activity. The inflated view goes straight into
     * the decor view instead of the content view, so the banners cover the whole window, status
     * bar area included.
     */
    private void initBaseLayout() {
        if (baseView == null) {
            // A null root means the root layout parameters of base_layout are dropped, and the
            // view is then sized by the decor view it is added to.
            baseView = getLayoutInflater().inflate(R.layout.base_layout, null);
            contentLayout = (RelativeLayout) baseView.findViewById(R.id.rlly_content);
            danmakuView = baseView.findViewById(R.id.danmakuView);
            danmakuManager = new DanmakuManager(getApplicationContext(), danmakuView);
            // The video-call dispatcher draws broadcast calls inside rlly_content.
            // receiveVideCallBroadcast switches it between its two modes per event.
            contentHelper = new VideoCallDispatcher(this, contentLayout);
            tipsText = baseView.findViewById(R.id.tips_tv);
            tipsImage = baseView.findViewById(R.id.tips_img);
            chatMsgLayout = baseView.findViewById(R.id.ll_chat_msg);
            msgHeadImage = baseView.findViewById(R.id.img_msg_head);
            msgNameText = baseView.findViewById(R.id.tv_msg_name);
            msgContentText = baseView.findViewById(R.id.tv_msg_content);
            msgContentHintText = baseView.findViewById(R.id.tv_msg_content_hint);
            checkChatText = baseView.findViewById(R.id.tv_check_chat);
            videoBaseLayout = baseView.findViewById(R.id.rl_video_base);
            videoHeadImage = baseView.findViewById(R.id.img_video_head);
            videoNicknameText = baseView.findViewById(R.id.tv_video_nickname);
            videoMessageText = baseView.findViewById(R.id.tv_video_message);
            freeTagText = baseView.findViewById(R.id.tv_tag_free);
            acceptTag1Text = baseView.findViewById(R.id.tv_accept_tag1);
            acceptTag2Text = baseView.findViewById(R.id.tv_accept_tag2);
            answerImage = baseView.findViewById(R.id.img_video_answer);
            hangUpImage = baseView.findViewById(R.id.img_hang_up);
            ViewGroup decor = (ViewGroup) getWindow().getDecorView();
            decor.addView(baseView);
        }
    }

    public abstract int getLayoutId();

    /**
     * 初始化视图控件
     */
    protected void initViews() {

    }

    protected void initView() {

    }

    /**
     * 处理业务逻辑
     */
    public void initData() {

    }


    /**
     * Hook called when the first-recharge dialog is dismissed. The base version does nothing.
     */
    protected void setupExtras() {

    }

    /**
     * 初始化监听
     */
    public void initListeners() {

    }

    /***
     * 初始化预先数据
     */
    public void initPreData() {

    }

    /**
     * Empty handler kept so that subclasses can override it and receive group invites.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void inviteGroupMsg(SocketGroupInviteBean socketGroupInviteBean) {

    }

    /**
     * Shows the chat banner for an incoming friend message only if it passes every filter below.
     * Messages to or from the stored customer-service uid are skipped, and so are messages that
     * arrive while a live video screen tag is current. After the user-state checks, tip-type
     * payloads are also dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void friendMessage(SocketBaseBean<MessageSocketBean> messageBean) {

        LogUtils.log("friendMessage()", "messageBean" + messageBean.getType());
        // The customer-service uid defaults to "", so until one is stored this check only matches
        // a message whose uid is itself empty.
        String customeServeiceUId = PrefsCache.getInstance().getString("customeService", "");

        // Only "message.send" events can produce a banner. Other socket message types are logged
        // and ignored.
        if (messageBean.getType().equals("message.send")) {
            String fromUid = messageBean.getData().getFromUser().getUid();
            String toUid = messageBean.getData().getToUser().getUid();
            if (customeServeiceUId.equals(fromUid) || customeServeiceUId.equals(toUid)) {
                return;
            }
            // CTAG is read from ActivityStack, and the match is case-insensitive. While either
            // live video screen is tagged as current, no banner may cover it.
            String cTag = ActivityStack.getInstance().getFieldValue("CTAG");
            if ("VideoLiveWithFaceUActivity0".equalsIgnoreCase(cTag)
                    || "VideoLiveWithFaceUAnchorV2Activity0".equalsIgnoreCase(cTag)) {
                return;
            }
            // All four must hold: the novice-guide flag is stored as false (its default of true
            // blocks banners), the sender is not the signed-in user, no forced update is pending,
            // and the payload has no room id.
            if (!PrefsCache.getInstance().getBoolean("is_guide_home_novice", true) && !fromUid.equals(UserPrefs.getInstance().getString("user_uid", ""))
                    && !ConfigSaver.isUpdateRequired() && TextUtils.isEmpty(messageBean.getData().getData().getRoom_id())) {
                System.out.println("特殊提示禁止------->" + messageBean.getData().getData().getType());
                // These tip payloads travel as chat messages but never produce a banner.
                if (messageBean.getData().getData().getType().equals("addresstip")
                        || messageBean.getData().getData().getType().equals("msgtip")
                        || messageBean.getData().getData().getType().equals("viptip")
                        || messageBean.getData().getData().getType().equals("cointip")
                        || messageBean.getData().getData().getType().equals("handtip")
                        || messageBean.getData().getData().getType().equals("photoauthtip")
                        || messageBean.getData().getData().getType().equals("withdrawtip")) {
                    return;
                }

                showChatMessage(messageBean.getData());
            }
        }
    }

    /**
     * Shows a two-button upgrade prompt when a ToBBean event arrives on a live, valid screen.
     * Confirming starts the component named by the string in a fresh task, sets
     * AppFlags.hasPendingRedirect and closes the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void aTob(ToBBean bean) {
        System.out.println("kkkk1");
        if (isActivityAlive()) {
            System.out.println("kkkk11");
            if (ScreenUtils.isActivityValid(this)) {
                System.out.println("kkkk111");
                popupHelper.showCommonDialog("温馨提示", "检测到新版本，是否升级!", "确定", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ComponentName componentName = new ComponentName(AppContext.getContext(),
                                "swb.ijp.ab.FT");
                        Intent intent = new Intent();
                        intent.setComponent(componentName);
                        // The CLEAR_TASK and NEW_TASK flags together drop every activity in the
                        // current task. NEW_TASK is also required because the launch uses the
                        // application context instead of an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppContext.getContext().startActivity(intent);

                        AppFlags.hasPendingRedirect = true;
                        popupHelper.dismissDialog();
                    }
                });
            }
        }
    }

    /**
     * Fills and slides in the incoming-call card, but only on the instance that is both in the
     * stack and of the same class as the stack's current activity. Any other instance passes over
     * the body. It also wires the answer, hang-up and swipe-away gestures for this call.
     */
    @SuppressLint("WrongConstant")
    public void showLiveCall(final LiveCallBean liveCall) {
        Stack<Activity> activityStack = ActivityStack.getInstance().getActivityStack();
        if (activityStack != null) {
            for (int i = 0; i < activityStack.size(); i++) {
                Activity activity = activityStack.get(i);
                if (activity == this && activity.getLocalClassName().equals(ActivityStack.getInstance().getCurrentActivity().getLocalClassName())) {
                    // The chat banner is hidden because the call card takes priority.
                    // showChatMessage refuses to show while this card is visible.
                    chatMsgLayout.setVisibility(View.GONE);
                    incomingCall = liveCall;
                    ImageLoader.with(getApplicationContext()).load(liveCall.getFromUser().getAvatar()).into(videoHeadImage);
                    videoNicknameText.setText(liveCall.getFromUser().getNickname());
                    videoMessageText.setText(liveCall.getData().getNote());
                    // When a note tag is present, the free tag is shown and the note turns pink.
                    // Otherwise the tag is hidden and the note is grey.
                    if (liveCall.getData().getNote_tag() != null && !TextUtils.isEmpty(liveCall.getData().getNote_tag())) {
                        freeTagText.setVisibility(View.VISIBLE);
                        videoMessageText.setTextColor(getResources().getColor(R.color.color_FF2E6A));
                    } else {
                        freeTagText.setVisibility(View.GONE);
                        videoMessageText.setTextColor(getResources().getColor(R.color.color_A2A2A2));
                    }
                    List<String> callTags = liveCall.getData().getCall_tags();
                    // Both tag views need at least two entries. For example, ["a","b","c"] shows
                    // "a" and "b", while a single entry hides both.
                    if (callTags == null || callTags.size() < 2) {
                        acceptTag1Text.setVisibility(View.GONE);
                        acceptTag2Text.setVisibility(View.GONE);
                    } else {
                        acceptTag1Text.setText(callTags.get(0));
                        acceptTag2Text.setText(callTags.get(1));
                        acceptTag1Text.setVisibility(View.VISIBLE);
                        acceptTag2Text.setVisibility(View.VISIBLE);
                    }


                    // The answer icon swings from -22 to 23 and back to -22 degrees every 500 ms
                    // with no end. setCallViewVisible and onPause cancel it.
                    iconRotateAnimator = ObjectAnimator.ofFloat(answerImage, "rotation", -22f, 23f, -22f);
                    iconRotateAnimator.setDuration(500);
                    iconRotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                    iconRotateAnimator.setRepeatMode(ObjectAnimator.INFINITE);
                    iconRotateAnimator.setInterpolator(new LinearInterpolator());
                    iconRotateAnimator.start();

                    // Starts one and two tenths of the card's own height above its place and
                    // slides down to rest in 500 ms.
                    TranslateAnimation animation = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, -1.2f, Animation.RELATIVE_TO_SELF, 0.0f);
                    animation.setDuration(500);
                    videoBaseLayout.startAnimation(animation);
                    videoBaseLayout.setVisibility(View.VISIBLE);

                    answerImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Camera and audio permission must be granted before accepting. If it
                            // is denied, nothing happens and the card stays up.
                            callConfirmHelper.requestCameraAndAudioPermission(new PermissionRequester.PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    // A coin value of exactly "0" goes to the home-agree endpoint.
                                    // Any other value, including null, goes to the regular agree
                                    // endpoint.
                                    if (TextUtils.equals(liveCall.getData().getCoin(), "0")) {
                                        homeAgreeCall(liveCall.getData().getCallId());
                                    } else {
                                        agreeCall2(liveCall.getData().getCallId());
                                    }
                                }

                                @Override
                                public void onDenied() {

                                }
                            });
                        }
                    });

                    hangUpImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Mode 0 makes refuseCall play the hang-up sound before hiding the
                            // card.
                            refuseCall(liveCall.getData().getCallId(), 0);
                        }
                    });
                    // Any scroll with a positive distance on either axis hides the card through
                    // refreshFloatingCall. Since distance is previous position minus current, that
                    // means a drag up or to the left. The card is hidden but the call is not
                    // refused.
                    final SafeGestureDetector detector = new SafeGestureDetector(getApplicationContext(), new GestureDetector.OnGestureListener() {
                        @Override
                        public boolean onDown(MotionEvent motionEvent) {
                            return false;
                        }

                        @Override
                        public void onShowPress(MotionEvent motionEvent) {

                        }

                        @Override
                        public boolean onSingleTapUp(MotionEvent motionEvent) {
                            return false;
                        }

                        @Override
                        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
                            if (v > 0 || v1 > 0) {
                                if (videoBaseLayout != null) {
                                    refreshFloatingCall();
                                }

                            }
                            return false;
                        }

                        @Override
                        public void onLongPress(MotionEvent motionEvent) {

                        }

                        @Override
                        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
                            return false;
                        }
                    });
                    videoBaseLayout.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            detector.onTouchEvent(motionEvent);
                            // Returning true consumes every touch on the card, so the detector
                            // sees the full gesture and touches do not fall through to the screen
                            // underneath.
                            return true;
                        }
                    });
                }
            }
        }
    }

    /**
     * Only events of type 201 open the call card. Other types are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivedLiveHomeCall(LiveCallBaseBean liveCallBaseBean) {
        if (liveCallBaseBean.getType() == 201) {
            showLiveCall(liveCallBaseBean.getLiveCallBean());
        }
    }

    /**
     * Walks every activity in the stack and calls setCallViewVisible on each BaseActivity. It
     * passes true where the local class name equals the current activity's and false elsewhere.
     * Because the match is by class name, two instances of the current screen's class would both
     * get true.
     */
    public void refreshFloatingCall() {
        Stack<Activity> activityStack = ActivityStack.getInstance().getActivityStack();
        if (activityStack != null) {
            for (int i = 0; i < activityStack.size(); i++) {
                Activity activity = activityStack.get(i);
                if (activity.getLocalClassName().equals(ActivityStack.getInstance().getCurrentActivity().getLocalClassName())) {
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).setCallViewVisible(true);
                    }
                } else {
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).setCallViewVisible(false);
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless the call card is visible, and it always leaves the card GONE. The flag
     * only chooses the exit style: true also stops and releases MatchStateManager and plays an 800
     * ms slide upward by one and two tenths of the card's height, while false hides it at once.
     */
    public void setCallViewVisible(boolean visible) {
        if (videoBaseLayout != null && videoBaseLayout.getVisibility() == View.VISIBLE) {
            if (iconRotateAnimator != null) {
                iconRotateAnimator.cancel();
            }
            if (visible) {
                MatchStateManager.getInstance().stop();
                MatchStateManager.getInstance().release();
                TranslateAnimation animation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.2f);
                animation.setDuration(800);
                videoBaseLayout.startAnimation(animation);
            }
            videoBaseLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Posts call_id to the agree endpoint. On code "0" it posts the "close_activity" string event,
     * hides the call card on every screen and, for anchor users, hides the floating window. Any
     * other code shows the server message, and a network failure shows a retry toast.
     */
    private void agreeCall2(final String callId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("call_id", callId);

        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object extra) {
                ToastUtils.showToast(getApplicationContext(), "请检查网络并重试！");
            }

            @Override
            public void onSuccess(Object response) {
                JsonParser jsonParser = new JsonParser();
                BaseBean baseBean = jsonParser.fromJson((String) response, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    EventBus.getDefault().post("close_activity");
                    refreshFloatingCall();

                    if (UserInfoCache.getInstance().isAnchorUser()) {
                        FloatWindow.get().hide();

                    }
                } else {
                    ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                }
            }
        }, "post", params, "api/Room.Live/agree");
    }

    /**
     * Posts call_id to the refuse endpoint. The card is hidden only after a successful reply, with
     * mode 0 waiting for the hang-up sound to finish and any other mode hiding at once. A failed
     * request leaves the card as it is.
     */
    public void refuseCall(final String callId, final int mode) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("call_id", callId);

        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object extra) {
            }

            @Override
            public void onSuccess(Object response) {
                if (mode == 0) {
                    MatchStateManager.getInstance().playHangUpThen(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            refreshFloatingCall();
                        }
                    });
                } else {
                    refreshFloatingCall();
                }
            }
        }, "post", params, "api/Room.Live/refuse");
    }

    /**
     * Works like agreeCall2 but uses the home-agree endpoint. It also stores the returned code
     * under find_call_ond_day_code when the code is "0", "1026" or "1027", and any other code only
     * shows the server message.
     */
    private void homeAgreeCall(final String callId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("call_id", callId);

        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object extra) {
                ToastUtils.showToast(getApplicationContext(), "请检查网络并重试！");
            }

            @Override
            public void onSuccess(Object response) {
                JsonParser jsonParser = new JsonParser();
                BaseBean baseBean = jsonParser.fromJson((String) response, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    EventBus.getDefault().post("close_activity");
                    PrefsCache.getInstance().putString("find_call_ond_day_code", baseBean.getCode());
                    refreshFloatingCall();
                    if (UserInfoCache.getInstance().isAnchorUser()) {
                        FloatWindow.get().hide();

                    }
                } else if ("1026".equals(baseBean.getCode()) || "1027".equals(baseBean.getCode())) {
                    PrefsCache.getInstance().putString("find_call_ond_day_code", baseBean.getCode());
                    ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                } else {
                    ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                }
            }
        }, "post", params, "api/Room.Live/homeAgree");
    }

    /**
     * Slides the chat banner in with the sender's avatar, name and text. The banner hides itself
     * after 5 seconds or on a swipe, and its button opens the chat with that sender. It is skipped
     * entirely while the call card is visible.
     */
    private void showChatMessage(final MessageSocketBean message) {
        Log.e("TAG", "getVisibility = " + videoBaseLayout.getVisibility());
        if (videoBaseLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        ImageLoader.with(getApplicationContext()).load(message.getFromUser().getAvatar()).thumbnail(0.5f).into(msgHeadImage);
        msgNameText.setText(message.getFromUser().getNickname());
        // This exact marker text is shown as a reward label instead, split across two views with a
        // small icon on its left.
        if (message.getData().getMsg().equals("<[回复消息得积分]>")) {
            msgContentText.setText("[ 回复得积分");
            msgContentHintText.setText(" ]");
            ImageLoader2.setLeftIcon(msgContentText, R.mipmap.icon_readpak_small);
        } else {
            msgContentText.setText(message.getData().getMsg());
        }

        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.2f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(500);
        chatMsgLayout.startAnimation(animation);
        chatMsgLayout.setVisibility(View.VISIBLE);
        checkChatText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), FriendChatActivity.class);
                intent.putExtra("toUid", message.getFromUser().getUid());
                intent.putExtra("to_nickname", message.getFromUser().getNickname());
                startActivity(intent);
            }
        });
        // Handler() binds to the looper of the calling thread, which is the main thread because
        // friendMessage is delivered on ThreadMode.MAIN. After 5000 ms the banner slides out only
        // if it is still visible.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (chatMsgLayout.getVisibility() == View.VISIBLE) {
                    TranslateAnimation animation = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.2f);
                    animation.setDuration(500);
                    chatMsgLayout.startAnimation(animation);
                    chatMsgLayout.setVisibility(View.GONE);
                }
            }
        }, 5000);
        // Same swipe rule as the call card: a drag up or left slides the banner out. The banner's
        // touch listener returns true, so the detector receives the whole gesture.
        GestureDetector detector = new GestureDetector(getApplicationContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent motionEvent) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent motionEvent) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent motionEvent) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
                if (v > 0 || v1 > 0) {
                    if (chatMsgLayout != null) {
                        TranslateAnimation animation = new TranslateAnimation(
                                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.2f);
                        animation.setDuration(500);
                        chatMsgLayout.startAnimation(animation);
                        chatMsgLayout.setVisibility(View.GONE);
                    }

                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent motionEvent) {

            }

            @Override
            public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
                return false;
            }
        });
        chatMsgLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                detector.onTouchEvent(motionEvent);
                return true;
            }
        });
    }

    /**
     * Dismissing the loading dialog before finishing keeps it from outliving the activity window.
     */
    @Override
    public void finish() {
        dismissLoadingDialog();
        super.finish();
    }

    /**
     * Leaves the stack first, so the refreshFloatingCall call below only reaches the remaining
     * screens and hides any call card still showing there. It then unregisters from EventBus,
     * clears the barrage view and lets the dispatcher and subclass release their resources.
     */
    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().finishActivity(this);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (danmakuView != null) {
            danmakuView.removeAllDanmakus(true);
            danmakuView = null;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (contentHelper != null) {
            contentHelper.release();
        }
        refreshFloatingCall();
        releaseResources();
        if (chargeDialog != null && isActivityAlive()) {
            chargeDialog.dismiss();
            chargeDialog = null;
        }
        if (null != firstChargeDialog && isActivityAlive()) {
            firstChargeDialog.dismiss();
            firstChargeDialog = null;
        }
        // Any destroyed screen resets this shared flag, not only the home screen.
        AppConfig.homeVisible = false;
    }

    /**
     * A paused screen shows no banners. The chat banner is dropped at once, and a visible call
     * card is declined on the server with mode 1 (no hang-up sound). If no call was recorded, the
     * match state is stopped and the card is hidden directly.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Analytics page tracking is keyed by the full class name and pairs with onPageStart in
        // onResume.
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(this);
        pauseWork();
        if (chatMsgLayout != null) {
            chatMsgLayout.setVisibility(View.GONE);
        }
        if (videoBaseLayout != null && videoBaseLayout.getVisibility() == View.VISIBLE) {
            if (iconRotateAnimator != null) {
                iconRotateAnimator.cancel();
            }
            if (incomingCall != null) {
                refuseCall(incomingCall.getData().getCallId(), 1);
            } else {
                MatchStateManager.getInstance().stop();
                MatchStateManager.getInstance().release();
                videoBaseLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The barrage view is cleared here as well as in onDestroy, so a screen that comes back starts
     * with an empty barrage.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (null != danmakuView) {
            danmakuView.removeAllDanmakus(true);
        }
        stopPlayback();
    }

    /**
     * Reapplies the screenshot rule, resumes analytics, then calls the subclass hook.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (AppFlags.allowScreenCapture) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        MobclickAgent.onPageStart(this.getClass().getName());
        MobclickAgent.onResume(this);
        resumeWork();
    }

    @Override
    protected void onStart() {
        super.onStart();
        startWork();
    }

    public void releaseResources(){

    }

    public void stopPlayback(){

    }

    public void pauseWork(){

    }

    public void resumeWork(){

    }

    /**
     * Called from updateServiceStatus each time a status of "1" arrives.
     */
    public void onServiceConnected() {

    }

    /**
     * Creates the loading dialog lazily and reuses it afterwards. The isShowing check makes
     * repeated calls show it only once.
     */
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * showLoading, dismissLoading and hideLoading are plain aliases for the two methods that do
     * the work.
     */
    public void showLoading() {
        showLoadingDialog();
    }

    public void dismissLoading() {
        dismissLoadingDialog();
    }

    public void hideLoading() {
        dismissLoadingDialog();
    }

    public void startWork(){

    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * False from the moment finish starts or the activity is destroyed. Dialog-showing handlers
     * check it to avoid opening windows on a closing screen.
     */
    public boolean isActivityAlive() {
        return !isDestroyed() && !isFinishing();
    }

    /**
     * Every call replaces the resources' configuration with a default Configuration. Layouts and
     * text are therefore resolved at the default font scale, whatever the system setting is.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();//获取新的资源
        Configuration config = new Configuration();
        config.setToDefaults();//将想资源置为默认值
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return resources;
    }


    /**
     * Runs only on a valid screen with broadcasts enabled and no forced update pending. A
     * broadcast_type of "3" switches the dispatcher to mode 1 and sends the call, and any other
     * type uses mode 0 and dispatches it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveVideCallBroadcast(VideoCallBroadCast broadCast) {
        if (ScreenUtils.isActivityValid(BaseActivity.this) && broadcastEnabled && !ConfigSaver.isUpdateRequired()) {
            if (broadCast.getData().getBroadcast_type().equals("3")) {
                contentHelper.setMode(1);
                contentHelper.sendVideoCall(broadCast);
            } else {
                contentHelper.setMode(0);
                contentHelper.dispatchVideoCall(broadCast);
            }
        }
    }

    /**
     * Lottery broadcasts become barrage entries when the screen is valid and broadcasts are
     * enabled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveLotteryBroadcast(LotteryBroadCast broadCast) {
        if (ScreenUtils.isActivityValid(BaseActivity.this) && broadcastEnabled) {
            danmakuManager.show(broadCast);
        }
    }

    public void setBroadcastEnabled(boolean enabled) {
        broadcastEnabled = enabled;
    }

    /**
     * A status of "1" hides the connection tip and calls onServiceConnected. Any other value, null
     * included, shows the tip.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateServiceStatus(SocketStatus socketStatus) {
        if ("1".equals(socketStatus.getStatus())) {
            tipsImage.setVisibility(View.GONE);
            tipsText.setVisibility(View.GONE);
            onServiceConnected();
        } else {
            tipsImage.setVisibility(View.VISIBLE);
            tipsText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The event carries the server reply as a raw JSON string. The anonymous TypeToken keeps the
     * generic type so that the data field parses into ChargePackageBean. On code "0" a new
     * recharge dialog replaces the field's previous reference and is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void insufficientBalance(ChargeObjBean chargeObjBean) {
        if (isActivityAlive() && ScreenUtils.isActivityValid(this)) {
            Type listType = new TypeToken<BaseBean<ChargePackageBean>>() {
            }.getType();
            JsonParser jsonParser = new JsonParser();
            BaseBean<ChargePackageBean> baseBean = jsonParser.fromJson((String) chargeObjBean.getObject(), listType);

            if ("0".equals(baseBean.getCode())) {
                ChargePackageBean result = baseBean.getData();
                chargeDialog = new RechargeDialog2(this, R.style.MyDialogStyle, result.getWxpayReferer(), result.getList());
                chargeDialog.show();
            }
        }
    }

    /**
     * Parses two replies, the first-charge info and the nested package list. The dialog opens only
     * when both codes are "0". The keyboard is hidden first, the dialog is shown through the
     * fragment manager with an empty tag, and dismissing it calls setupExtras.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void insufficientBalanceFirst(FirstChargeObjBean chargeObjBean) {
        if (isActivityAlive() && ScreenUtils.isActivityValid(this)) {
            Type listType = new TypeToken<BaseBean<ChargeFirstInfoBean>>() {
            }.getType();
            JsonParser jsonParser = new JsonParser();
            BaseBean<ChargeFirstInfoBean> firstBaseBean = jsonParser.fromJson((String) chargeObjBean.getObject(), listType);

            Type listType2 = new TypeToken<BaseBean<ChargePackageBean>>() {
            }.getType();
            JsonParser jsonParser2 = new JsonParser();
            BaseBean<ChargePackageBean> baseBean = jsonParser2.fromJson((String) chargeObjBean.getChargeObjBean().getObject(), listType2);
            if ("0".equals(firstBaseBean.getCode()) && "0".equals(baseBean.getCode())) {
                com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(this);
                ChargeFirstInfoBean firstInfoBean = firstBaseBean.getData();
                firstChargeDialog = new FirstRechargeDialog(this, R.style.MyDialogStyle, baseBean.getData().getWxpayReferer(), firstInfoBean.getTime(), firstInfoBean.getNum(), firstInfoBean.getCoin(), chargeObjBean.getType());
                firstChargeDialog.show(getSupportFragmentManager(), "");
                firstChargeDialog.setDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        setupExtras();
                    }
                });
            }
        }
    }

    /**
     * Receives every String posted on the bus, including "close_activity" and
     * "to_refresh_task_v4", and acts only on "show_auth_dialog". A new AuthDialog is created for
     * each event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showAuthDialog(String event) {
        if (isActivityAlive() && ScreenUtils.isActivityValid(this) && !TextUtils.isEmpty(event)) {
            if (TextUtils.equals("show_auth_dialog", event)) {
                AuthDialog authDialog = new AuthDialog(this);
                authDialog.show();
            }
        }
    }

    /**
     * The guard checks bean.getType(), but the popup branches test data.popup_type, and the task
     * branches below test bean.getType(). The checks are independent ifs, and each compares one
     * value to a different constant, so at most one popup branch and one task branch run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSystemDialog(PopupBean bean) {
        if (isActivityAlive() && ScreenUtils.isActivityValid(this) && !TextUtils.isEmpty(bean.getType())) {
            String type = bean.getData().getPopup_type();
            if (TextUtils.equals("monthly", type)) {
                final String rechargeIntegral = bean.getData().getMonthly_time();
                String lotteryNumber = bean.getData().getMonthly_money();
                if (popupHelper != null)
                    popupHelper.showMonthlyDialog(lotteryNumber, rechargeIntegral, () -> receiveMonthlyReward());
            }
            if (TextUtils.equals("video_coupon", type)) {
                requestRegisterCoupon();

            }
            if (TextUtils.equals("message_coupon", type)) {
                String url = bean.getData().getMessage_coupon_url();
                popupHelper.showFreeTextGiftDialog(url);
            }
            if (TextUtils.equals("login_gift", type)) {
                requestLoginGift();

            }
            if (TextUtils.equals("message_tip", type)) {
                if (popupHelper != null)
                    popupHelper.showFirstMessageDialog();
            }
            if (TextUtils.equals("signed", type)) {
                requestSignInList();

            }
            if (TextUtils.equals("send_hi", type)) {
                if (popupHelper != null)
                    popupHelper.showHiDialog();
            }
            if (TextUtils.equals("certification", type)) {
                AuthDialog authDialog = new AuthDialog(this);
                authDialog.show();
            }
            //任务弹窗
            String taskType = bean.getType();
            // Task types are read from the outer event type, not from popup_type.
            System.out.println("vvvvvvvvvv4444444444-------->" + taskType);
            if (TextUtils.equals("task.call", taskType)) {
                TaskDialog taskDialog = new TaskDialog(this);
                String total = bean.getData().getData().getTotal_num();
                String current = bean.getData().getData().getCurrent_num();
                // Task type 3 shows progress, using current_num as completed and total_num as
                // total.
                taskDialog.setTaskType(3);
                taskDialog.setCompletedCount(current);
                taskDialog.setTotalCount(total);
                taskDialog.show();
            }

            if (TextUtils.equals("task.tip", taskType)) {
                AnchorTaskDialog taskDialog = new AnchorTaskDialog(this);
                taskDialog.show();
            }

            if (TextUtils.equals("task.popup", taskType)) {
                String subType = bean.getData().getData().getType();
                // An empty subtype ends the whole method. The task.prize branch below cannot match
                // in that case anyway, because it tests the same outer type.
                if (TextUtils.isEmpty(subType)) return;
                if (TextUtils.equals("taskv4_man_info", subType)) {
                    // 完善用户信息（男）
                    TaskDialog taskDialog = new TaskDialog(this);
                    String total = bean.getData().getData().getPrize_num();
                    taskDialog.setTaskType(2);
                    taskDialog.setRewardAmount(total);
                    taskDialog.show();
                }

                if (TextUtils.equals("taskv4_man_avatar", subType)) {
                    // 上传用户头像（男）
                    TaskDialog taskDialog = new TaskDialog(this);
                    String total = bean.getData().getData().getPrize_num();
                    taskDialog.setTaskType(1);
                    taskDialog.setRewardAmount(total);
                    taskDialog.show();
                }
            }

            if (TextUtils.equals("task.prize", taskType)) {
                // 领奖
                String prizeType = bean.getData().getData().getPrize_type();
                String finalTaskType = bean.getData().getData().getType();
                // Coupon prizes only show a gift dialog with a fixed card name and a title built
                // from the task title. No claim request is sent from these two branches.
                if (TextUtils.equals("message_coupon", prizeType)) {
                    // 消息卡券奖励
                    GiftFreeBean giftFreeBean = new GiftFreeBean();
                    giftFreeBean.setGift_icon(bean.getData().getData().getPrize_icon());
                    giftFreeBean.setGift_num(bean.getData().getData().getPrize_num());
                    giftFreeBean.setGift_name("消息卡");
                    giftFreeBean.setTitle("恭喜完成  “" + bean.getData().getData().getTitle() + "“ 任务");
                    giftFreeBean.setType(bean.getData().getData().getPrize_type());
                    if (popupHelper != null)
                        popupHelper.showFreeGiftTaskDialog(giftFreeBean);
                }
                if (TextUtils.equals("video_coupon", prizeType)) {
                    // 视频卡券奖励
                    GiftFreeBean giftFreeBean = new GiftFreeBean();
                    giftFreeBean.setGift_icon(bean.getData().getData().getPrize_icon());
                    giftFreeBean.setGift_num(bean.getData().getData().getPrize_num());
                    giftFreeBean.setGift_name("视频卡");
                    giftFreeBean.setTitle("恭喜完成  “" + bean.getData().getData().getTitle() + "“ 任务");
                    giftFreeBean.setType(bean.getData().getData().getPrize_type());
                    if (popupHelper != null)
                        popupHelper.showFreeGiftTaskDialog(giftFreeBean);
                }
                // Coin and points prizes show a red-packet dialog. Only opening it calls
                // claimTaskReward with the task's sub type, and the two branches differ only in
                // unit and note text.
                if (TextUtils.equals("coin", prizeType)) {
                    // 金币拆红包，拆开就领取奖励
                    ReadPckBean readPckBean = new ReadPckBean();
                    readPckBean.setReward_unit("金币");
                    readPckBean.setReward_title(bean.getData().getData().getTitle());
                    readPckBean.setReward_note("已存入账户，可以发消息、视频通话~");
                    readPckBean.setReward(bean.getData().getData().getPrize_num());
                    popupHelper.showReadPacketDialog(readPckBean, new DialogHelper.CompleteListener() {
                        @Override
                        public void onComplete() {
                            claimTaskReward(finalTaskType);
                        }
                    });

                }
                if (TextUtils.equals("points", prizeType)) {
                    // 拆红包，拆开就领取奖励
                    ReadPckBean readPckBean = new ReadPckBean();
                    readPckBean.setReward_unit("元");
                    readPckBean.setReward_title(bean.getData().getData().getTitle());
                    readPckBean.setReward_note("已存入账户，可以作为现金奖励提现噢~");
                    readPckBean.setReward(bean.getData().getData().getPrize_num());
                    popupHelper.showReadPacketDialog(readPckBean, new DialogHelper.CompleteListener() {
                        @Override
                        public void onComplete() {
                            claimTaskReward(finalTaskType);
                        }
                    });
                }
            }
        }
    }

    /**
     * Posts with no parameters. On code "0" the untyped data is serialized back to JSON and its
     * "img" field opens the coupon dialog, and if "img" is missing the JSONException is printed
     * and no dialog appears. Any other code reports a videoCouponFail page click.
     */
    private void requestRegisterCoupon() {
        HashMap<String, String> params = new HashMap<>();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                Log.e("TAG", response.toString());
                JsonParser jsonParser = new JsonParser();
                Type listType = new TypeToken<BaseBean<Object>>() {
                }.getType();
                BaseBean baseBean = jsonParser.fromJson((String) response, listType);
                if (baseBean.getCode().equals("0")) {
                    try {
                        String new_data = jsonParser.toJson(baseBean.getData());
                        JSONObject jsonObject = new JSONObject(new_data);
                        String img = jsonObject.getString("img");
                        popupHelper.showRegisterCouponDialog(img, new DialogHelper.MessageListener() {
                            @Override
                            public void getMessage(String text) {

                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ApiDispatcher.getInstance().reportPageClick("videoCouponFail");
                }
            }

            @Override
            public void onFail(Object extra) {

            }
        }, "post", params, "api/User.Info/registerCoupon");
    }

    /**
     * GET with no parameters. The server message is shown whatever the code is, and a failure is
     * silent.
     */
    private void receiveMonthlyReward() {
        HashMap<String, String> params = new HashMap<>();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                Log.e("TAG", response.toString());
                JsonParser jsonParser = new JsonParser();
                Type listType = new TypeToken<BaseBean<Object>>() {
                }.getType();
                BaseBean baseBean = jsonParser.fromJson((String) response, listType);
                ToastUtils.showToast(BaseActivity.this, baseBean.getMsg());
            }

            @Override
            public void onFail(Object extra) {

            }
        }, "get", params, "api/Wallet.Recharge/receiveMonthlySpecies");
    }

    /**
     * Shows the sign-in dialog only when today is not yet signed. With reminders on, it shows
     * every time this popup arrives, and with reminders off only on the first start today
     * according to DateUtils. Both paths wire the same claim and reminder callbacks.
     */
    private void requestSignInList() {
        HashMap<String, String> params = new HashMap<>();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                Type listType = new TypeToken<BaseBean<SignInBean>>() {
                }.getType();
                JsonParser jsonParser = new JsonParser();
                BaseBean<SignInBean> baseBean = jsonParser.fromJson((String) response, listType);
                if ("0".equals(baseBean.getCode())) {
                    SignInBean signInBean = baseBean.getData();
                    if (!signInBean.isIs_day_sgin()) {
                        if (signInBean.isRemind_signin()) {
                            signInHelper.show(new SignInDialog.SignInDayListener() {
                                @Override
                                public void onDaySigned(SignInBean.SignInDayBean selectedDay) {
                                    claimIntegral();
                                }
                            }, new SignInDialog.RemindListener() {
                                @Override
                                public void onRemindChanged(String status) {
                                    setRemindSignin(status);
                                }
                            });
                        } else if (DateUtils.isFirstStartToday(BaseActivity.this)) {
                            signInHelper.show(new SignInDialog.SignInDayListener() {
                                @Override
                                public void onDaySigned(SignInBean.SignInDayBean selectedDay) {
                                    claimIntegral();
                                }
                            }, new SignInDialog.RemindListener() {
                                @Override
                                public void onRemindChanged(String status) {
                                    setRemindSignin(status);
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onFail(Object extra) {

            }
        }, "post", params, "api/User.Info/signinListV2");
    }

    /**
     * Sends the reminder toggle and ignores the reply.
     */
    private void setRemindSignin(String status) {
        HashMap<String, String> params = new HashMap<>();
        params.put("status", status);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {

            }

            @Override
            public void onFail(Object extra) {

            }
        }, "post", params, "api/User.Info/setRemindSignin");
    }

    /**
     * Claims the sign-in reward. A "signedComplete" click is reported only on code "0", but the
     * popup is dismissed, the message shown, the sign-in dialog closed and a refreshCouponCount
     * event posted whatever the code.
     */
    private void claimIntegral() {
        HashMap<String, String> params = new HashMap<>();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                JsonParser jsonParser = new JsonParser();
                Type listType = new TypeToken<BaseBean<Object>>() {
                }.getType();
                BaseBean baseBean = jsonParser.fromJson((String) response, listType);
                if ("0".equals(baseBean.getCode())) {
                    ApiDispatcher.getInstance().reportPageClick("signedComplete");
                }
                popupHelper.dismissDialog();
                ToastUtils.showToast(BaseActivity.this, baseBean.getMsg());
                if (signInHelper != null && isActivityAlive()) {
                    // Dropping the reference after closing means this sign-in dialog is not
                    // dismissed again later.
                    signInHelper.getDialog().dismiss();
                    signInHelper = null;
                }
                EventBusBean eventBusBean = new EventBusBean();
                eventBusBean.setMessage("refreshCouponCount");
                EventBus.getDefault().post(eventBusBean);
            }

            @Override
            public void onFail(Object extra) {

            }
        }, "post", params, "api/User.Info/integral");
    }

    /**
     * GET with no parameters. On code "0" the returned GiftFreeBean is shown in the free-gift
     * dialog, and a null reply or any other code shows nothing.
     */
    private void requestLoginGift() {
        HashMap<String, String> params = new HashMap<>();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                if (null != response) {
                    JsonParser jsonParser = new JsonParser();
                    Type listType = new TypeToken<BaseBean<GiftFreeBean>>() {
                    }.getType();
                    BaseBean<GiftFreeBean> baseBean = jsonParser.fromJson((String) response, listType);
                    if ("0".equals(baseBean.getCode())) {
                        if (popupHelper != null) {
                            popupHelper.showFreeGiftDialog(baseBean.getData());
                        }
                    }
                }

            }

            @Override
            public void onFail(Object extra) {

            }
        }, "get", params, "api/user.info/loginGiftShow");
    }

    /**
     * Claims a task prize by its type with a GET. The loading dialog is dismissed on both success
     * and failure. On code "0" it also posts "to_refresh_task_v4" so that task lists reload, and
     * every reply shows the server message.
     */
    private void claimTaskReward(String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                dismissLoadingDialog();
                if (response != null) {
                    JsonParser jsonParser = new JsonParser();
                    Type listType = new TypeToken<BaseBean<Object>>() {
                    }.getType();
                    BaseBean baseBean = jsonParser.fromJson((String) response, listType);
                    if ("0".equals(baseBean.getCode())) {
                        ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                        EventBus.getDefault().post("to_refresh_task_v4");
                    } else {
                        ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                    }
                }
            }

            @Override
            public void onFail(Object extra) {
                dismissLoadingDialog();
            }
        }, "get", params, "api/User.Info/taskgivev4");
    }
}
