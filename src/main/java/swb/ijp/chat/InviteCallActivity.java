/*
 * Shows the outgoing-call waiting screen for a one-to-one voice or video call described by a
 * LiveCallBean passed in the intent. initViews copies the bean into fields and queries follow
 * status, then initData fills the views and starts both a wait timer and a dots animation. The
 * screen ends when the user cancels (button or back key), when the timer runs out, or when an
 * event bus message arrives. Cancel paths post the call id to the cancel endpoint and close after
 * the hang-up sound, a refusal message shows a tip, and a MatchSuccessInfo event opens the live
 * room, with the hungUp and peerOffline flags deciding which refusal messages still update the
 * screen.
 */
package swb.ijp.chat;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.BlurTransformation;
import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.UserPrefs;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.ImageTransformation;
import cn.valnorix.api.TypeToken;

import com.common.sns.bean.BaseBean;
import com.dk.floatingview.FloatingViewManager;
import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.AttentionBean;
import com.valnorix.ijo.bean.CallCancelBean;
import com.valnorix.ijo.bean.LiveCallBean;
import com.valnorix.ijo.bean.MatchSuccessInfo;
import com.valnorix.ijo.bean.OpenCardBean;
import com.valnorix.ijo.bean.SocketBaseBean;
import com.valnorix.app.utils.MatchStateManager;
import com.valnorix.app.utils.ActivityCollector;
import com.valnorix.app.utils.CallStatusUtils;
import com.valnorix.app.utils.LevelUtils;
import com.valnorix.app.utils.CallOverlayManager;
import com.valnorix.app.utils.UserInfoCache;

import swb.ijp.widget.AvatarView;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发起通话
 * 通过socket监听对方消息
 */
public class InviteCallActivity extends BaseActivity {

