/*
 * Runs the match screen: it shows match prices, nearby-user bubbles, notices and a looping pulse
 * on the match button, then starts a match request after camera and audio permission are granted.
 * loadConfig caches the user type and price strings from preferences, and lazyLoad lays the views
 * out from them and builds the animations. Head taps, the match buttons, the call button and
 * EventBus string events all lead to startMatch. For userType "1", startMatch checks free coupons
 * before applyMatch; other types go straight to applyMatch. applyMatch posts the request and opens
 * a matching activity. Shared fields such as userType, overseasFlag, roomType and matchEntry carry
 * state between these steps.
 */
package com.valnorix.ijo.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ConfigSaver;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.ScreenUtils;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.dk.floatingview.FloatingViewManager;
import com.lxj.xpopup.XPopup;
import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.ApplyMatchResultBean;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.FreeExperienceCouponBean;
import com.valnorix.ijo.bean.MatchCountBean;
import com.valnorix.ijo.bean.MatchTipsList;
import com.valnorix.ijo.bean.NearbyBean;
import com.valnorix.ijo.bean.NoticeBean;
import com.valnorix.ijo.bean.UsecouponBean;
import com.valnorix.ijo.bean.UserInfoBean;
import com.valnorix.ijo.base.BaseFragment2;
import com.valnorix.ijo.popup.MatchTypePopup;
import com.valnorix.ijo.popup.SayHiPopup;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.PermissionRequester;
import com.valnorix.app.utils.ActivityLauncher;
import com.valnorix.app.utils.ToastUtils;
import com.valnorix.app.utils.UserInfoCache;
import com.valnorix.app.utils.WeakHandler;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

import swb.ijp.chat.FreeCouponActivity2;
import swb.ijp.chat.HomeActivity;
import swb.ijp.chat.SystemMessageActivity2;
import swb.ijp.chat.ChargeActivity;
import swb.ijp.chat.OpenVipActivity;
import swb.ijp.chat.SearchActivity;
import swb.ijp.chat.MatchingActivity;
import swb.ijp.chat.MatchingActivity2;
import app.ui.NoticeFlipperView;
import app.ui.RippleWaveView;
import app.ui.NearbyBubbleLayout;
import app.ui.MatchTypeDialog;
import app.ui.DialogHelper;
import swb.ijp.common.dialog.TipDialog;

/**
 * 匹配页面
 */
public class MatchFragment extends BaseFragment2 implements WeakHandler.MessageListener {

    /**
     * Avatar shown only when userType is "1"; tapping it starts the coupon check and then a match
     * through onHeadClick.
     */
    @BindView(R.id.head_img)
    CircleImageView ivHead;
    /**
     * Bubble layout for nearby users: loadNearby fills it, its click listener routes to
     * callNearby, and setType(0/1) follows the domestic or foreign radio choice.
     */
    @BindView(R.id.match_layout)
    NearbyBubbleLayout matchLayout;
    @BindView(R.id.iv_anchor_match_type_icon)
    ImageView ivAnchorType;
    @BindView(R.id.match_rg)
    RadioGroup rgMatch;
    @BindView(R.id.search_img)
    ImageView searchImg;
    @BindView(R.id.tv_free_call)
    TextView tvFreeCall;
    @BindView(R.id.match_num_tv)
    TextView tvMatchNum;
    @BindView(R.id.wave_view)
    RippleWaveView waveView;
    /**
     * This image and imgV_match_video receive the same scale and rotation on every frame of the
     * pulse animation.
     */
    @BindView(R.id.video_img)
    ImageView imgVideoMatch;
    @BindView(R.id.match_img)
    ImageView imgMatch;
    @BindView(R.id.match_text)
    TextView imgMatchText;
    @BindView(R.id.match_ll)
    LinearLayout llMatch;
    @BindView(R.id.ll_default_anchor_price_contain)
    LinearLayout llDefaultPriceContain;
    @BindView(R.id.ll_hot_anchor_price_contain)
    LinearLayout llHotPriceContain;
    @BindView(R.id.tv_match_message_icon)
    ImageView ivMessage;
    @BindView(R.id.rlly_match)
    RelativeLayout rllyMatch;
    @BindView(R.id.tv_tips_coupon_count)
    TextView tvTipsCouponCount;
    @BindView(R.id.iv_tip_coupon)
    ImageView ivTipCoupon;
    /**
     * Finger hint that stays visible and animated until the avatar has been tapped once.
     */
    @BindView(R.id.imgV_finger)
    ImageView imgVFinger;
    @BindView(R.id.imgV_match_video)
    ImageView imgV_match_video;
    @BindView(R.id.ll_hand_gift_contain)
    LinearLayout llHandContain;
    /**
     * Image that the message-13 handler swaps to the hand icon and bounces vertically.
     */
    @BindView(R.id.iv_match_gift)
    ImageView ivMatchGift;
    @BindView(R.id.view_fillper_layout)
    NoticeFlipperView viewFlipperLayout;
    @BindView(R.id.match_price_tv)
    TextView tvMatchPrice;
    @BindView(R.id.match_vip_price_tv)
    TextView tvVipMatchPrice;
    @BindView(R.id.perfect_match_price_tv)
    TextView tvPerfectMatchPrice;
    @BindView(R.id.perfect_vip_price_tv)
    TextView tvPerfectVipMatchPrice;
    @BindView(R.id.btn_find_call)
    TextView tvFindCall;
    @BindView(R.id.tv_match)
    TextView tvMatch;

