/*
 * Runs the ringing screen for a voice or video call described by the LiveCallBean passed in the
 * intent, and lets the user answer or refuse it. When the screen is set up, it reads the call and
 * caller fields from that bean, starts the ring tone and a wait timer that refuses the call when
 * it runs out, and sends several getInfo and openCard requests whose callbacks adjust the hints,
 * tags and follow icon. Answering asks for the needed permissions and then calls the home or live
 * agree endpoint. The screen changes room or closes only when an EventBus event arrives, either
 * MatchSuccessInfo or a cancel, or when the hang-up sound that follows a successful refusal
 * completes. The flags following and refused are shared between the click handlers and the
 * asynchronous callbacks, so a repeated tap or a late cancel event does not send a second request.
 */
package swb.ijp.chat;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.BlurTransformation;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ImageTransformation;
import cn.valnorix.api.JsonConverter;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.ScreenUtils;
import cn.valnorix.api.SharedPrefsHelper;
import cn.valnorix.api.TypeHolder;
import cn.valnorix.api.UserPrefs;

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
import com.valnorix.ijo.bean.UserInfoBean;
import com.valnorix.app.utils.MatchStateManager;
import com.valnorix.app.utils.LevelUtils;
import com.valnorix.app.utils.PermissionRequester;
import com.valnorix.app.utils.DateUtils;
import com.valnorix.app.utils.ToastUtils;
import com.valnorix.app.utils.UserInfoCache;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import swb.ijp.widget.AvatarView;

/**
 * Views are bound by ButterKnife, so they can only be used once the base activity has bound the
 * layout, which is before initData runs.
 */
public class CallScreen extends BaseActivity {

    @BindView(R.id.head_img)
    ImageView imgHead;
    //呼叫类型
    @BindView(R.id.call_type_tv)
    TextView tvCallType;

    @BindView(R.id.head_img_small)
    AvatarView imgHeadSmall;
    @BindView(R.id.img_call_video_minimize)
    ImageView img_call_video_minimize;
    @BindView(R.id.img_call_tips)
    ImageView img_call_tips;
    @BindView(R.id.img_call_guide)
    ImageView img_call_guide;
    @BindView(R.id.iv_call_tip_safe)
    ImageView iv_call_tip_safe;
    @BindView(R.id.iv_follow)
    ImageView ivFollow;
    @BindView(R.id.lnly_call_tag)
    LinearLayout llCallTag;
    @BindView(R.id.tv_accept_tag1)
    TextView tvAcceptTag1;
    @BindView(R.id.tv_accept_tag2)
    TextView tvAcceptTag2;

    @BindView(R.id.nick_name_tv)
    TextView tvNickName;

    //被叫标句文字
    @BindView(R.id.tips_tv)
    TextView tipsTv;
    @BindView(R.id.refuse_tv)
    TextView tvRefuse;

    @BindView(R.id.tv_tag_free)
    TextView tv_tag_free;
    @BindView(R.id.tv_free_text)
    TextView tv_free_text;
    @BindView(R.id.tv_id)
    TextView tv_id;