    @BindView(R.id.call_type_tv)
    TextView tvCallType;
    @BindView(R.id.head_img)
    ImageView imgHead;
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.tv_id)
    TextView tv_id;
    @BindView(R.id.iv_follow)
    ImageView ivFollow;
    @BindView(R.id.head_img_small)
    AvatarView imgHeadSmall;
    @BindView(R.id.nick_name_tv)
    TextView tvNickName;
    @BindView(R.id.cancel_call_tv)
    TextView tvCancelCall;
    @BindView(R.id.calling_tv)
    TextView tvCalling;
    @BindView(R.id.tips_tv)
    TextView tvTips;

    public String CTAG = "InviteCallActivity0";

    /**
     * Copied out of the LiveCallBean in initViews, where toUid and level are reassigned to
     * whichever of fromUser or toUser is not the current user; waitSeconds must hold a decimal
     * integer because initData parses it.
     */
    private String callId, roomType, avatarUrl, nickName, toUid, waitSeconds, level;
    /**
     * hungUp becomes true once a cancel is sent, peerOffline once the wait timer has run out, and
     * following mirrors whether the current user follows the other party while also blocking
     * repeat follow requests.
     */
    private boolean hungUp, peerOffline, following;
    private String otherSex;

    /* 被叫未响应时，等待时间结束后自动取消呼叫*/
    private CountDownTimer countDownTimer;
    /* 播放完成后关闭当前页面*/
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Passed to playHangUpThen on every cancel path, so the page closes only after the
            // hang-up sound ends.
            finish();
        }
    };


    @Override
    public void initPreData() {
        super.initPreData();
        // Keeps the screen on for as long as this window waits for an answer.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides any floating call overlay before the ring tone starts, so only this screen
        // represents the call.
        CallOverlayManager.getInstance(this).dismiss();
        MatchStateManager.getInstance().playRingTone();
    }

    @Override
    public void initData() {
        super.initData();
        // Both images load the same resized URL, blurred for the background and plain for the
        // small avatar; this and every field used below come from initViews, so this method
        // depends on initViews having run first.
        ImageLoader.with(this)
                .load(avatarUrl)
                .transform(new ImageTransformation[]{new BlurTransformation(this, 1)})
                .crossFade(500)
                .into(imgHead);

        ImageLoader.with(this)
                .load(avatarUrl)
                .crossFade(300)
                .into(imgHeadSmall);
        // roomType "0" selects the video label, and any other value, including null, shows the
        // voice label.
        if (String.valueOf(0).equals(roomType)) {
            tvCallType.setText("视频通话");
        } else {
            tvCallType.setText("语音通话");
        }
        tvNickName.setText(nickName);
        if (!TextUtils.isEmpty(level)) {
            tv_level.setText(level);
            tv_level.setBackgroundResource(LevelUtils.getLevelBackground(otherSex, level));
        }
        if (!TextUtils.isEmpty(toUid)) {
            tv_id.setText("ID:" + toUid);
        }
        // Finds the other party by comparing the stored user_uid with the caller's uid; the level
        // badge is hidden only when that party's sex is "2" and the stored gender is "1", and
        // shown in every other case.
        if (TextUtils.equals(UserPrefs.getInstance().getString("user_uid", ""), liveCall.getFromUser().getUid())) {
            //toUser是对方
            if (liveCall.getToUser().getSex().equals("2") && TextUtils.equals("1", UserPrefs.getInstance().getString("gender", ""))) {
                tv_level.setVisibility(View.GONE);
            } else {
                tv_level.setVisibility(View.VISIBLE);
            }
        } else {
            //fromUser是对方
            if (liveCall.getFromUser().getSex().equals("2") && TextUtils.equals("1", UserPrefs.getInstance().getString("gender", ""))) {
                tv_level.setVisibility(View.GONE);
            } else {
                tv_level.setVisibility(View.VISIBLE);
            }
        }
        // Example: waitSeconds "30" gives a 30000 ms timer with empty 1000 ms ticks; after 30 s it
        // sends the cancel and then sets peerOffline, which lets a later refusal message show the
        // offline tip instead of the busy one.
        countDownTimer = new CountDownTimer(Integer.valueOf(waitSeconds) * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                requestLoginGift();
                peerOffline = true;
            }
        };
        countDownTimer.start();

        handler = new Handler();
        dotsTask = new CallingAnimator();
        // The first dots frame appears after 300 ms, and the runnable then reposts itself until
        // onDestroy or a refusal message removes it.
        handler.postDelayed(dotsTask, 300);
    }

    private Handler handler;
    private CallingAnimator dotsTask;
    private int dotIndex = 0;

    /**
     * Cycles dotIndex 0, 1, 2, 0 and shows one, two or three dots padded with spaces to the same
     * width, so the text does not shift; one full cycle takes 900 ms.
     */
    private class CallingAnimator implements Runnable {
        @Override
        public void run() {
            switch (dotIndex) {
                case 0:
                    tvCalling.setText("正在呼叫.  ");
                    break;
                case 1:
                    tvCalling.setText("正在呼叫.. ");
                    break;
                case 2:
                    tvCalling.setText("正在呼叫...");
                    break;
                default:
                    break;
            }
            dotIndex++;
            if (3 == dotIndex) {
                dotIndex = 0;
            }
            handler.postDelayed(this, 300);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The intent must carry a LiveCallBean under "liveCallBean" with data, fromUser and toUser
        // set, since every line below dereferences it.
        liveCall = (LiveCallBean) getIntent().getSerializableExtra("liveCallBean");
        toUid = liveCall.getToUser().getUid();
        // Appends an image-processing query that requests a resized copy 150 high for both avatar
        // views.
        avatarUrl = liveCall.getToUser().getAvatar() + "?x-oss-process=image/resize,h_150";
        nickName = liveCall.getToUser().getNickname();
        roomType = liveCall.getData().getRoomType();
        callId = liveCall.getData().getCallId();
        level = liveCall.getToUser().getLevel();
        waitSeconds = liveCall.getData().getApplyWait();
        // When the current user placed the call the other party is toUser; otherwise it is
        // fromUser, whose uid and level replace the toUser values read above.
        if (TextUtils.equals(UserPrefs.getInstance().getString("user_uid", ""), liveCall.getFromUser().getUid())) {
            //toUser是对方
            otherSex = liveCall.getToUser().getSex();
            toUid = liveCall.getToUser().getUid();
        } else {
            //fromUser是对方
            otherSex = liveCall.getFromUser().getSex();
            toUid = liveCall.getFromUser().getUid();
            level = liveCall.getFromUser().getLevel();
        }

        // Runs after toUid is final so the follow-status query uses the other party's uid.
        initBaseLayout();
    }

    @Override
    public int getLayoutId() {
        return R.layout.invite_call_activity;
    }

    @OnClick(R.id.cancel_call_tv)
    public void cancelCall() {
        // Takes the same path as the back key: send the cancel request and close once the hang-up
        // sound finishes.
        requestSignInList();

    }

    @OnClick(R.id.iv_follow)
    public void follow() {
        // following is set before the response arrives so repeated taps send one request; the
        // request callback resets it to false on failure or a non-zero code.
        if (!following) {
            requestRegisterCoupon();
            following = true;
        }
    }

    /**
     * Posts to_uid to the openCard endpoint; on code "0", an is_attention of "1" hides the follow
     * icon and sets following, and any other value shows it. Failures and other codes leave both
     * unchanged.
     */
    public void initBaseLayout() {
        //初始化是否关注
        HashMap<String, String> map = new HashMap<>();
        map.put("to_uid", String.valueOf(toUid));
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<OpenCardBean>>() {
                }.getType();
                BaseBean<OpenCardBean> followBaseBean = (BaseBean<OpenCardBean>) jsonParser.fromJson((String) result, type);
                if ("0".equals(followBaseBean.getCode())) {
                    if (followBaseBean.getData().getIs_attention().equals("1")) {
                        ivFollow.setVisibility(View.GONE);
                        following = true;
                    } else {
                        ivFollow.setVisibility(View.VISIBLE);
                        following = false;
                    }
                }
            }

            @Override
            public void onFail(Object error) {
            }
        }, "post", map, "groupchat/Room/openCard");
    }

    private void requestRegisterCoupon() {
        // Posts to_uid to the follow endpoint; code "0" hides the follow icon, while any other
        // code or a failure clears following so the user can tap again.
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<AttentionBean>>() {
                }.getType();
                BaseBean<AttentionBean> followBaseBean = (BaseBean<AttentionBean>) jsonParser.fromJson((String) result, type);
                if (followBaseBean.getCode().equals("0")) {
                    ivFollow.setVisibility(View.GONE);
                } else {
                    following = false;
                }
            }

            @Override
            public void onFail(Object error) {
                following = false;
            }
        }, "post", receiveMonthlyReward(), "api/User.Attention/add");
    }

    private HashMap<String, String> receiveMonthlyReward() {
        // Builds the single-entry to_uid parameter map used by the follow request.
        HashMap<String, String> map = new HashMap<>();
        map.put("to_uid", toUid);
        return map;
    }

    /**
     * 功能 取消呼叫并关闭窗口
     */
    private void requestSignInList() {
        // Sends the cancel request and plays the hang-up sound, and completionListener closes the
        // page when the sound ends.
        requestLoginGift();
        MatchStateManager.getInstance().playHangUpThen(completionListener);
    }

    private HashMap<String, Object> claimIntegral() {
        // Builds the call_id parameter map that identifies this call to the cancel endpoint.
        HashMap<String, Object> map = new HashMap<>();
        map.put("call_id", callId);
        return map;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            // Cancelling the timer stops onFinish from sending a cancel after the page is gone.
            countDownTimer.cancel();
            waitSeconds = null;
        }
        if (handler != null) {
            // Removing all callbacks stops CallingAnimator from reposting itself and touching
            // views after destruction.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        MatchStateManager.getInstance().release();
        ActivityCollector.remove(this);
    }

    /**
     * 返回键:
     * 关闭窗口，通知服务器已取消
     */
    @Override
    public void onBackPressed() {
        requestSignInList();
    }

    private void requestLoginGift() {
        // Set before the request so refusal messages that arrive afterwards are ignored unless
        // peerOffline is also set. A response with code "0" finishes the page at once, while
        // failures are ignored and the page closes through completionListener instead.
        hungUp = true;
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                JsonParser jsonParser = new JsonParser();
                BaseBean info = jsonParser.fromJson((String) result, BaseBean.class);
                if ("0".equals(info.getCode())) {
                    finish();
                }
            }

            @Override
            public void onFail(Object error) {
            }
        }, "post", claimIntegral(), "api/Room.live/cancel");
        MatchStateManager.getInstance().playHangUpThen(completionListener);
    }

    private LiveCallBean liveCall;

    /**
     * 被呼叫者 拒绝或取消信令消息，本端停止呼叫等待
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancelCall(SocketBaseBean<CallCancelBean> result) {
        // Proceeds while the call is still ringing or after the wait timer expired; after a user
        // cancel (hungUp true, peerOffline false) the message is ignored. Only the "home.cancel"
        // and "live.refuse" types change the screen.
        if (!hungUp || peerOffline) {
            String returnType = result.getType();
            if (returnType.equals("home.cancel") || returnType.equals("live.refuse")) {
                MatchStateManager.getInstance().stop();
                tvTips.setVisibility(View.VISIBLE);
                // peerOffline is set only by the wait timer, so the offline tip appears only after
                // a timeout, and otherwise the busy tip is shown.
                if (peerOffline) {
                    tvTips.setText(R.string.user_offline_tips);
                } else {
                    tvTips.setText(R.string.user_busy_tips);
                }
                handler.removeCallbacks(dotsTask);
                tvCalling.setVisibility(View.GONE);
                MatchStateManager.getInstance().playHangUpThen(completionListener);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void agreeCall(MatchSuccessInfo result) {
        Log.e("dev", "tst_InviteCallActivity");
        // Only an event that passes isRapidClick stops the ring and opens a room, so a burst of
        // matching events starts one room screen.
        if (!CallStatusUtils.isRapidClick()) {
            MatchStateManager.getInstance().stop();
            Intent intent = new Intent();
            // Video calls (roomType "0") send anchors to LiveAnchorActivity and others to
            // LiveRoomActivity, reporting the room id either way; any other roomType always opens
            // LiveRoomActivity, and the MatchSuccessInfo is forwarded as "matchInfo".
            if (String.valueOf(0).equals(roomType)) {
                if (UserInfoCache.getInstance().isAnchor()) {
                    Log.e("TAG", "我是主播");
                    intent.setClass(this, LiveAnchorActivity.class);
                    ApiDispatcher.getInstance().reportAppClickWithNote("100", "主播准备进入房间2:" + result.getType(), result.getData().getRoomId());
                } else {
                    Log.e("TAG", "我是用户");
                    intent.setClass(this, LiveRoomActivity.class);
                    ApiDispatcher.getInstance().reportAppClickWithNote("100", "用户准备进入房间2:" + result.getType(), result.getData().getRoomId());
                }
            } else {
                intent.setClass(this, LiveRoomActivity.class);
            }
            intent.putExtra("matchInfo", result);
            startActivity(intent);
            Log.e("TAG", "从JH进来的");

            // Anchors also dismiss the floating view before this screen finishes.
            if (UserInfoCache.getInstance().isAnchor()) {
                FloatingViewManager.getInstance().dismiss();
            }
            finish();
        }
    }
}