    /**
     * 附近用户列表
     */
    private List<NearbyBean> nearbyList = new ArrayList<>();
    private List<NearbyBean> pendingNearbyList = new ArrayList<>();
    /**
     * 通用handler
     */
    private WeakHandler handler = new WeakHandler(this);
    /**
     * Mirrors the persisted "isHeadClick" preference. It is read in lazyLoad and set in
     * onHeadClick, and it decides whether the finger hint shows and whether onDestroy clears its
     * animation.
     */
    private boolean headClicked = false;
    private List<String> tipsList;
    /**
     * Last match count shown, so updateMatchCount skips setText when the same value arrives again.
     */
    private String lastMatchNum;
    private Badge messageBadge;
    /**
     * startMatch sets it to 0 before every match. applyMatch sends it as room_type and turns it
     * into the "roomType" extra.
     */
    private int roomType;
    private String internalVideoCoin;
    private String foreignVideoCoin;
    private String userType;
    private PermissionRequester chechPermission; // 检查权限代理类
    /**
     * Taken from the last applyMatch response. If the response has no data, the previous value is
     * sent again.
     */
    private boolean canCancel;
    private HomeActivity hostActivity;
    /**
     * "0" or "1". The radio group sets it and loadConfig resets it to "0". It is sent as
     * overseas_anchors and passed to the matching activity.
     */
    private String overseasFlag;
    private MatchTypeDialog anchorPopup;
    private String overseaAnchorSetting;
    /**
     * A value of 1 stops loadFreeCoupons from applying directly when the user has no coupons.
     * onVideoClick and the EventBus path leave the value unchanged.
     */
    private int matchEntry;  // 发起匹配的入口：1 为 checkCouponOnStart，2 为点击头像
    private View contentView;


    @Override
    public void onCreate(@Nullable Bundle b) {
        super.onCreate(b);
        // The cast ties this fragment to HomeActivity; any other host throws ClassCastException
        // here.
        hostActivity = (HomeActivity) getActivity();
        chechPermission = new PermissionRequester(hostActivity);
        tipDialogHelper = new DialogHelper(getActivity());
        // Registered here and unregistered in onDestroy. Several subscribers take String, so each
        // posted string reaches all of them, and each one acts only on its own tag.
        EventBus.getDefault().register(this);
    }

    @Override
    public void loadConfig(Bundle bundle) {
        super.loadConfig(bundle);
        // userType defaults to "1", so a missing preference takes the userType "1" branches
        // throughout the fragment.
        userType = UserPrefs.getInstance().getString("userType", "1");
        overseaAnchorSetting = UserPrefs.getInstance().getString("isOverseaAnchor", "");
        // Prices stay as strings with fallback defaults and are only formatted into text, never
        // parsed as numbers.
        internalVideoCoin = PrefsCache.getInstance().getString("internalVideoMatchCoin", "150");
        internalVideoVipCoin = PrefsCache.getInstance().getString("internalVideoVipMatchCoin", "100");
        qualityMatchCoin = PrefsCache.getInstance().getString("quality_match_coin", "300");
        qualityMatchVipCoin = PrefsCache.getInstance().getString("quality_match_vip", "250");
        foreignVideoCoin = PrefsCache.getInstance().getString("foreignVideoMatchCoin", "300");
        foreignVideoVipCoin = PrefsCache.getInstance().getString("foreignVideoVipMatchCoin", "200");
        // Each config load restarts from the value "0", the same value the rb_china branch of the
        // radio listener sets.
        overseasFlag = "0";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The pulse set restarts itself from onAnimationEnd only while this field is non-null, so
        // clearing the field ends the loop.
        if (pulseAnimatorSet != null) {
            pulseAnimatorSet.cancel();
            pulseAnimatorSet = null;
        }
        // 释放匹配页面气泡资源
        if (matchLayout != null) {
            matchLayout.release();
        }
        // The finger animation runs only while the avatar has not been tapped; onHeadClick already
        // clears it otherwise.
        if (!headClicked) {
            imgVFinger.clearAnimation();
        }

    }

