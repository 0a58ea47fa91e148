/*
 * Runs the incoming-call screen, where the user answers or refuses a call described by a
 * LiveCallBean passed in the intent. initViews copies the caller, call and room fields into
 * members, and initListeners uses them to fill the views and to send two profile requests: one for
 * the local user, which decides the recharge tip, and one for the other party, which decides the
 * tag row. Answering asks for camera and audio permission, then posts homeAgree; refusing posts
 * homeRefuse, plays a hang-up sound and closes. A socket cancel event with the same call id also
 * plays the hang-up sound and closes the screen. A successful answer records the other party's uid
 * and the answer time in preference lists that survive across instances.
 */
package swb.ijp.chat;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.CallCancelBean;
import com.valnorix.ijo.bean.LiveCallBean;
import com.valnorix.ijo.bean.SocketBaseBean;
import com.valnorix.ijo.bean.UserInfoBean;
import com.valnorix.app.utils.MatchStateManager;
import com.valnorix.app.utils.LogUtils;
import com.valnorix.app.utils.LevelUtils;
import com.valnorix.app.utils.PermissionRequester;
import com.valnorix.app.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import swb.ijp.ui.AvatarView;

/**
 * 接听界面
 */

public class FillCallActivity extends BaseActivity {

    @BindView(R.id.call_type_tv)
    TextView callTypeTv;
    @BindView(R.id.tips_tv)
    TextView tv_tips;
    @BindView(R.id.nick_name_tv)
    TextView nickNameTv;
    @BindView(R.id.head_img)
    AvatarView headImg;
    @BindView(R.id.refuse_tv)
    TextView refuseTv;
    @BindView(R.id.agree_tv)
    TextView agreeTv;
    @BindView(R.id.img_call_guide)
    ImageView img_call_guide;

    @BindView(R.id.img_call_video_minimize)
    ImageView img_call_video_minimize;
    @BindView(R.id.tv_level)
    TextView tv_level;

    @BindView(R.id.tv_id)
    TextView tv_id;

    @BindView(R.id.img_call_tips)
    ImageView img_call_tips;
    @BindView(R.id.nick_name_layout)
    LinearLayout nickNameLayout;
    private String nickname;
    private String avatarUrl;
    private String sex;
    private String level;
    public String CTAG = "FindCallActivity0";
    private String targetUid;
    private String userType;
    private String callId;
    private String anchorUid;
    private String userUid;
    private String applyWait;
    private String note;
    private String roomOpenCamera;
    private String roomType;
    private String fromUserType;
    /**
     * Read from the "liveCallBean" intent extra; initViews dereferences its from-user and data
     * parts without null checks, so the extra must be present and complete.
     */
    private LiveCallBean liveCallBean;
    /**
     * Set before the refuse request goes out so that cancelCall ignores a later socket cancel for
     * this call and does not schedule a second hang-up playback.
     */
    private boolean refused;

    @BindView(R.id.tv_accept_engagement)
    TextView tvAcceptEngagement;
    @BindView(R.id.tv_accept_livetogether)
    TextView tvAcceptLivetogether;
    @BindView(R.id.tv_accept_divorce)
    TextView tvAcceptDivorce;

    @BindView(R.id.ll_anchor_tag)
    LinearLayout llAnchorTag;

    @Override
    protected void initViews() {
        super.initViews();
        liveCallBean = (LiveCallBean) getIntent().getSerializableExtra("liveCallBean");
        roomOpenCamera = PrefsCache.getInstance().getString("room_open_camera", "0");
        userType = UserPrefs.getInstance().getString("userType", "");
        // This caller value is a default only; the branch below always overwrites targetUid with
        // the other party's uid.
        targetUid = liveCallBean.getFromUser().getUid();
        avatarUrl = liveCallBean.getFromUser().getAvatar() + "?x-oss-process=image/resize,h_150";
        fromUserType = liveCallBean.getFromUser().getUser_type();
        nickname = liveCallBean.getFromUser().getNickname();
        roomType = liveCallBean.getData().getRoomType();
        callId = liveCallBean.getData().getCallId();
        applyWait = liveCallBean.getData().getApplyWait();
        anchorUid = liveCallBean.getData().getAnchor_uid();
        userUid = liveCallBean.getData().getUser_uid();
        note = liveCallBean.getData().getNote();
        level = liveCallBean.getFromUser().getLevel();
        // Picks the other party by comparing the stored local uid with the caller's uid: if they
        // match, this device placed the call and the other party is toUser; otherwise it is
        // fromUser. Only sex and targetUid follow this choice; nickname, avatar and level always
        // come from fromUser.
        if (TextUtils.equals(UserPrefs.getInstance().getString("user_uid", ""), liveCallBean.getFromUser().getUid())) {
            sex = liveCallBean.getToUser().getSex();
            targetUid = liveCallBean.getToUser().getUid();
        } else {
            sex = liveCallBean.getFromUser().getSex();
            targetUid = liveCallBean.getFromUser().getUid();
        }
    }