    //接听
    @BindView(R.id.agree_tv)
    TextView tvAnswer;
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.tv_accept_divorce)
    TextView tvAcceptDivorce;
    @BindView(R.id.tv_accept_engagement)
    TextView tvAcceptEngagement;
    @BindView(R.id.tv_accept_livetogether)
    TextView tvAcceptLivetogether;
    @BindView(R.id.ll_anchor_tag)
    LinearLayout llAnchorTag;
    @BindView(R.id.lnly_call_free)
    LinearLayout lnly_call_free;
    /**
     * 对方交互数据
     */
    private String anchorUid;
    private String userUid;
    private String note;
    private String noteTag;
    private String sex;
    /**
     * Starts as the caller uid and is then replaced in initViews by whichever side of the call is
     * not the logged-in user; the openCard, getInfo and follow requests all target it.
     */
    private String peerUid;
    /**
     * Created in initData and cancelled in onDestroy; if it runs out, refuse is called on the
     * user's behalf.
     */
    private CountDownTimer countDownTimer;
    private String avatarUrl;
    private String nickName;
    private PermissionRequester callHelper;
    /**
     * Must be present in the intent: initViews dereferences it without a null check.
     */
    private LiveCallBean liveCallBean;
    //是否是语音对话
    private String roomType;
    /**
     * Read with Integer.valueOf, so the bean must supply a whole-number string, for example "30",
     * which gives a 30000 ms timer.
     */
    private String waitSeconds;
    private String userType;
    private String vipFlag;
    private String svipFlag;
    private String level;
    public String CTAG = "LiveCallAnswerActivity0";
    /**
     * True once the peer is known to be followed, or once a follow request has been sent; it is
     * cleared only when that request fails.
     */
    private boolean following;
    /**
     * Set by refuse so that cancelCall does not play the hang-up sound a second time for the same
     * call.
     */
    private boolean refused;
    private String coin;
    private String callId;
    /**
     * Copy of the stored "room_open_camera" preference, defaulting to "0"; the agreeCall2 callback
     * compares it with "1".
     */
    private String cameraOpen;

    /**
     * Keeps the display awake for as long as this screen is up, so the incoming call stays
     * visible.
     */
    @Override
    public void initPreData() {
        super.initPreData();
        ScreenUtils.keepScreenOn(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ring tone starts here and is stopped through MatchStateManager.release in onDestroy.
        MatchStateManager.getInstance().playRingTone();
        callHelper = new PermissionRequester(this);
        callHelper.restartApp(this, savedInstanceState);
        // Posted as sticky, so EventBus keeps the latest UserLiveCallEvent and hands it to
        // subscribers that register after this point.
        EventBus.getDefault().postSticky(new UserLiveCallEvent());
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Every field below comes from this single bean; the fromUser values fill the avatar,
        // nickname, level and VIP fields whichever side of the call the local user is on.
        liveCallBean = (LiveCallBean) getIntent().getSerializableExtra("liveCallBean");
        peerUid = liveCallBean.getFromUser().getUid();
        // Appends a resize query to the avatar address, so both image views load the same smaller
        // image.
        avatarUrl = liveCallBean.getFromUser().getAvatar() + "?x-oss-process=image/resize,h_150";
        svipFlag = liveCallBean.getFromUser().getIs_svip();
        vipFlag = liveCallBean.getFromUser().getIs_vip();
        level = liveCallBean.getFromUser().getLevel();
        userType = liveCallBean.getFromUser().getUser_type();
        nickName = liveCallBean.getFromUser().getNickname();
        roomType = liveCallBean.getData().getRoomType();
        callId = liveCallBean.getData().getCallId();
        waitSeconds = liveCallBean.getData().getApplyWait();
        coin = liveCallBean.getData().getCoin();
        anchorUid = liveCallBean.getData().getAnchor_uid();
        userUid = liveCallBean.getData().getUser_uid();
        note = liveCallBean.getData().getNote();
        noteTag = liveCallBean.getData().getNote_tag();
        // When the stored user_uid equals the caller uid, the local user placed the call and the
        // peer is the callee. Example: user_uid "42" and caller "42" give peerUid = toUser uid and
        // the callee's sex; otherwise the caller's uid and sex are used.
        if (TextUtils.equals(UserPrefs.getInstance().getString("user_uid", ""), liveCallBean.getFromUser().getUid())) {
            sex = liveCallBean.getToUser().getSex();
            peerUid = liveCallBean.getToUser().getUid();
        } else {
            sex = liveCallBean.getFromUser().getSex();
            peerUid = liveCallBean.getFromUser().getUid();
        }
    }


    @Override
    public void initData() {
        super.initData();
        // Read before agreeCall2 is sent, because that request's callback compares cameraOpen with
        // "1" to decide on the tip image.
        cameraOpen = SharedPrefsHelper.getInstance().getString("room_open_camera", "0");
        // The large background is the same avatar drawn with a blur transform, with the sharp copy
        // in the small avatar view.
        ImageLoader.with(this).load(avatarUrl).transform(new ImageTransformation[]{new BlurTransformation(this, 1)}).override(500).into(imgHead);
        ImageLoader.with(this).load(avatarUrl).override(300).into(imgHeadSmall);
        // Sends the logged-in user's own uid, not peerUid, so the recharge total checked in the
        // callback belongs to the local user.
        agreeCall2(UserPrefs.getInstance().getString("user_uid", ""));
        // The level badge background depends on both the peer's sex and the level string, and is
        // only set when a level is present.
        if (!TextUtils.isEmpty(level)) {
            tv_level.setText(level);
            tv_level.setBackgroundResource(LevelUtils.getLevelIcon(sex, level));
        }
        // Room type "0" is treated as a video call and every other value, null included, as a
        // voice call; answer and agreeCall branch on the same test.
        if (String.valueOf(0).equals(roomType)) {
            tvCallType.setText("视频通话");
        } else {
            tvCallType.setText("语音通话");
        }

        tvNickName.setText(nickName);
        if (!TextUtils.isEmpty(peerUid)) {
            tv_id.setText("ID:" + peerUid);
        }
        // The level badge is hidden only when the peer's sex is "2" and the stored gender is "1";
        // each branch reads the peer from the side chosen in initViews.
        if (TextUtils.equals(UserPrefs.getInstance().getString("user_uid", ""), liveCallBean.getFromUser().getUid())) {
            if (liveCallBean.getToUser().getSex().equals("2") && TextUtils.equals("1", UserPrefs.getInstance().getString("gender", ""))) {
                tv_level.setVisibility(View.GONE);
            } else {
                tv_level.setVisibility(View.VISIBLE);
            }
        } else {
            if (liveCallBean.getFromUser().getSex().equals("2") && TextUtils.equals("1", UserPrefs.getInstance().getString("gender", ""))) {
                tv_level.setVisibility(View.GONE);
            } else {
                tv_level.setVisibility(View.VISIBLE);
            }
        }
        // The countdown uses onFinish alone: after waitSeconds * 1000 ms with no answer it calls
        // refuse, just as a tap on refuse would. onTick is left empty because no countdown is
        // shown.
        countDownTimer = new CountDownTimer(Integer.valueOf(waitSeconds) * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                refuse();
            }
        };
        countDownTimer.start();
        // Three cases: a non-empty noteTag shows the note in the free-call block (for non-anchors
        // only) and hides tipsTv. A null noteTag and an empty one both take the same path below,
        // where non-anchors see the note in tipsTv with an icon. Every anchor ends up with tipsTv
        // and the minimize, guide and safety images hidden.
        if (noteTag != null) {
            if (!TextUtils.isEmpty(noteTag)) {
                if (!UserInfoCache.getInstance().isAnchorUser()) {
                    lnly_call_free.setVisibility(View.VISIBLE);
                } else {
                    lnly_call_free.setVisibility(View.GONE);
                }
                tipsTv.setVisibility(View.GONE);
                tv_free_text.setText(note);
            } else {
                // Bounds must be set by hand because setCompoundDrawables, unlike the
                // intrinsic-bounds variant, draws nothing for a drawable whose bounds are empty.
                lnly_call_free.setVisibility(View.GONE);
                if (!UserInfoCache.getInstance().isAnchorUser()) {
                    tipsTv.setVisibility(View.VISIBLE);
                    tipsTv.setText(note);
                    Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.icon_meidou_call_tip);
                    assert drawable != null;
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tipsTv.setCompoundDrawables(null, null, drawable, null);
                    img_call_video_minimize.setVisibility(View.GONE);
                    img_call_guide.setVisibility(View.GONE);
                    iv_call_tip_safe.setVisibility(View.GONE);
                } else {
                    tipsTv.setVisibility(View.GONE);
                    img_call_video_minimize.setVisibility(View.GONE);
                    img_call_guide.setVisibility(View.GONE);
                    iv_call_tip_safe.setVisibility(View.GONE);
                }
            }
        } else {
            lnly_call_free.setVisibility(View.GONE);
            if (!UserInfoCache.getInstance().isAnchorUser()) {
                tipsTv.setVisibility(View.VISIBLE);
                tipsTv.setText(note);
                Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.icon_meidou_call_tip);
                assert drawable != null;
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tipsTv.setCompoundDrawables(null, null, drawable, null);
                img_call_video_minimize.setVisibility(View.GONE);
                img_call_guide.setVisibility(View.GONE);
                iv_call_tip_safe.setVisibility(View.GONE);
            } else {
                tipsTv.setVisibility(View.GONE);
                img_call_video_minimize.setVisibility(View.GONE);
                img_call_guide.setVisibility(View.GONE);
                iv_call_tip_safe.setVisibility(View.GONE);
            }
        }
        // Once the guide has been dismissed, the stored flag keeps it hidden on every later call.
        if (SharedPrefsHelper.getInstance().getBoolean("call_guide", false)) {
            img_call_guide.setVisibility(View.GONE);
        }
        // A tag list that is null or has fewer than two entries hides the tag row and loads the
        // peer's profile flags through homeAgreeCall instead. With two or more tags, non-anchors
        // see only the first two.
        List<String> call_tags = liveCallBean.getData().getCall_tags();
        if (call_tags == null || call_tags.size() < 2) {
            llCallTag.setVisibility(View.GONE);
            homeAgreeCall(peerUid);
        } else {
            if (!UserInfoCache.getInstance().isAnchorUser()) {
                llCallTag.setVisibility(View.VISIBLE);
                tvAcceptTag1.setText(call_tags.get(0));
                tvAcceptTag2.setText(call_tags.get(1));
            } else {
                llCallTag.setVisibility(View.GONE);
            }
        }
        // Fetches the follow state, so the follow icon is shown only when the peer is not already
        // followed.
        initBaseLayout();
    }

    /**
     * Posts to getInfo and, on code "0", shows or hides img_call_tips; a failure leaves the image
     * as the layout set it.
     */
    private void agreeCall2(String uid) {
        HashMap map = new HashMap<>();
        map.put("to_uid", uid);
        ApiDispatcher.getInstance().request(new ResultCallback() {
                                                @Override
                                                public void onSuccess(Object data) {
                                                    JsonConverter jsonParser = new JsonConverter();
                                                    Type type = new TypeHolder<BaseBean<UserInfoBean>>() {
                                                    }.getType();
                                                    BaseBean<UserInfoBean> baseBean = jsonParser.fromJson((String) data, type);
                                                    if ("0".equals(baseBean.getCode())) {
                                                        UserInfoBean userInfoBean = baseBean.getData();
                                                        // Example of the rule: a recharge total of "12.5"
                                                        // parses above 0 and hides the tip. "0", or a
                                                        // missing total, shows it to a non-anchor whose
                                                        // camera flag is not "1" and hides it otherwise.
                                                        // Anchors never see it. A non-numeric total makes
                                                        // parseDouble throw.
                                                        if (userInfoBean.getRecharge_total() != null) {
                                                            if (Double.parseDouble(userInfoBean.getRecharge_total()) > 0) {
                                                                img_call_tips.setVisibility(View.GONE);
                                                            } else {
                                                                if (!UserInfoCache.getInstance().isAnchorUser()) {
                                                                    if (TextUtils.equals("1", cameraOpen)) {
                                                                        img_call_tips.setVisibility(View.GONE);
                                                                    } else {
                                                                        img_call_tips.setVisibility(View.VISIBLE);
                                                                    }
                                                                } else {
                                                                    img_call_tips.setVisibility(View.GONE);
                                                                }
                                                            }

                                                        } else {
                                                            if (!UserInfoCache.getInstance().isAnchorUser()) {
                                                                if (TextUtils.equals("1", cameraOpen)) {
                                                                    img_call_tips.setVisibility(View.GONE);
                                                                } else {
                                                                    img_call_tips.setVisibility(View.VISIBLE);
                                                                }
                                                            } else {
                                                                img_call_tips.setVisibility(View.GONE);
                                                            }
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onFail(Object error) {

                                                }
                                            }, "post",
                map, "api/User.Info/getInfo");
    }

    /**
     * Posts to getInfo for the peer and uses three profile strings to set the visibility of the
     * anchor tag row and its labels.
     */
    private void homeAgreeCall(String uid) {
        HashMap map = new HashMap<>();
        map.put("to_uid", uid);
        ApiDispatcher.getInstance().request(new ResultCallback() {
                                                @Override
                                                public void onSuccess(Object data) {
                                                    JsonConverter jsonParser = new JsonConverter();
                                                    Type type = new TypeHolder<BaseBean<UserInfoBean>>() {
                                                    }.getType();
                                                    BaseBean<UserInfoBean> baseBean = jsonParser.fromJson((String) data, type);
                                                    if ("0".equals(baseBean.getCode())) {
                                                        UserInfoBean userInfoBean = baseBean.getData();
                                                        String mDating = userInfoBean.getDating();
                                                        String mPre = userInfoBean.getPremarital_cohabitation();
                                                        String mGa = userInfoBean.getAccept_appointment();
                                                        // The row is hidden only when all three values are
                                                        // empty. Otherwise each label appears only on an
                                                        // exact match: "接受" for the appointment and
                                                        // cohabitation fields, "离异" for the dating field. A
                                                        // row may therefore show with no label visible.
                                                        if (TextUtils.isEmpty(mGa) && TextUtils.isEmpty(mPre) && TextUtils.isEmpty(mDating)) {
                                                            llAnchorTag.setVisibility(View.GONE);
                                                        } else {
                                                            llAnchorTag.setVisibility(View.VISIBLE);
                                                            tvAcceptEngagement.setVisibility("接受".equals(mGa) ? View.VISIBLE : View.GONE);
                                                            tvAcceptLivetogether.setVisibility("接受".equals(mPre) ? View.VISIBLE : View.GONE);
                                                            tvAcceptDivorce.setVisibility("离异".equals(mDating) ? View.VISIBLE : View.GONE);
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onFail(Object error) {

                                                }
                                            }, "post",
                map, "api/User.Info/getInfo");
    }

    /**
     * Posts peerUid to openCard and uses is_attention to set following and the follow icon;
     * nothing changes if the request fails or the code is not "0".
     */
    public void initBaseLayout() {
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("to_uid", String.valueOf(peerUid));
        ApiDispatcher.getInstance().request(new ResultCallback() {
                                                @Override
                                                public void onSuccess(Object data) {
                                                    JsonConverter jsonParser = new JsonConverter();
                                                    Type type = new TypeHolder<BaseBean<OpenCardBean>>() {
                                                    }.getType();
                                                    BaseBean<OpenCardBean> baseBean = jsonParser.fromJson((String) data, type);
                                                    if ("0".equals(baseBean.getCode())) {
                                                        //0：没有关注；1：已关注
                                                        OpenCardBean openCardBean = baseBean.getData();
                                                        // Any value other than "1" counts as not followed
                                                        // and leaves the follow icon visible; a null value
                                                        // throws here.
                                                        if (openCardBean.getIs_attention().equals("1")) {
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
                                            }, "post",
                stringStringHashMap, "groupchat/Room/openCard");
    }

    //关注对方
    private void requestRegisterCoupon() {
        // Posts the map built by receiveMonthlyReward, which holds only to_uid = peerUid, to the
        // attention add endpoint.
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                JsonConverter jsonParser = new JsonConverter();
                Type type = new TypeHolder<BaseBean<AttentionBean>>() {
                }.getType();
                BaseBean<AttentionBean> baseBean = jsonParser.fromJson((String) data, type);
                // The follow icon is hidden only on code "0". A reply with any other code leaves
                // following true, so later taps send no new request.
                if (baseBean.getCode().equals("0")) {
                    ivFollow.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFail(Object error) {
                // A network failure clears following, so the next tap on the follow icon sends the
                // request again.
                following = false;
            }
        }, "post", receiveMonthlyReward(), "api/User.Attention/add");
    }

    /**
     * Builds the request body for the follow call: a single to_uid entry holding the peer uid.
     */
    private HashMap<String, String> receiveMonthlyReward() {
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("to_uid", peerUid);
        return stringStringHashMap;
    }

    /**
     * The tap marks the guide as seen and, when overlay permission is missing, opens the system
     * overlay settings for this package with request code 0, which onActivityResult checks.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick(R.id.img_call_video_minimize)
    public void minimize() {
        SharedPrefsHelper.getInstance().putBoolean("call_guide", true);
        img_call_guide.setVisibility(View.GONE);
        if (!Settings.canDrawOverlays(this)) {
            Toast.makeText(this, "当前无权限，请授权", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 0);
        }
    }


    @OnClick(R.id.iv_follow)
    public void follow() {
        // following is set before the server replies, so repeated taps send only one request. It
        // is reset if the request fails.
        if (!following) {
            requestRegisterCoupon();
            following = true;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Matches the request code 0 used when the overlay settings screen was opened from
        // minimize.
        if (requestCode == 0) {
            Settings.canDrawOverlays(this);
        }

    }

    /**
     * Both branches hide the guide; the flag is written only the first time, which also hides the
     * guide in initData on later calls.
     */
    @OnClick(R.id.img_call_guide)
    public void callGuide() {
        if (!SharedPrefsHelper.getInstance().getBoolean("call_guide", false)) {
            SharedPrefsHelper.getInstance().putBoolean("call_guide", true);
            img_call_guide.setVisibility(View.GONE);
        } else {
            img_call_guide.setVisibility(View.GONE);
        }
    }

    /**
     * A video room ("0") needs both camera and microphone permission, while a voice room needs
     * only the microphone; both routes end in answerListener.
     */
    @OnClick(R.id.agree_tv)
    public void answer() {
        if (String.valueOf(0).equals(roomType)) {
            callHelper.requestCameraAndAudioPermission(answerListener);
        } else {
            callHelper.requestRecordAudioPermission(answerListener);
        }
    }

    /**
     * Once permission is granted, the call kind picks the endpoint: "home.call" posts to homeAgree
     * and "live.call" to agree. Any other value only shows a toast and sends nothing. If
     * permission is denied, nothing happens and the call keeps ringing.
     */
    private PermissionRequester.PermissionCallback answerListener = new PermissionRequester.PermissionCallback() {
        @Override
        public void onGranted() {
            if (liveCallBean != null) {
                if (liveCallBean.getLiveCall().equals("home.call")) {
                    requestSignInList();
                } else if (liveCallBean.getLiveCall().equals("live.call")) {
                    claimIntegral();
                } else {
                    Toast.makeText(CallScreen.this, "对方已取消", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onDenied() {
        }
    };

    /**
     * Posts call_id to homeAgree behind a loading dialog, which is dismissed on both paths before
     * anything else runs.
     */
    private void requestSignInList() {
        showLoadingDialog();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object error) {
                dismissLoadingDialog();
                ToastUtils.showToast(getApplicationContext(), "请检查网络并重试！");
            }

            @Override
            public void onSuccess(Object data) {
                dismissLoadingDialog();
                JsonConverter jsonParser = new JsonConverter();
                BaseBean bean = jsonParser.fromJson((String) data, BaseBean.class);
                // Success posts the string "close_activity" on EventBus but does not finish this
                // screen; the room change happens in agreeCall when MatchSuccessInfo arrives. A
                // non-zero code shows the server message.
                if ("0".equals(bean.getCode())) {
                    EventBus.getDefault().post("close_activity");
                } else {
                    ToastUtils.showToast(getApplicationContext(), bean.getMsg());
                }
            }
        }, "post", requestLoginGift(), "api/Room.Live/homeAgree");
    }

    /**
     * Same flow as requestSignInList but for live calls, posting call_id to the agree endpoint.
     */
    private void claimIntegral() {
        showLoadingDialog();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object error) {
                dismissLoadingDialog();
                ToastUtils.showToast(getApplicationContext(), "请检查网络并重试！");
            }

            @Override
            public void onSuccess(Object data) {
                dismissLoadingDialog();
                JsonConverter jsonParser = new JsonConverter();
                BaseBean baseBean = jsonParser.fromJson((String) data, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    EventBus.getDefault().post("close_activity");
                } else {
                    ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                }
            }
        }, "post", requestLoginGift(), "api/Room.Live/agree");

    }

    @OnClick(R.id.refuse_tv)
    public void refuse() {
        // Set before the request is sent so that a cancel event arriving while the refusal is in
        // flight is ignored by cancelCall. The screen only closes when the server accepts the
        // refusal; if the request fails, refused is cleared and the call screen stays open.
        refused = true;
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // The screen closes only after the hang-up sound completes, through
                // hangupListener.
                MatchStateManager.getInstance().playHangUpThen(hangupListener);
            }

            @Override
            public void onFail(Object error) {
                refused = false;
            }
        }, "post", requestLoginGift(), "api/Room.Live/refuse");
    }


    /**
     * Back is routed to refuse and super is not called, so pressing back sends a refusal and
     * leaves the screen open until the server confirms it.
     */
    @Override
    public void onBackPressed() {
        refuse();
    }

    /**
     * An empty marker class; only its type is used, as the sticky event posted in onCreate.
     */
    public class UserLiveCallEvent {

    }

    /**
     * Delivered on the main thread so the hang-up sound and finish run on the UI thread. Only
     * "home.cancel" and "live.cancel" are acted on; any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancelCall(SocketBaseBean<CallCancelBean> cancelCallBean) {
        if (!refused) {
            String type = cancelCallBean.getType();
            if ((type.equals("home.cancel") || type.equals("live.cancel"))) {
                MatchStateManager.getInstance().playHangUpThen(hangupListener);
            }
        }
    }

    /**
     * Shared by refuse and cancelCall: the screen finishes only once the hang-up sound has
     * finished playing.
     */
    private MediaPlayer.OnCompletionListener hangupListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            finish();
        }
    };

    /**
     * Builds the request body holding only call_id; it is used for refuse, agree and homeAgree
     * alike.
     */
    private HashMap<String, Object> requestLoginGift() {
        HashMap stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("call_id", callId);
        return stringStringHashMap;
    }

    //接受回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void agreeCall(MatchSuccessInfo info) {
        Log.e("trace", "tst_LiveCallAnswerActivity");
        // A "live.create_by_home_call" event is ignored, so this screen stays open until a
        // different MatchSuccessInfo arrives.
        if (info.getType().equals("live.create_by_home_call")) {
            return;
        }
        MatchStateManager.getInstance().playTurnOn();
        Intent intent = new Intent();
        // In video rooms ("0") anchors go to the anchor room and everyone else goes to the viewer
        // room, each after reporting the room id; a voice room opens the viewer room for both sides.
        if (String.valueOf(0).equals(roomType)) {
            if (UserInfoCache.getInstance().isAnchorUser()) {
                Log.e("TAG", "我是主播");
                intent.setClass(this, LiveAnchorActivity.class);
                ApiDispatcher.getInstance().reportAppClickWithNote("100", "主播准备进入房间1:" + info.getType(), info.getData().getRoomId());
            } else {
                Log.e("TAG", "我是用户");
                intent.setClass(this, LiveRoomActivity.class);
                ApiDispatcher.getInstance().reportAppClickWithNote("100", "用户准备进入房间1:" + info.getType(), info.getData().getRoomId());
            }
        } else {
            intent.setClass(this, LiveRoomActivity.class);
        }
        // The whole MatchSuccessInfo is passed to the next room under "matchInfo", so the room can
        // read it from the intent.
        intent.putExtra("matchInfo", info);
        startActivity(intent);
        Log.e("trace", "开始跳转:" + DateUtils.getInstance().formatNowForFileNameMillis());
        Log.e("TAG", "从JI进来的");
        // For anchors the floating view is dismissed before this screen finishes.
        if (UserInfoCache.getInstance().isAnchorUser()) {
            FloatingViewManager.getInstance().dismiss();
        }
        finish();
    }

    /**
     * Cancelling the timer stops onFinish from calling refuse after the screen has gone. release
     * is the counterpart of the ring tone started in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (countDownTimer != null) {
            countDownTimer.cancel();
            waitSeconds = null;
        }
        MatchStateManager.getInstance().release();
        EventBus.getDefault().unregister(UserLiveCallEvent.class);
    }

    /**
     * Supplies the layout that the base activity inflates and that the bound views come from.
     */
    @Override
    public int getLayoutId() {
        return R.layout.live_answer_activity;
    }

}