    /**
     * @param isVisibleToUser 可见与不可见时回调
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the bubble refresh and ripple that onPause stopped through stopWaves.
        resetMatchAnimation();
        // For userType "1", the novice-coupon check runs again on every resume, so the hand hint
        // follows the latest server state.
        if ("1".equals(userType))
            checkNoviceCoupon();
    }

    private void refreshUserInfo() {
        // Fetches the user's own profile. On code "0" it caches the profile in UserInfoCache and
        // loads the avatar into ivHead with a default placeholder; failures are ignored.
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> userModel = jsonParser.fromJson((String) response, type);
                if ("0".equals(userModel.getCode())) {
                    UserInfoBean userInfo = userModel.getData();
                    UserInfoCache.getInstance().saveUserInfo(userInfo);
                    ImageLoader.with(getActivity()).load(userInfo.getAvatar()).placeholder(R.mipmap.default_head).into(ivHead);
                }
            }

            @Override
            public void onFail(Object response) {

            }
        }, "post", buildUidParams(), "api/User.Info/getInfo");
    }

    /**
     * Sends the stored user_uid as to_uid, so the getInfo requests here return the user's own
     * profile.
     */
    private HashMap<String, String> buildUidParams() {
        String user_uid = UserPrefs.getInstance().getString("user_uid", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", user_uid);
        return params;
    }


    /**
     * 判断用户是否有免费体验券
     */
    private void checkFreeCoupon() {
        // Uses the same getInfo request as refreshUserInfo, then continues to startMatch once the
        // response code is "0". If the request fails or the code is not "0", no match starts.
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> userModel = jsonParser.fromJson((String) response, type);
                if ("0".equals(userModel.getCode())) {
                    UserInfoBean userInfo = userModel.getData();
                    UserInfoCache.getInstance().saveUserInfo(userInfo);
                    // coupon_surplus "3" sets is_free_show to true, while "0" or an empty value
                    // leaves the flag as it was, because this code never writes false.
                    if (!TextUtils.isEmpty(userInfo.getCoupon_surplus()) && !TextUtils.equals(userInfo.getCoupon_surplus(), "0")) {
                        PrefsCache.getInstance().putBoolean("is_free_show", true);
                    }
                    startMatch();
                }
            }

            @Override
            public void onFail(Object response) {

            }
        }, "post", buildUidParams(), "api/User.Info/getInfo");
    }


    /**
     *  启动生命周期中恢复动画操作
     */
    public void resetMatchAnimation() {
        // Runs only once the bubble layout is attached. It forces bubble type 0 and restarts the
        // bubble refresh and ripple.
        if (matchLayout != null && matchLayout.isAttachedToWindow()) {
            matchLayout.setType(0);
            matchLayout.startRefresh();
            waveView.start();
        }
    }

    /**
     * 检查免费体验券后开始匹配
     */
    public void checkCouponOnStart() {
        // Only userType "1" takes this path. matchEntry 1 means that, when the user has no
        // coupons, loadFreeCoupons stops without applying a match.
        if ("1".equals(userType)) {
            matchEntry = 1;
            checkFreeCoupon();
        }
    }

    /**
     * 离开MatchFragment时，停止动画
     */
    @Override
    public void onPause() {
        super.onPause();
		stopWaves();
    }
    /**
     * 离开MatchFragment时，关闭动画
     */
    public void stopWaves() {
        if (waveView != null) {
            waveView.stop();
            matchLayout.stopRefresh();
        }
    }

    private DialogHelper tipDialogHelper;


    @Override
    protected View createView() {
        // Inflated without a parent and kept in contentView as the fragment's root view.
        contentView = View.inflate(getActivity(), R.layout.match_fragment, null);
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }
    /**
     * 初始化视图、价格显示及动画
     */
    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // userType "1" gets the avatar entry (plus the finger hint until the first tap); every
        // other type gets the match row and the call button instead.
        if ("1".equals(userType)) {
            ivHead.setVisibility(View.VISIBLE);
            llMatch.setVisibility(View.GONE);
            tvFindCall.setVisibility(View.GONE);
            searchImg.setVisibility(View.GONE);
            // Reads the persisted flag so the hint is not shown again after a tap in an earlier
            // session.
            headClicked = UserPrefs.getInstance().getBoolean("isHeadClick", false);
            if (!headClicked){
                imgVFinger.setVisibility(View.VISIBLE);
                animateFinger();
            }else {
                imgVFinger.setVisibility(View.GONE);
            }
        } else {
            ivHead.setVisibility(View.GONE);
            imgVFinger.setVisibility(View.GONE);
            llMatch.setVisibility(View.VISIBLE);
            tvFindCall.setVisibility(View.VISIBLE);
            searchImg.setVisibility(View.GONE);
        }

        imgMatchText.setVisibility(View.VISIBLE);
        llDefaultPriceContain.setVisibility(View.GONE);
        llHotPriceContain.setVisibility(View.GONE);
        rllyMatch.setVisibility(View.GONE);
        // Overseas setting "1" shows only the foreign prices, with no underline and no
        // perfect-match prices.
        if ("1".equals(overseaAnchorSetting)) {
            tvMatchPrice.setText(getString(R.string.video_match_coin_per_minute, foreignVideoCoin));
            tvVipMatchPrice.setText(getString(R.string.video_vip_match_coin_per_minute, foreignVideoVipCoin));
        } else {

            // When an update is required the price texts become invisible but are still filled, so
            // they hold current values if shown later.
            if (ConfigSaver.isUpdateRequired()) {
                tvMatchPrice.setVisibility(View.INVISIBLE);
                tvVipMatchPrice.setVisibility(View.INVISIBLE);
                tvPerfectMatchPrice.setVisibility(View.INVISIBLE);
                tvPerfectVipMatchPrice.setVisibility(View.INVISIBLE);
            }
            tvMatchPrice.setText(getString(R.string.video_match_coin_per_minute, internalVideoCoin));
            tvVipMatchPrice.setText(getString(R.string.video_vip_match_coin_per_minute, internalVideoVipCoin));
            tvPerfectMatchPrice.setText(getString(R.string.video_match_coin_per_minute, qualityMatchCoin));
            tvPerfectVipMatchPrice.setText(getString(R.string.video_vip_match_coin_per_minute, qualityMatchVipCoin));
            // Runs after setText because underlineText rebuilds whatever text the view currently
            // holds.
            underlineText(tvVipMatchPrice);
            underlineText(tvPerfectVipMatchPrice);
        }
        rgMatch.setOnCheckedChangeListener(checkedChangeListener);

        // 波次扩散半径
        waveView.setDuration(15000L);
        waveView.setSpeed(1000);
        // Max ripple radius is half of screen width minus 172dp. For example, a 1080px screen at
        // density 3 gives (1080 - 516) / 2 = 282px. requireNonNull throws if the fragment has no
        // activity.
        waveView.setMaxRadius((ScreenUtils.getScreenWidth(Objects.requireNonNull(getActivity())) - DensityUtils.getInstance().dp2px(getActivity(), 172)) / 2);
        waveView.setStyle(Paint.Style.FILL);
        // 波纹颜色
        waveView.setColor(ContextCompat.getColor(getActivity(), R.color.color_4297DAFF));
        waveView.setInterpolator(new DecelerateInterpolator());
        // 匹配按钮呼吸缩放动画
        ValueAnimator scaleInAnim = ValueAnimator.ofFloat(0.8f, 1.0f);
        // Pulse order: grow from 0.8 to 1.0, rotate 0→10→-10→0 played six times (once plus five
        // reversed repeats), then shrink back to 0.8.
        scaleInAnim.addUpdateListener(valueAnimator -> applyScale(valueAnimator));
        // 匹配按钮旋转动画
        ValueAnimator rotateAnim = ValueAnimator.ofFloat(0f, 10f, -10f, 0f);
        rotateAnim.setInterpolator(new LinearInterpolator());
        rotateAnim.addUpdateListener(valueAnimator -> applyRotation(valueAnimator));
        rotateAnim.setRepeatMode(ValueAnimator.REVERSE);
        rotateAnim.setRepeatCount(5);

        // 匹配按钮呼吸缩小动画
        ValueAnimator scaleOutAnim = ValueAnimator.ofFloat(1.0f, 0.8f);
        scaleOutAnim.addUpdateListener(valueAnimator -> applyBreathScale(valueAnimator));

        pulseAnimatorSet = new AnimatorSet();
        // The three animators play in sequence, so each one starts from the value the previous one
        // ended on.
        pulseAnimatorSet.playSequentially(scaleInAnim, rotateAnim, scaleOutAnim);
        pulseAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (pulseAnimatorSet != null) {
                    // Restarting from onAnimationEnd makes the cycle loop with no fixed repeat
                    // count.
                    pulseAnimatorSet.start(); // 动画完成后再次启动（循环播放）
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // The start delay applies on every restart, so each 2400ms cycle is followed by a 400ms
        // pause.
        pulseAnimatorSet.setStartDelay(400);
        pulseAnimatorSet.start();

        //私信消息小红点
        messageBadge = new QBadgeView(hostActivity).bindTarget(ivMessage).setBadgePadding(3.0F, true).setGravityOffset(8.0F, 3.0F, true).setBadgeTextSize(10.0F, true).setShowShadow(false).setBadgeBackgroundColor(Color.parseColor("#97DAFF"));
        // The badge stays hidden until setMatchBadge receives a positive count.
        messageBadge.hide(false);

        // A tap on a nearby-user bubble goes through the permission check before a direct call.
        matchLayout.setOnViewClickListener(data -> callNearby(data));
        // Loads the avatar once the avatar view is bound.
        refreshUserInfo();
        userUid = UserPrefs.getInstance().getString("user_uid", "");
    }

    /**
     * Used by the grow phase. Both match images get the same scale, and ScaleType CENTER is set
     * again on every frame.
     */
    private void applyScale(ValueAnimator animation) {
        float scale = (float) animation.getAnimatedValue();
        imgVideoMatch.setScaleType(ImageView.ScaleType.CENTER);
        imgVideoMatch.setScaleX(scale);
        imgVideoMatch.setScaleY(scale);
        imgV_match_video.setScaleType(ImageView.ScaleType.CENTER);
        imgV_match_video.setScaleX(scale);
        imgV_match_video.setScaleY(scale);
    }

    /**
     * 匹配按钮旋转
     */
    private void applyRotation(ValueAnimator animation) {
        // The animated value is used directly as degrees, so the button swings between +10 and
        // -10.
        float rotation = (float) animation.getAnimatedValue();
        imgVideoMatch.setScaleType(ImageView.ScaleType.CENTER);
        imgVideoMatch.setRotation(rotation);
        imgV_match_video.setScaleType(ImageView.ScaleType.CENTER);
        imgV_match_video.setRotation(rotation);
    }

    /**
     * 匹配按钮缩小动画
     */
    private void applyBreathScale(ValueAnimator animation) {
        // Used by the shrink phase. Scaling back to 0.8 matches the grow phase's start value, so
        // the next loop starts without a jump.
        float breathScale = (float) animation.getAnimatedValue();
        imgVideoMatch.setScaleType(ImageView.ScaleType.CENTER);
        imgVideoMatch.setScaleX(breathScale);
        imgVideoMatch.setScaleY(breathScale);
        imgV_match_video.setScaleType(ImageView.ScaleType.CENTER);
        imgV_match_video.setScaleX(breathScale);
        imgV_match_video.setScaleY(breathScale);
    }


    /**
     * 拨打气泡用户视频
     *
     * @param bean 被点击的附近用户
     */
    private void callNearby(NearbyBean bean) {
        // A null bubble does nothing. Otherwise the call to the bubble's uid runs only after both
        // permissions are granted.
        if (bean != null) {
            chechPermission.requestCameraAndAudioPermission(new PermissionRequester.PermissionCallback() {
                @Override
                public void onGranted() {
                    callUser(bean.getUid());
                }

                @Override
                public void onDenied() {
                }
            });
        }
    }

    /**
     * 拨打用户视频.
     *
     * @param uid toUid
     */
    private void callUser(String uid) {
        // room_type is put as the integer 0, not a string. The loading dialog is closed in both
        // callbacks, and a code other than "0" shows the server message.
        HashMap<String, Object> params = new HashMap<>();
        params.put("room_type", 0);
        params.put("to_uid", uid);
        hostActivity.showLoadingDialog();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object response) {
                hostActivity.dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Object response) {
                hostActivity.dismissLoadingDialog();
                BaseBean baseBean = new JsonParser().fromJson((String) response, BaseBean.class);
                if (!"0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(hostActivity, baseBean.getMsg());
                }
            }
        }, "post", params, "api/Room.Live/call");
    }

    /**
     * 实现文本显示样式
     *
     * @param tv 文本内容，样式
     */
    private void underlineText(TextView tv) {
        // Empty text is skipped. Otherwise the whole text is wrapped in one UnderlineSpan and put
        // back into the view.
        if (!TextUtils.isEmpty(tv.getText().toString())) {
            SpannableString content = new SpannableString(tv.getText().toString());
            content.setSpan(new UnderlineSpan(), 0, tv.getText().length(), 0);
            tv.setText(content);
        }
    }

    /**
     * 点击按钮，手指动画
     */
    public void animateFinger() {
        // The finger moves 30px up and left, then back again, over 800ms each way, repeating
        // without end until clearAnimation is called.
        TranslateAnimation animation = new TranslateAnimation(0, -30, 0, -30);
        animation.setDuration(800);// 设置动画持续时间
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setRepeatMode(Animation.REVERSE);
        /** 开始动画 */
        imgVFinger.startAnimation(animation);
    }

    private AnimatorSet pulseAnimatorSet;

    @OnClick(R.id.ll_get_help_contain)
    public void onViewAnchor() {
        // The dialog is created on the first tap and reused afterwards.
        if (anchorPopup == null) {
            anchorPopup = new MatchTypeDialog(getActivity());
        }
        anchorPopup.show();
    }

    /**
     * 切换国内/海外匹配，更新价格文本
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = (group, checkedId) -> {
        // Each choice closes the bubble popup and switches bubble type, ripple colour, the normal
        // and VIP price texts, and the overseas_anchors value sent by applyMatch.
        switch (checkedId) {
            case R.id.rb_china:
                overseasFlag = "0";
                matchLayout.dismissPopup();
                matchLayout.setType(0);
                waveView.setColor(Color.parseColor("#FF73D3FF"));
                tvMatchPrice.setText(getString(R.string.video_match_coin_per_minute, internalVideoCoin));
                tvVipMatchPrice.setText(getString(R.string.video_vip_match_coin_per_minute, this.internalVideoVipCoin));
                break;
            case R.id.rb_foreign:
                overseasFlag = "1";
                matchLayout.dismissPopup();
                matchLayout.setType(1);
                waveView.setColor(Color.parseColor("#8095ff"));
                tvMatchPrice.setText(getString(R.string.video_match_coin_per_minute, foreignVideoCoin));
                tvVipMatchPrice.setText(getString(R.string.video_vip_match_coin_per_minute, this.foreignVideoVipCoin));
                break;
        }
    };


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setNotfication(String message) {
        if (message.equals("send_notification_tag")) {

        }
    }

    @Override
    protected void loadData() {
        // Nearby bubbles and match tips load only for userType "1"; notices load for every user.
        if ("1".equals(userType)) {
            loadNearby();
            loadMatchTips();
        }
        loadNotices();
    }


    private String qualityMatchCoin;
    private String qualityMatchVipCoin;
    private String internalVideoVipCoin;
    private String foreignVideoVipCoin;

    private void checkNoviceCoupon() {
        // An is_use value of "1" hides the hand container and keeps its space. Any other value
        // shows it and sends message 13 after 1ms, which starts the bounce in onMessage.
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<UsecouponBean>>() {
                }.getType();
                BaseBean<UsecouponBean> usecouponBean = jsonParser.fromJson(object.toString(), type);
                if ("0".equals(usecouponBean.getCode())) {
                   usecouponBean.getData().getIs_use();
                    if (usecouponBean.getData().getIs_use().equals("1")) {
                        //已使用 - 隐藏
                        llHandContain.setVisibility(View.INVISIBLE);
                    } else {
                        //未使用 - 显示并播放手势动画
                        llHandContain.setVisibility(View.VISIBLE);
                        handler.sendEmptyMessageDelayed(13, 1);
                    }


                }

            }

            @Override
            public void onFail(Object object) {

            }
        }, "post", new HashMap<>(), "api/Home.Novice/isUseCoupon");


    }


    /**
     * 系统通知
     */
    @OnClick(R.id.tv_match_message_icon)
    public void contactMessageHint() {
        // Opens the system message screen.
        Intent intent = new Intent();
        intent.setClass(getActivity(), SystemMessageActivity2.class);
        startActivity(intent);
    }

    private String userUid;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setMatchMatchCount(String from) {
        // Starts a match when the "ineten_tag" string is posted on EventBus; all other strings are
        // ignored here.
        if (from.equals("ineten_tag")) {
            startMatch();
        }
    }

    /**
     * 点击头像开始匹配
     */
    @OnClick(R.id.head_img)
    public void onHeadClick() {
        // matchEntry 2 means a user with no coupons still goes straight to applyMatch. The first
        // tap stores isHeadClick, so later lazyLoad calls keep the finger hint hidden.
        matchEntry = 2;
        if (!headClicked) {
            headClicked = true;
            imgVFinger.clearAnimation();
            imgVFinger.setVisibility(View.GONE);
            UserPrefs.getInstance().putBoolean("isHeadClick", true);
        }
        checkFreeCoupon();
    }

    /**
     * 点击匹配按钮开始匹配
     */
    @OnClick({R.id.match_ll,R.id.tv_match,R.id.video_img,R.id.match_img,R.id.imgV_match_video})
    public void onVideoClick() {
        // All five match views share this handler.
        startMatch();
    }


    /** 首页一对一呼叫 **/
    @OnClick(R.id.btn_find_call)
    public void onFindCallClick() {
        System.out.println("dddddddddddddd"+PrefsCache.getInstance().getString("home_call_on",""));
        // When home_call_on is "0", this resets is_new_user. userType "1" with call_num "0" starts
        // a match, userType "1" with any other count opens the type popup, and other types start a
        // match directly.
        if (PrefsCache.getInstance().getString("home_call_on","").equals("0")){
            UserPrefs.getInstance().putString("is_new_user","0");
            String call_num = UserPrefs.getInstance().getString("call_num","0");
            if (userType.equals("1") && call_num.equals("0")){
                startMatch();
            }else {
                if (userType.equals("1")){
                    MatchTypePopup matchTypePopup = new MatchTypePopup(getContext());
                    new XPopup.Builder(getContext()).dismissOnBackPressed(true).dismissOnTouchOutside(false).asCustom(matchTypePopup).show();
                }else {
                    startMatch();
                }
            }
        }else {
            // With any other home_call_on value, the first tap shows the greeting popup and later
            // taps call at once. For example, a first tap shows the popup and a second tap runs
            // startHomeCall.
            if (!PrefsCache.getInstance().getBoolean("is_first_popup",false)) {
                // The flag is stored before the popup is shown, so the popup appears only once
                // even if it is dismissed without matching.
                PrefsCache.getInstance().putBoolean("is_first_popup", true);
                SayHiPopup sayHiPopup = new SayHiPopup(getContext());
                new XPopup.Builder(getContext()).dismissOnBackPressed(true).dismissOnTouchOutside(false).asCustom(sayHiPopup).show();
                sayHiPopup.setOnClickMatchListener(new SayHiPopup.OnMatchListener() {
                    @Override
                    public void onMatch() {
                        startHomeCall();
                    }
                });
            }else {
                startHomeCall();
            }
        }
    }
    private void startHomeCall(){
        // After permission is granted, posts an empty homeCall request behind the loading dialog;
        // a code other than "0" shows the server message.
        chechPermission.requestCameraAndAudioPermission(new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                hostActivity.showLoadingDialog();
                ApiDispatcher.getInstance().request(new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        hostActivity.dismissLoadingDialog();
                        BaseBean baseBean = new JsonParser().fromJson((String) o, BaseBean.class);
                        if (!"0".equals(baseBean.getCode())) {
                            ToastUtils.showToast(getActivity(), baseBean.getMsg());
                        }
                    }
                    @Override
                    public void onFail(Object o) {
                        hostActivity.dismissLoadingDialog();
                    }
                },"post",new HashMap<>(),"api/Room.Live/homeCall");
            }

            @Override
            public void onDenied() {
            }
        });
    }


    private void startMatch() {
        // After permission is granted, roomType is set to 0. userType "1" goes through the coupon
        // list first, and every other type applies at once. A denial does nothing.
        chechPermission.requestCameraAndAudioPermission(new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                roomType = 0;
                if (userType.equals("1")) {
                    loadFreeCoupons();
                } else
                    applyMatch();
            }

            @Override
            public void onDenied() {
            }
        });
    }


    @OnClick(R.id.search_img)
    public void search() {
        // Opens the search screen.
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        startActivity(intent);
    }

    /**
     * 获取最新公告
     */
    private void loadNotices() {
        // Requests the first 20 notices of category "0". can_off "1" is passed as true, and an
        // empty list hides the flipper. On a failed request or a non-zero code the flipper is left
        // as it was.
        HashMap<String, Object> params = new HashMap<>();
        params.put("cate", "0");
        params.put("_request_id", "0");
        params.put("_rows", 20);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<NoticeBean>>() {
                }.getType();
                BaseBean<NoticeBean> noticeBean = jsonParser.fromJson((String) response, type);
                NoticeBean data = noticeBean.getData();
                if ("0".equals(noticeBean.getCode()) && data != null) {
                    List<NoticeBean.ItemBean> notices = data.getList();
                    String canOff = data.getCan_off();
                    if (notices != null && !notices.isEmpty()) {
                        viewFlipperLayout.showNotices(notices, "1".equals(canOff));
                    } else viewFlipperLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(Object response) {

            }
        }, "post", params, "api/Home.notice/lists");
    }

    private void loadNearby() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "20");
        params.put("position", "match");
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseListBean<NearbyBean>>() {
                }.getType();
                BaseListBean<NearbyBean> nearbyListBean = jsonParser.fromJson((String) response, type);
                if ("0".equals(nearbyListBean.getCode())) {
                    // The field is replaced by the server's list and that same list is handed to
                    // the bubble layout.
                    nearbyList = nearbyListBean.getData().getList();
                    matchLayout.showNearbyUsers(nearbyList);
                }
            }

            @Override
            public void onFail(Object response) {
            }
        }, "post", params, "api/Home.Citywide/lists");
    }

    /**
     * Posts an empty request, and on code "0" gives the tip strings to the bubble layout.
     */
    private void loadMatchTips() {
        HashMap<String, Object> params = new HashMap<>();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<MatchTipsList>>() {
                }.getType();
                BaseBean<MatchTipsList> tips = jsonParser.fromJson((String) response, type);
                if ("0".equals(tips.getCode())) {
                    tipsList = tips.getData().getTips();
                    matchLayout.setTipsList(tipsList);
                }
            }

            @Override
            public void onFail(Object response) {
            }
        }, "post", params, "api/Home.avatar/tips");
    }


    private void applyMatch() {
        // userType "2" hides the floating view first. The match anchor type comes from
        // preferences, with "0" when unset.
        if ("2".equals(userType)) {
            FloatingViewManager.getInstance().hide();
        }
        hostActivity.showLoadingDialog();
        HashMap<String, Object> params = new HashMap<>();
        params.put("room_type", String.valueOf(roomType));
        params.put("overseas_anchors", overseasFlag);
        params.put("match_type",UserPrefs.getInstance().getString("match_anchor_type","0"));
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                hostActivity.dismissLoadingDialog();
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<ApplyMatchResultBean>>() {
                }.getType();
                BaseBean<ApplyMatchResultBean> applyMatchResultBean = jsonParser.fromJson((String) response, type);
                String code = applyMatchResultBean.getCode();
                if ("0".equals(code)) {
                    Intent intent;
                    // userType "1" opens MatchingActivity; every other type opens
                    // MatchingActivity2.
                    if (userType.equals("1")) {
                        intent = new Intent(getActivity(), MatchingActivity.class);
                    } else {
                        intent = new Intent(getActivity(), MatchingActivity2.class);
                    }
                    // roomType 0 maps to extra 0, and any other value maps to 1.
                    if (roomType == 0)
                        intent.putExtra("roomType", 0);
                    else
                        intent.putExtra("roomType", 1);
                    if (applyMatchResultBean.getData() != null) {
                        canCancel = "1".equals(applyMatchResultBean.getData().getCan_cancel());
                    }
                    intent.putExtra("isOverseaAnchor", overseasFlag);
                    intent.putExtra("canCancel", canCancel);
                    startActivity(intent);
                } else if ("1010".equals(code))
                    OpenVipActivity(applyMatchResultBean.getMsg());
                else ToastUtils.showToast(getActivity(), applyMatchResultBean.getMsg());
            }

            @Override
            public void onFail(Object response) {
                hostActivity.dismissLoadingDialog();
            }
        }, "post", params, "api/Room.Live/applyMatch");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setNewUserTipDialog(String from) {
        // Shows the recharge prompt when "is_new_user_event" is posted; empty strings are ignored.
        if (!TextUtils.isEmpty(from)) {
            if (from.equals("is_new_user_event")) {
                showBalanceDialog(getString(R.string.new_user_charge_match_type_tips), false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void toStartMatch(String from) {
        if (from.equals("to_home_match_start")) {
            onHeadClick();
        }
    }

    private TipDialog balanceDialog;


    private void showBalanceDialog(String message, boolean isForceCharge) {
        // When an update is required, each call shows the helper's dialog and balanceDialog stays
        // null. Otherwise a TipDialog is built once and reused, so the message only takes effect
        // on the call that creates it.
        if (balanceDialog == null) {
            if (ConfigSaver.isUpdateRequired()) {
                tipDialogHelper.showCommonDialog("温馨提示", message, "去赚钱", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityLauncher activityLauncher = new ActivityLauncher(getActivity());
                        activityLauncher.openHome();
                        tipDialogHelper.dismissDialog();
                    }
                });
            } else {
                balanceDialog = new TipDialog(getActivity(), "温馨提示", message, "去充值", "去赚钱");
                balanceDialog.setConfirmListener(view -> {
                    goToRecharge(view);
                });
                balanceDialog.setCancelListener(view -> {
                    goEarnMoney((View) view);
                });
            }
        }
        // 此模式下只显示通用弹窗，balanceDialog 未创建
        if (balanceDialog != null) {
            balanceDialog.show();
        }
    }


    /**
     * Opens the charge screen and then closes the balance dialog.
     */
    private void goToRecharge(View v) {
        startActivity(new Intent(getActivity(), ChargeActivity.class));
        balanceDialog.dismiss();
    }

    /**
     * Opens the home screen through ActivityLauncher and then closes the balance dialog.
     */
    private void goEarnMoney(View v) {
        ActivityLauncher activityLauncher = new ActivityLauncher(getActivity());
        activityLauncher.openHome();
        balanceDialog.dismiss();
    }

    /**
     * Shows the server's message in a dialog whose confirm button opens the VIP screen.
     */
    private void OpenVipActivity(String hintText) {
        tipDialogHelper.showCommonDialog("温馨提示", hintText, "去开通", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), OpenVipActivity.class);
                startActivity(intent);
                tipDialogHelper.dismissDialog();
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMatchCount(MatchCountBean bean) {
        // Empty or unchanged counts are skipped; for example, "120" followed by "120" sets the
        // text once.
        String onlineCount = bean.getMatch_num();
        if (!TextUtils.isEmpty(onlineCount) && !onlineCount.equals(lastMatchNum)) {
            tvMatchNum.setText(getString(R.string.current_match_num, onlineCount));
            lastMatchNum = onlineCount;
        }
    }

    /**
     * 处理私信页面传过来的未读消息数
     *
     * @param messageCount 未读消息个数
     */
    public void setMatchBadge(int messageCount) {
        // A count of 150 shows "99+", 5 shows "5", and zero or negative hides the badge.
        if (messageCount > 99) {
            messageBadge.setBadgeText("99+");
        } else if (messageCount > 0) {
            messageBadge.setBadgeText(String.valueOf(messageCount));
        } else {
            messageBadge.hide(false);
        }
    }


    /**
     * 跳转开通会员页面
     */
    @OnClick({R.id.ll_default_anchor_price_contain, R.id.ll_hot_anchor_price_contain})
    public void onViewClicked() {
        // Only userType "1" is sent to the VIP screen from the price rows.
        if (userType.equals("1")) {
            startActivity(new Intent(getActivity(), OpenVipActivity.class));
        }
    }

    /**
     * 跳转-领免费优惠券
     */
    @OnClick(R.id.ll_btn_contain)
    void toFreeExperienceCoupon() {
        // Opens the free coupon screen.
        startActivity(new Intent(getActivity(), FreeCouponActivity2.class));
    }


    @Override
    public void onMessage(Message message) {
        // Message 13 cancels any earlier bounce first, so repeated resumes do not stack animators.
        // The bounce moves from -10 to 50px over 460ms and reverses without end.
        switch (message.what) {
            case 13:
                if (giftAnimator != null) {
                    giftAnimator.cancel();
                }
                ObjectAnimator rotate = ObjectAnimator.ofFloat(ivMatchGift, "translationY", -10, 50);
                rotate.setDuration(460);
                rotate.setRepeatMode(ValueAnimator.REVERSE);
                rotate.setRepeatCount(ValueAnimator.INFINITE);
                rotate.start();
                giftAnimator = rotate;
                ivMatchGift.setImageResource(R.mipmap.iv_hand_icon);
                break;
        }
    }

    /**
     * Holds the running bounce so onMessage and onDestroyView can cancel it.
     */
    private ObjectAnimator giftAnimator;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the bounce and closes a visible balance dialog once the view is gone.
        if (giftAnimator != null) {
            giftAnimator.cancel();
            giftAnimator = null;
        }
        if (balanceDialog != null && balanceDialog.isShowing())
            balanceDialog.dismiss();
    }


    /**
     * 请求免费体验券
     */
    private void loadFreeCoupons() {

        // Requests the first page of up to 20 coupons.
        HashMap<String, Object> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "20");

        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                Log.e("TAG",response.toString());
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<FreeExperienceCouponBean>>() {
                }.getType();
                BaseBean<FreeExperienceCouponBean> baseBean = jsonParser.fromJson((String) response, type);
                if (baseBean.getCode().equals("0")) {
                    // total arrives as a string and is parsed with Integer.parseInt; for example,
                    // "2" opens the free-video dialog showing "2", and its confirm button applies
                    // the match.
                    if (Integer.parseInt(baseBean.getData().getTotal()) > 0) {
                        // If another dialog is already showing, nothing happens and no match is
                        // applied.
                        if (!tipDialogHelper.isDialogShowing()) { // 弹窗未显示时才显示免费体验券弹窗
                            tipDialogHelper.showFreeVideoDialog(baseBean.getData().getTotal(), new DialogHelper.VideoListener() {
                                @Override
                                public void onConfirm() {
                                    applyMatch();
                                }
                            });
                        }
                    } else {
                        // With no coupons, entry 1 from checkCouponOnStart stops here without a
                        // match, while every other entry value applies at once.
                        if (matchEntry != 1) {
                            applyMatch();
                        }
                    }
                } else {
                    // A code other than "0" shows the server message and starts no match.
                    ToastUtils.showToast(getActivity(), baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object response) {

            }
        }, "post", params, "api/User.Info/getCouponList");
    }


}