    /**
     * Loaded once when the instance is built; saveCallRecords changes these lists in place and
     * writes them back under the same keys.
     */
    List<Long> callTimes = PrefsCache.getInstance().getList("call_time_list", Long.class);
    List<String> callIds = PrefsCache.getInstance().getList("call_id_list", String.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets the shared match state for this screen; onDestroy calls stop on the same manager.
        MatchStateManager.getInstance().reset();

        // Posted sticky, so subscribers that register after this point still receive the
        // SubscriberIndex marker.
        EventBus.getDefault().postSticky(new SubscriberIndex());
        // Created here because the answer click needs it to request camera and audio permission.
        callHelper = new PermissionRequester(this);
    }

    /**
     * Asks getInfo about the uid passed in (the local user, from initListeners) and sets the
     * recharge tip. A recharge_total above zero hides the tip. Zero or null shows it only when
     * userType is "1" and roomOpenCamera is not "1". Example: "0", userType "1", camera "0" gives
     * VISIBLE, while "12.5" gives GONE. A code other than "0" or a failed request leaves the view
     * unchanged.
     */
    private void agreeCall2(String uid) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("to_uid", uid);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                String response = (String) o;
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> baseBean = parser.fromJson(response, type);
                String revCode = baseBean.getCode();
                if ("0".equals(revCode)) {
                    UserInfoBean data = baseBean.getData();
                    if (data.getRecharge_total() != null) {
                        if (Double.parseDouble(data.getRecharge_total()) > 0D) {
                            img_call_tips.setVisibility(View.GONE);
                        } else {
                            if (userType.equals("1")) {
                                if (TextUtils.equals("1",roomOpenCamera)){
                                    img_call_tips.setVisibility(View.GONE);
                                }else {
                                    img_call_tips.setVisibility(View.VISIBLE);
                                }

                            } else {
                                img_call_tips.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        if (userType.equals("1")) {
                            if (TextUtils.equals("1",roomOpenCamera)){
                                img_call_tips.setVisibility(View.GONE);
                            }else {
                                img_call_tips.setVisibility(View.VISIBLE);
                            }
                        } else {
                            img_call_tips.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", map, "api/User.Info/getInfo");
    }
    /**
     * Asks getInfo about the other party and shows the tag row. The row is hidden when all three
     * fields are empty. Otherwise each tag appears when its field equals the literal shown.
     * Example: accept_appointment "接受" with the other two fields empty shows the row with only the
     * engagement tag.
     */
    private void homeAgreeCall(String uid) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("to_uid", uid);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                String response = (String) o;
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> baseBean = parser.fromJson(response, type);
                String revCode = baseBean.getCode();
                if ("0".equals(revCode)) {
                    UserInfoBean data = baseBean.getData();
                    String dating = data.getDating();
                    String premarital_cohabitation = data.getPremarital_cohabitation();
                    String accept_appointment = data.getAccept_appointment();
                    if (TextUtils.isEmpty(accept_appointment) && TextUtils.isEmpty(premarital_cohabitation) && TextUtils.isEmpty(dating)) {
                        llAnchorTag.setVisibility(View.GONE);

                    } else {
                        llAnchorTag.setVisibility(View.VISIBLE);
                        tvAcceptEngagement.setVisibility("接受".equals(accept_appointment) ? View.VISIBLE : View.GONE);
                        tvAcceptLivetogether.setVisibility("接受".equals(premarital_cohabitation) ? View.VISIBLE : View.GONE);
                        tvAcceptDivorce.setVisibility("离异".equals(dating) ? View.VISIBLE : View.GONE);
                    }
                }
            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", map, "api/User.Info/getInfo");
    }


    /**
     * Relies on the fields that initViews fills, especially targetUid, nickname, note and level,
     * so initViews must run first. Both network calls return asynchronously and update their views
     * later.
     */
    @Override
    public void initListeners() {
        super.initListeners();
        agreeCall2(UserPrefs.getInstance().getString("user_uid", ""));
        homeAgreeCall(targetUid);
        nickNameTv.setText(nickname);
        ImageLoader.with(this).load(avatarUrl).placeholder(R.mipmap.default_head).into(headImg);
        tv_tips.setText(note);
        // The stored "call_guide" flag is set by minimize or callGuide; once it is true, the guide
        // overlay stays hidden on later calls.
        if (PrefsCache.getInstance().getBoolean("call_guide", false)) {
            img_call_guide.setVisibility(View.GONE);
        }
        // A userType of "2" also hides the guide and the minimize button, whatever the stored flag
        // says.
        if (userType.equals("2")){
            img_call_guide.setVisibility(View.GONE);
            img_call_video_minimize.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(level)) {
            tv_level.setText(level);
            // The badge background depends on the other party's sex but on the caller's level.
            tv_level.setBackgroundResource(LevelUtils.getLevelBackground(sex, level));
        }
        if (!TextUtils.isEmpty(targetUid)){
            tv_id.setText( "ID:" + targetUid);
        }
    }


    /**
     * Marks the guide as seen, then checks the overlay permission. If it is missing, a toast
     * appears and the system settings page for this package opens with request code 0. If the
     * permission is already granted, nothing else happens here.
     */
    @RequiresApi(api = 23)
    @OnClick(R.id.img_call_video_minimize)
    public void minimize() {
        PrefsCache.getInstance().putBoolean("call_guide", true);
        img_call_guide.setVisibility(View.GONE);
        // 检查当前是否没有悬浮窗权限
        if (!Settings.canDrawOverlays(this)) {
            Toast.makeText(this, "当前无权限，请授权", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 0);

        }
    }

    @Override
    @RequiresApi(api = 23)
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 如果请求码是0
        if (requestCode == 0) {
            // 检查是否已经拥有悬浮窗权限
            Settings.canDrawOverlays(this);
        }
    }

    /**
     * Both branches hide the guide. The flag is written only when it was not already true.
     */
    @OnClick(R.id.img_call_guide)
    public void callGuide() {
        if (!PrefsCache.getInstance().getBoolean("call_guide", false)) {
            PrefsCache.getInstance().putBoolean("call_guide", true);
            img_call_guide.setVisibility(View.GONE);
        } else {
            img_call_guide.setVisibility(View.GONE);
        }
    }

    /**
     * Pairs with the reset in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MatchStateManager.getInstance().stop();
        EventBus.getDefault().unregister(CallScreen.UserLiveCallEvent.class);
    }

    PermissionRequester callHelper;

    /**
     * The accept path calls agreeCall only after both permissions are granted; a denial leaves the
     * screen open. The refuse path sends call_id to homeRefuse, ignores its result, schedules the
     * hang-up sound whose completion also calls finish, and finishes straight away.
     */
    @OnClick({R.id.agree_tv, R.id.refuse_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.agree_tv:
                callHelper.requestCameraAndAudioPermission(new PermissionRequester.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        agreeCall();
                    }

                    @Override
                    public void onDenied() {
                    }
                });
                break;
            case R.id.refuse_tv:
                refused = true;
                LogUtils.log("onViewClicked()", callId + "=callId");
                ApiDispatcher.getInstance().request(new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                    }

                    @Override
                    public void onFail(Object o) {
                    }
                }, "post", requestRegisterCoupon(), "api/room.Live/homeRefuse");
                MatchStateManager.getInstance().playHangUpThen(onCompletionListener);
                finish();
                break;
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Saves the latest focus state under "is_hasfocus" each time it changes.
        PrefsCache.getInstance().putBoolean("is_hasfocus", hasFocus);
        LogUtils.log("onWindowFocusChanged()", hasFocus + "=hasFocus");
    }

    /**
     * Runs on the main thread. It acts only when the nested call id equals this screen's callId
     * and the type is "home.cancel"; other call ids and other types are ignored. The screen then
     * closes from onCompletionListener once the hang-up sound ends.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancelCall(SocketBaseBean<CallCancelBean> socketBaseBean) {
        if (refused) {
            return;
        }
        String type = socketBaseBean.getType();
        String callIdFromSocket = socketBaseBean.getData().getData().getCallId();
        if (callIdFromSocket.equals(callId)) {
            if (type.equals("home.cancel")) {
                MatchStateManager.getInstance().playHangUpThen(onCompletionListener);
            }
        }
    }

    /**
     * Builds the request body for homeRefuse, which holds just the call id.
     */
    private HashMap<String, Object> requestRegisterCoupon() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("call_id", callId);
        return map;
    }

    /**
     * Empty marker type, posted sticky in onCreate. As an inner class, each instance keeps a
     * reference to its activity.
     */
    public class SubscriberIndex {


    }

    /**
     * Closes the screen when the hang-up playback finishes; it is passed to playHangUpThen from
     * both the refuse path and cancelCall.
     */
    private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            finish();
        }
    };

    /**
     * Posts homeAgree with the call id. Code "0" records the call, posts the "close_activity"
     * event, stores the code and closes. Codes "1026" and "1027" store the code, show the server
     * message and close. Any other code shows the message and closes without storing it. A failed
     * request only shows a network toast, so the user can tap answer again.
     */
    private void agreeCall() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("call_id", callId);
        LogUtils.log("agreeCall()", "mCallId=" + callId);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                String response = (String) o;
                JsonParser parser = new JsonParser();
                BaseBean baseBean = parser.fromJson(response, BaseBean.class);
                String code = baseBean.getCode();
                if ("0".equals(code)) {
                    recordCall();
                    EventBus.getDefault().post("close_activity");
                    PrefsCache.getInstance().putString("find_call_ond_day_code", baseBean.getCode());
                    finish();
                } else if ("1026".equals(code) || "1027".equals(code)) {
                    PrefsCache.getInstance().putString("find_call_ond_day_code", baseBean.getCode());
                    ToastUtils.showToast(FillCallActivity.this, baseBean.getMsg());
                    finish();
                } else {
                    ToastUtils.showToast(FillCallActivity.this, baseBean.getMsg());
                    finish();
                }
            }

            @Override
            public void onFail(Object o) {
                ToastUtils.showToast(FillCallActivity.this, "请检查网络并重试！");
            }
        }, "post", map, "api/Room.Live/homeAgree");
    }

    private void recordCall() {
        saveCallRecords();
    }

    /**
     * Both windows are measured from the time of the previous recorded call, not from the first
     * entry in each list. Daily list: after 24 hours (86,400,000 ms) it restarts with this uid;
     * otherwise the uid is added unless already present. Hourly list: after 1 hour (3,600,000 ms)
     * it restarts with the current time; otherwise the time is appended while fewer than 5 entries
     * exist. Example: a previous call 30 minutes ago with 5 times stored adds nothing, yet the
     * reference time still moves to now.
     */
    public void saveCallRecords() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastCallDayTime >= 24 * 60 * 60 * 1000L) {// 超过24小时重新记录
            callIds.clear();
            callIds.add(targetUid);
            PrefsCache.getInstance().putList("call_id_list", callIds);
        } else if (!callIds.contains(targetUid)) {
            callIds.add(targetUid);
            PrefsCache.getInstance().putList("call_id_list", callIds);
        }
        lastCallDayTime = currentTimeMillis;
        if (currentTimeMillis - lastCallHourTime >= 60 * 60 * 1000L) {// 超过1小时重新记录
            callTimes.clear();
            callTimes.add(currentTimeMillis);
            PrefsCache.getInstance().putList("call_time_list", callTimes);
        } else if (callTimes.size() < 5) {// 1小时内最多记录5次
            callTimes.add(currentTimeMillis);
            PrefsCache.getInstance().putList("call_time_list", callTimes);
        }
        lastCallHourTime = currentTimeMillis;
        // Stored so that the next instance's lastCallHourTime and lastCallDayTime start from this
        // call.
        PrefsCache.getInstance().putLong("call_last_time", currentTimeMillis);
    }

    /**
     * Both fields start from the same stored key, which defaults to 0. With nothing stored, the
     * first call always resets both lists.
     */
    private long lastCallHourTime = PrefsCache.getInstance().getLong("call_last_time", 0);
    private long lastCallDayTime = PrefsCache.getInstance().getLong("call_last_time", 0);

    @Override
    public int getLayoutId() {
        return R.layout.activity_fill_call;
    }

}
