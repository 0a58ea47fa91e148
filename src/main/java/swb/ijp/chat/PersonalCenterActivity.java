/*
 * Builds a user profile page, either for the signed-in user or for another user picked by the
 * "toUid" extra, and fills it from several independent server requests started on every resume.
 * The user info, media banner, newest-moment thumbnails, full moment list, call-coupon state and
 * the weChatInfo status each arrive in their own ResultCallback, which parses the JSON and writes
 * only its own fields and views. Results are shared through fields such as userInfo, userBanners,
 * momentNewList and momentsList, so click handlers work only after the matching response has
 * landed. Each write action (follow, blacklist, call, gifts, recharge) posts to the server and
 * updates local flags and views only when the reply's code is "0". Lifecycle hooks pause and
 * resume banner autoplay, reset shared preference flags and release the voice player.
 */
package swb.ijp.chat;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ConfigSaver;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.ImageLoader2;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.ScreenUtils;
import cn.valnorix.api.Tracker;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.common.sns.bean.MyPhotoItemBean;
import com.common.sns.bean.MyVideoItemBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.ImageGridAdapter;
import com.valnorix.ijo.adapter.MomentsAdapter3;
import com.valnorix.ijo.adapter.UserMediaBannerHolder;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.AddAttentionEvent;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.ChargePackageBean;
import com.valnorix.ijo.bean.FreeExperienceCouponBean;
import com.valnorix.ijo.bean.MomentNewBean;
import com.valnorix.ijo.bean.MomentsListBean;
import com.valnorix.ijo.bean.UserBannerBean;
import com.valnorix.ijo.bean.UserInfoBean;
import com.valnorix.ijo.bean.WeChatBean;
import com.valnorix.app.utils.CallOverlayManager;
import com.valnorix.app.utils.CallPermissionHelper;
import com.valnorix.app.utils.ChatHelper;
import com.valnorix.app.utils.DensityUtil;
import com.valnorix.app.utils.LevelUtils;
import com.valnorix.app.utils.LogUtils;
import com.valnorix.app.utils.SpaceItemDecoration;
import com.valnorix.app.utils.ToastUtil;
import com.valnorix.app.utils.UserInfoCache;
import com.ms.banner.Banner;
import com.ms.banner.BannerConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ui.BlackListDialog;
import app.ui.ColoredLabelLayout;
import app.ui.DialogHelper;
import app.ui.MediumBoldTextView;
import app.ui.RechargeDialog;

public class PersonalCenterActivity extends BaseActivity {
    /**
     * Log tag: the simple class name with "0" appended, giving "PersonalCenterActivity0".
     */
    public String tag = PersonalCenterActivity.class.getSimpleName() + "0";

    @BindView(com.common.sns.R.id.circleIndicator)
    LinearLayout circleIndicator;
    @BindView(R.id.hobby_label)
    TextView hobbyLabel;
    @BindView(R.id.hobby_tv)
    TextView hobbyTv;
    @BindView(R.id.ll_anchor_tag)
    LinearLayout llAnchorTag;

    @BindView(R.id.cl_info_tip)
    LinearLayout clInfoTip;
    @BindView(R.id.tv_accept_engagement)
    TextView tvAcceptEngagement;
    @BindView(R.id.tv_accept_livetogether)
    TextView tvAcceptLivetogether;
    @BindView(R.id.tv_accept_divorce)
    TextView tvAcceptDivorce;
    @BindView(R.id.head_img)
    CircleImageView ivHead;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(com.common.sns.R.id.scroll_view)
    NestedScrollView scrollView;

    @BindView(R.id.title_bar)
    RelativeLayout rlTitle;
    @BindView(R.id.back_img)
    ImageView imgBack;
    @BindView(R.id.more_img)
    ImageView imgMore;
    @BindView(R.id.img_person_gitfs)
    ImageView img_person_gitfs;
    @BindView(R.id.img_person_wx)
    ImageView img_person_wx;
    @BindView(R.id.anchor_online_status_img)
    ImageView imgAnchorOnlineStatus;
    @BindView(R.id.anchor_id_layout)
    RelativeLayout rlAnchorId;
    @BindView(R.id.anchor_id_tv)
    TextView tvAnchorId;
    @BindView(R.id.banner_media)
    Banner mMediaBanner;

    @BindView(R.id.tv_hint_one)
    TextView tv_hint_one;
    @BindView(R.id.rl_person_call)
    RelativeLayout rl_person_call;
    @BindView(R.id.tv_level)
    TextView tv_level;

    @BindView(R.id.nick_name_tv)
    TextView tvNickName;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.signature_tv)
    TextView tvSignature;


    @BindView(R.id.birthday_tv)
    TextView tvBirthday;

    @BindView(R.id.constellation_tv)
    TextView tvConstellation;
    @BindView(R.id.tv_person_hobby)
    TextView tv_person_hobby;

    @BindView(R.id.profession_tv)
    TextView tvProfession;
    @BindView(R.id.tv_auth)
    TextView tvAuth;


    @BindView(R.id.ll_voice_signature)
    LinearLayout llVoiceSignature;
    @BindView(R.id.voice_signature_play_img)
    ImageView imgVoiceSignaturePlay;
    @BindView(R.id.voice_seconds_tv)
    TextView tvVoiceSignatureTime;

    /**
     * Set once in initViews from the intent and read afterwards to pick which uid to query and
     * whether follow and more buttons show.
     */
    private boolean isSelf;//默认为false，他人主页
    @BindView(R.id.user_follow_btn)
    ImageView userFollowBtn;//用户主页关注按钮

    @BindView(R.id.lnly_call_free)
    LinearLayout lnly_call_free;
    @BindView(R.id.lnly_call_price)
    LinearLayout lnly_call_price;

    /**
     * Mirrors the follow state shown on userFollowBtn; set only through setFollowed and
     * setUnfollowed so the button image and flag stay in step.
     */
    private boolean isFollowing;//该用户是否被用户自己关注

    @BindView(R.id.moment_rv)
    RecyclerView rvMoment;
    @BindView(R.id.photo_rv)
    RecyclerView rvPhoto;


    @BindView(R.id.tv_person_fans_num)
    TextView tv_person_fans_num;
    @BindView(R.id.tv_person_follow_num)
    TextView tv_person_follow_num;
    @BindView(R.id.tv_person_constellation)
    TextView tv_person_constellation;

    @BindView(R.id.tv_person_profession)
    TextView tv_person_profession;
    @BindView(R.id.tv_person_coin)
    TextView tv_person_coin;
    @BindView(R.id.tv_call_price)
    TextView tv_call_price;
    @BindView(R.id.tv_call_free)
    TextView tv_call_free;
    @BindView(R.id.tv_auth_body)
    TextView tv_auth_body;
    @BindView(R.id.tv_auth_name)
    TextView tv_auth_name;
    @BindView(R.id.tv_title_video)
    MediumBoldTextView tvTitleVideo;
    @BindView(R.id.tv_title_moments)
    MediumBoldTextView tvTitleMoment;
    private MomentsAdapter3 momentCommentAdapter;
    @BindView(R.id.tv_level_tip)
    TextView tvLevelTip;
    @BindView(R.id.rlly_moment_title)
    RelativeLayout rlly_moment_title;
    @BindView(R.id.tv_moment_title)
    TextView tv_moment_title;
    @BindView(R.id.tv_nick_name_tip)
    TextView tvNickNameTip;
    @BindView(R.id.tv_signature_tip)
    TextView tvSignatureTip;
    @BindView(R.id.rcy_moment_pics)
    RecyclerView rvMomentPics;

    private ImageGridAdapter momentPicAdapter;

    @BindView(R.id.iv_closed_back)
    ImageView iv_closed_back;
    @BindView(R.id.rl_closed)
    RelativeLayout rl_closed;
    @BindView(R.id.tv_photo_tips)
    TextView tvPhototips;

    @BindView(R.id.rl_title_photo)
    RelativeLayout rlTitlePhoto;
    @BindView(R.id.rl_title_data)
    RelativeLayout rlTitleData;
    @BindView(R.id.rl_title_video)
    RelativeLayout rlTitleVideo;
    @BindView(R.id.tv_title_photo)
    MediumBoldTextView tvTitlePhoto;
    @BindView(R.id.tv_title_data)
    MediumBoldTextView tvTitleData;
    @BindView(R.id.iv_title_photo)
    ImageView ivTitlePhoto;
    @BindView(R.id.iv_title_data)
    ImageView ivTitleData;
    @BindView(R.id.lnly_user_info)
    LinearLayout lnly_user_info;
    @BindView(R.id.ll_photo)
    LinearLayout llPhoto;
    @BindView(R.id.iv_title_video)
    ImageView ivTitleVideo;
    @BindView(R.id.video_rv)
    RecyclerView rvVideo;
    @BindView(R.id.ll_video)
    LinearLayout llVideo;
    @BindView(R.id.rl_title_photo2)
    LinearLayout rlTitlePhoto2;
    @BindView(R.id.rl_title_video2)
    LinearLayout rlTitleVideo2;
    @BindView(R.id.cl_data)
    ConstraintLayout clData;
    @BindView(R.id.ll_moment)
    LinearLayout llMoment;
    @BindView(R.id.rl_title_moments)
    RelativeLayout rlTitleMoment;
    @BindView(R.id.iv_title_moments)
    ImageView ivTitleMoment;
    @BindView(R.id.layout_label)
    ColoredLabelLayout layout_label;
    @BindView(R.id.ll_auth)
    LinearLayout llAuth;
    @BindView(R.id.voice_sign_center)
    ImageView voice_sign_center;
    /**
     * Written by initStatusBarHeight during initData.
     */
    private int statusBarHeight;
    /**
     * Signed-in user's uid read from UserPrefs; an empty string when none is stored, which then
     * makes an empty or missing toUid count as self.
     */
    private String myUid;
    /**
     * Profile owner's uid from the intent extra; may be null or empty when the page shows the
     * signed-in user, so request builders that add it may send an empty target.
     */
    private String toUid;
    private String userType;
    private String level;
    private UserInfoBean userInfo;

    /**
     * Starts empty; the photo viewer lists are built fresh from userBanners in onBannerItemClick
     * instead.
     */
    private ArrayList<MyPhotoItemBean> photoItems = new ArrayList<>();

    private String voiceUrl;
    private String nickname;
    /**
     * Full moment list filled by requestMomentList; stays null until that reply arrives, and
     * thumbnail clicks do nothing while it is null or empty.
     */
    private List<MomentsListBean.ListBean> momentsList;

    /**
     * Thumbnail URLs for the horizontal moment strip, one per entry of momentNewList in the same
     * order, so an adapter position indexes both lists.
     */
    private ArrayList<String> momentPicUrls = new ArrayList<>();

    /**
     * True when the caller put isStartByLiveRoom in the intent; only then does onResume skip
     * setting the live-room and novice guide flags on the own page.
     */
    private boolean isStartByLiveRoom;

    /**
     * Cancelled in onDestroy; a cancelled Timer cannot schedule new tasks.
     */
    private Timer timer = new Timer();


    /**
     * Chooses which layout the data and moment tab handlers apply; it starts false.
     */
    private boolean isSelf_moment = false;
    private String sex = "";

    private boolean firstLoad = true;

    public PersonalCenterActivity() {
    }

    /**
     * Created in onCreate; supplies the camera and audio permission request used before a video
     * call.
     */
    private CallPermissionHelper pageHelper;
    private RechargeDialog rechargeDialog;
    /**
     * Recharge packages cached after the first successful fetch so later recharge requests reuse
     * them instead of calling the server again.
     */
    private ChargePackageBean chargePackage;
    //给主播打电话
    private int roomType;
    //聊天界面的礼物面板
    public ChatHelper giftPanel;
    /**
     * Bound to the thread that creates the activity, so posted tip runnables run on the main
     * thread; used to show the info tip 5000 ms after an online or busy status.
     */
    Handler handler = new Handler();
    /**
     * Latest weChatInfo reply; null until requestCoupon succeeds, in which case the img_person_wx
     * click only shows the not-provided toast.
     */
    private WeChatBean weChatInfo;
    //媒体广告位
    private UserMediaBannerHolder bannerClickAdapter;
    /**
     * Banner items from the last successful requestBanner; a clicked banner view carries its index
     * into this list as its tag.
     */
    private ArrayList<UserBannerBean> userBanners = new ArrayList<>();
    /**
     * Gift panel callbacks; a recharge request from the panel routes into initBaseLayout, which
     * opens or first fetches the recharge packages.
     */
    private ChatHelper.GiftPanelListener bannerListener = new ChatHelper.GiftPanelListener() {

        @Override
        public void onRechargeRequested() {
            initBaseLayout();
        }

        @Override
        public void onDismissed() {

        }
    };
    private BlackListDialog blackListDialog;
    /**
     * Blacklist state taken from relation_black in the user info and flipped by the add and remove
     * callbacks; agreeCall2 branches on it.
     */
    private boolean isBlack;
    private DialogHelper commonDialog;
    //黑名单回调
    private ResultCallback blackAddCallback = new ResultCallback() {
        // Runs after the blacklist add request; only code "0" marks the user as blacklisted and
        // updates and closes blackListDialog, any other code just shows a failure toast.
        @Override
        public void onSuccess(Object data) {
            // The reply is expected as a raw JSON string; a non-String payload would fail this
            // cast.
            BaseBean baseBean = new JsonParser().fromJson((String) data, BaseBean.class);
            if ("0".equals(baseBean.getCode())) {
                ToastUtil.showToast(getApplicationContext(), "已拉黑");
                isBlack = true;
                blackListDialog.setBlacklisted(isBlack);
                blackListDialog.dismiss();
            } else {
                ToastUtil.showToast(getApplicationContext(), "操作失败");
            }
        }

        @Override
        public void onFail(Object errors) {

        }
    };
    /**
     * Counterpart of blackAddCallback for removal: code "0" clears isBlack, updates
     * blackListDialog and closes it.
     */
    private ResultCallback blackRemoveCallback = new ResultCallback() {
        @Override
        public void onSuccess(Object data) {
            BaseBean baseBean = new JsonParser().fromJson((String) data, BaseBean.class);
            if ("0".equals(baseBean.getCode())) {
                ToastUtil.showToast(getApplicationContext(), "解除拉黑成功");
                isBlack = false;
                blackListDialog.setBlacklisted(isBlack);
                blackListDialog.dismiss();
            } else {
                ToastUtil.showToast(getApplicationContext(), "操作失败");
            }
        }

        @Override
        public void onFail(Object errors) {

        }
    };


    /**
     * Newest moments from requestMoments; replaced as a whole on each reply, which keeps it
     * index-aligned with momentPicUrls.
     */
    private List<MomentNewBean> momentNewList = new ArrayList<>();

    /**
     * Sets up helpers and dialogs; the data views are filled later by the requests fired from
     * onResume.
     */
    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        // Lets content draw under the status bar; the title bar background is made transparent in
        // initData to match.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        pageHelper = new CallPermissionHelper(this);

        pageHelper.restartApp(this, b);

        commonDialog = new DialogHelper(this);
        // Both blacklist actions route to agreeCall2, which reads isBlack to decide whether to add
        // or remove, so the dialog's chosen action does not itself pick the direction.
        blackListDialog = new BlackListDialog(this, new BlackListDialog.PersonalMoreListener() {
            @Override
            public void reportUser() {
                startActivity(new Intent(PersonalCenterActivity.this, ReportActivity.class).putExtra("toUid", toUid));
            }

            @Override
            public void addToBlacklist() {
                agreeCall2("");
            }

            @Override
            public void removeFromBlacklist() {
                agreeCall2("");
            }
        });

        // Touches a bound view, so this relies on super.onCreate having bound the views first; the
        // info tip stays hidden until an online or busy status schedules it.
        clInfoTip.setVisibility(View.GONE);
    }


    //初始化
    @Override
    protected void initViews() {
        // Decides whose profile is shown; isSelf is true when toUid is empty or equals the stored
        // uid, for example toUid "123" with stored uid "123".
        super.initViews();
        myUid = UserPrefs.getInstance().getString("user_uid", "");
        LogUtils.d("getBundleData", myUid);
        // Missing extra defaults to false, so the page is treated as not opened from a live room.
        isStartByLiveRoom = getIntent().getBooleanExtra("isStartByLiveRoom", false);
        toUid = getIntent().getStringExtra("toUid");
        if (TextUtils.isEmpty(toUid) || toUid.equals(myUid)) {
            this.isSelf = true;
        } else {
            this.isSelf = false;
        }
    }


    /**
     * Prepares views that do not depend on server data: the moment thumbnail strip, the
     * transparent title bar, the id font and the banner click holder.
     */
    @Override
    public void initData() {
        super.initData();
        initStatusBarHeight();
        initMomentPicList();
        // mutate gives this view its own drawable state, so setting alpha to 0 does not change
        // other views sharing the same background drawable.
        rlTitle.getBackground().mutate().setAlpha(0);
        // Loads a font from app assets for the id text and fakes bold on its paint, since the font
        // file itself is regular weight.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/font_consola.ttf");
        tvAnchorId.setTypeface(typeFace);
        TextPaint textPaint = tvAnchorId.getPaint();
        textPaint.setFakeBoldText(true);
        // 轮播图点击事件监听器
        bannerClickAdapter = new UserMediaBannerHolder(v -> onBannerItemClick((View) v));
    }

    /**
     * Handles a banner tap; the view tag must be an int index into userBanners, and the banner
     * type picks video ("1") or photo ("2") handling, with any other type ignored.
     */
    private void onBannerItemClick(View v) {
        int index = (int) v.getTag();
        // For video banners, videoStatus "1" opens the video viewer; any other status shows the
        // VIP prompt through requestLoginGift.
        if (userBanners.get(index).getType().equals("1")) {
            if ("1".equals(userBanners.get(index).getVideoStatus())) {
                Intent intent = new Intent(PersonalCenterActivity.this, PersonalVideoActivity.class);
                ArrayList<MyVideoItemBean> list = new ArrayList<>();
                // Only status "1" videos are passed to the viewer, so locked items never appear in
                // the list it pages through.
                for (int i = 0; i < userBanners.size(); i++) {
                    UserBannerBean userBannerBean = userBanners.get(i);
                    if ("1".equals(userBannerBean.getVideoStatus())) {
                        list.add(toVideoItem(userBannerBean));
                    }
                }
                for (int i = 0; i < list.size(); i++)
                    if (list.get(i).getId().equals(userBanners.get(index).getId())) {
                    }
                // The viewer receives the filtered list, the loaded userInfo, the clicked banner's
                // id under the key "position" and the owner uid.
                intent.putExtra("data", list);
                intent.putExtra("userInfo", userInfo);
                intent.putExtra("position", userBanners.get(index).getId());
                intent.putExtra("toUid", toUid);
                startActivity(intent);
            } else {
                // Locked media route to the VIP prompt instead of a viewer.
                requestLoginGift();
            }
        } else if (userBanners.get(index).getType().equals("2")) {
            // For photo banners, albumStatus "1" opens the photo viewer with every status "1"
            // photo, others show the VIP prompt.
            if ("1".equals(userBanners.get(index).getAlbumStatus())) {
                Intent intent = new Intent(PersonalCenterActivity.this, PersonalPhotoActivity.class);
                ArrayList<MyPhotoItemBean> list = new ArrayList<>();
                for (UserBannerBean userBannerBean : userBanners) {
                    if ("1".equals(userBannerBean.getAlbumStatus())) {
                        list.add(toPhotoItem(userBannerBean));
                    }
                }

                // Maps the tapped banner to its slot in the filtered list; with banners [A open, B
                // locked, C open], tapping C (index 2) gives list [A, C] and currentIndex 1.
                int currentIndex = 0;
                for (int i = 0; i < list.size(); i++)
                    if (list.get(i).getId().equals(userBanners.get(index).getId())) {
                        currentIndex = i;
                    }
                // Unlike the video branch, "position" here is the index inside the filtered list,
                // not an id.
                intent.putExtra("data", list);
                intent.putExtra("userInfo", userInfo);
                intent.putExtra("position", currentIndex);
                intent.putExtra("toUid", toUid);
                startActivity(intent);
            } else {
                requestLoginGift();
            }
        }
    }


    /**
     * Wires the gift panel and banner indicator; the gift panel needs toUid, so this depends on
     * initViews having run first.
     */
    @Override
    public void initListeners() {
        super.initListeners();
        // Page visits are reported to the server only when the signed-in user is not an anchor.
        if (!UserInfoCache.getInstance().isAnchorUser()) {
            ApiDispatcher.getInstance().reportPageClickToUser("user_info", toUid);
        }
        // Gift panel is bound to the profile owner and reports recharge requests back through
        // bannerListener.
        giftPanel = new ChatHelper(this, "", toUid);
        giftPanel.refreshGifts();
        giftPanel.setPanelCallback(bannerListener);
        // 调整指示器位置
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) circleIndicator.getLayoutParams();
        // Lifts the banner indicator 34 dp above the bottom, converted to pixels for the current
        // screen density.
        params.bottomMargin = DensityUtil.getInstance().dpToPx(this, 34);
        circleIndicator.setLayoutParams(params);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Refreshes everything on each resume, so returning from a child screen reloads the profile;
     * all requests run in parallel and may complete in any order.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // User info, banner, thumbnails and full moment list are requested for every viewer; the
        // coupon and weChatInfo calls depend on the viewer's role below.
        requestUserInfo();
        requestBanner();
        requestMoments();
        requestMomentList();
        // Anchors skip the coupon query and always see the paid-call hint; others get the call
        // layout from the coupon reply.
        if (!UserInfoCache.getInstance().isAnchorUser()) {
            requestWechat();
        } else {
            lnly_call_price.setVisibility(View.GONE);
            tv_hint_one.setText("与Ta视频");
        }

        // When no update is required, non-anchors fetch the weChatInfo status; when one is
        // required, the img_person_wx icon is hidden here, though a later showUserInfo for a
        // non-anchor sets it visible again, so the last reply to arrive wins.
        if (!ConfigSaver.isUpdateRequired()) {
            Log.e("ggggggg", "22");
            if (!UserInfoCache.getInstance().isAnchorUser()) {
                requestCoupon();
            }
        } else {
            img_person_wx.setVisibility(View.GONE);
        }
        // Own page not opened from a live room sets two preference flags; onPause clears both
        // unconditionally.
        if (!isStartByLiveRoom && isSelf) {
            PrefsCache.getInstance().putBoolean("is_in_live_room", true);
            PrefsCache.getInstance().putBoolean("is_guide_home_novice", true);
        }

        // Banner is null-checked because autoplay is controlled here independently of whether
        // pages have been loaded.
        if (mMediaBanner != null) {
            mMediaBanner.startAutoPlay();
        }
    }

    /**
     * Clears the flags set in onResume and pauses banner autoplay so it does not keep cycling
     * while the page is hidden.
     */
    @Override
    protected void onPause() {
        super.onPause();
        PrefsCache.getInstance().putBoolean("is_in_live_room", false);
        PrefsCache.getInstance().putBoolean("is_guide_home_novice", false);

        if (mMediaBanner != null) {
            mMediaBanner.stopAutoPlay();
        }
    }

    /**
     * Closes the call overlay when the page is no longer visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (CallOverlayManager.getInstance(this).isShowing) {
            CallOverlayManager.getInstance(this).dismiss();
        }
    }

    /**
     * Frees the voice player and its animation and cancels the timer; releasePlayer also clears
     * the completion listener before release.
     */
    @Override
    protected void onDestroy() {
        LogUtils.d("onDestroy()", "11111");
        super.onDestroy();
        releasePlayer();
        releaseVoiceAnimation();
        timer.cancel();
    }


    private void initStatusBarHeight() {
        statusBarHeight = ScreenUtils.getStatusBarHeight(this);
    }

    /**
     * Opens the recharge dialog; when packages are not yet cached it fetches them first, and the
     * fetch callback shows the dialog on success.
     */
    public void initBaseLayout() {
        // A null chargePackage means no successful fetch yet, so the request path runs and the
        // dialog is created from its reply.
        if (chargePackage == null) {
            receiveMonthlyReward();
        } else {
            if (rechargeDialog == null) {
                rechargeDialog = new RechargeDialog(this, chargePackage);
            }
            // The dialog is created once with the first package data and reused on later calls.
            rechargeDialog.show();
        }
    }

    // 请求充值套餐
    private void receiveMonthlyReward() {
        // Fetches recharge packages; on code "0" it caches them, stores the coin count in
        // UserPrefs, closes the gift panel dialog and shows a new recharge dialog only when none
        // exists yet.
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                Type type = new TypeToken<BaseBean<ChargePackageBean>>() {
                }.getType();
                BaseBean<ChargePackageBean> bean = new JsonParser().fromJson((String) data, type);
                // Any other code or a failed request leaves chargePackage null, so the next
                // recharge request tries the fetch again.
                if ("0".equals(bean.getCode())) {
                    chargePackage = bean.getData();
                    UserPrefs.getInstance().putString("coinNum", chargePackage.getCoin());
                    giftPanel.dismissDialog();
                    if (rechargeDialog == null) {
                        rechargeDialog = new RechargeDialog(PersonalCenterActivity.this, chargePackage);
                        rechargeDialog.show();
                    }
                }
            }

            @Override
            public void onFail(Object errors) {
            }
        }, "post", requestSignInList(), "api/Wallet.Recharge/package_pd");
    }

    /**
     * Paging parameters for the package request: request id "0" and 20 rows.
     */
    private HashMap<String, String> requestSignInList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("_request_id", "0");
        map.put("_rows", "20");
        return map;
    }

    /**
     * Sets up the horizontal moment thumbnail strip with 8 dp item spacing; the click handler
     * opens the full moment that matches the tapped thumbnail.
     */
    private void initMomentPicList() {
        momentPicAdapter = new ImageGridAdapter();
        rvMomentPics.setAdapter(momentPicAdapter);
        rvMomentPics.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvMomentPics.addItemDecoration(new SpaceItemDecoration(DensityUtil.getInstance().dpToPx(PersonalCenterActivity.this, 8), false));

        // Position is an index into momentNewList, which momentPicUrls mirrors; the full moment
        // object comes from momentsList by matching moments_id to id.
        momentPicAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Nothing to open before requestMoments has filled the URL list.
            if (momentPicUrls == null || momentPicUrls.size() <= 0) {
                return;
            }
            // Without the full list from requestMomentList there is no moment object to pass, so
            // the tap is ignored.
            if (momentsList != null && momentsList.size() > 0) {
                for (int i = 0; i < momentsList.size(); i++) {
                    // Every moment in the full list with a matching id opens a detail screen, so a
                    // duplicated id in momentsList would start more than one screen.
                    if (momentNewList.get(position).getMoments_id().equals(momentsList.get(i).getId())) {
                        Intent intent = new Intent(PersonalCenterActivity.this, MomentDetailActivity.class);
                        intent.putExtra("moment", (Serializable) momentsList.get(i));
                        intent.putExtra("mType", "1");
                        intent.putExtra("mUid", userInfo.getUid());
                        intent.putExtra("mNickname", userInfo.getNickname());
                        startActivity(intent);
                    }
                }
            }
        });

    }

    /**
     * Prompt shown for locked media; the confirm button opens the VIP screen and closes the
     * dialog, while the cancel label just closes it.
     */
    private void requestLoginGift() {
        commonDialog.showCommonDialog("温馨提示", "开通VIP可以查看更多图片~", "去开通", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoVip();
                commonDialog.dismissDialog();
            }
        });
    }

    private void gotoVip() {
        Intent intent = new Intent(this, OpenVipActivity.class);
        startActivity(intent);
    }


    private AnimationDrawable voiceAnimation;
    private MediaPlayer voicePlayer;


    /**
     * Stops playback: resets the play icon, stops and releases the player and nulls it so
     * playVoiceSignature sees no playing player, and stops the animation but keeps its reference.
     */
    private void stopVoice() {
        imgVoiceSignaturePlay.setBackgroundResource(R.mipmap.voice_signature_play);
        if (voicePlayer != null) {
            voicePlayer.stop();
            voicePlayer.release();
            voicePlayer = null;
        }
        // The animation exists only after a prepared playback set it, so it may still be null
        // here.
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
    }

    /**
     * Used on destroy to stop and drop the animation reference entirely.
     */
    private void releaseVoiceAnimation() {
        if (voiceAnimation != null) {
            voiceAnimation.stop();
            voiceAnimation = null;
        }
    }

    /**
     * Starts the voice signature from voiceUrl; an empty URL does nothing, and any exception while
     * setting up is only printed.
     */
    private void startVoice() {
        try {
            if (TextUtils.isEmpty(voiceUrl)) {
                return;
            }
            // Releases an earlier player before replacing it so two players never hold media
            // resources at once.
            if (voicePlayer != null) {
                voicePlayer.release();
            }
            voicePlayer = new MediaPlayer();
            voicePlayer.setDataSource(voiceUrl);
            // Preparation is asynchronous; playback and the icon animation begin only in the
            // prepared listener, so the icon changes once audio is ready.
            voicePlayer.prepareAsync();
            voicePlayer.setLooping(false);
            // Switches the play icon to an animation drawable and starts it; the cast requires the
            // voice_signature_play_animation resource to be an AnimationDrawable.
            voicePlayer.setOnPreparedListener(mp -> {
                mp.start();
                imgVoiceSignaturePlay.setBackgroundResource(R.drawable.voice_signature_play_animation);
                voiceAnimation = ((AnimationDrawable) imgVoiceSignaturePlay.getBackground());
                voiceAnimation.start();
            });
            // On natural completion the player is released and the icon reset through stopVoice.
            voicePlayer.setOnCompletionListener(mp -> stopVoice());
            // Returning false means MediaPlayer treats the error as unhandled and calls the
            // completion listener, so errors also end in stopVoice.
            voicePlayer.setOnErrorListener((mp, what, extra) -> {
                return false;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a call to the profile owner with roomType and toUid; a loading indicator covers the
     * request, and only a non-"0" code produces visible feedback, a toast with the server message.
     */
    private void callAnchor() {
        showLoading();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                hideLoading();
                BaseBean baseBean = new JsonParser().fromJson((String) data, BaseBean.class);
                if (!"0".equals(baseBean.getCode())) {
                    ToastUtil.showToast(getApplicationContext(), baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object errors) {
                hideLoading();
            }
        }, "post", buildCallParams(), "api/Room.Live/call");
    }

    /**
     * Call parameters: the numeric roomType set by the caller, 0 for the video call button, and
     * the target uid.
     */
    private HashMap<String, Object> buildCallParams() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("room_type", roomType);
        map.put("to_uid", toUid);
        return map;
    }


    // 请求对方微信的显示状态
    private void requestCoupon() {
        // Fetches the profile owner's weChatInfo status and sets the img_person_wx icon; only a
        // successful reply with status "2" chooses between the locked and unlocked icon.
        HashMap<String, String> map = new HashMap<>();
        map.put("to_uid", toUid);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                Type type = new TypeToken<BaseBean<WeChatBean>>() {
                }.getType();
                BaseBean<WeChatBean> bean = new JsonParser().fromJson((String) data, type);
                if ("0".equals(bean.getCode())) {
                    weChatInfo = bean.getData();
                    // Status "2" compares numeric intimacy with the required threshold; intimacy
                    // "60" and show_intimacy "50" gives the unlocked icon, "30" and "50" the
                    // locked one.
                    if (TextUtils.equals(weChatInfo.getStatus(), "2")) {
                        img_person_wx.setVisibility(View.VISIBLE);
                        try {
                            // A non-numeric or missing value throws and is swallowed, leaving
                            // whichever icon was set before.
                            if (Integer.parseInt(weChatInfo.getIntimacy()) >= Integer.parseInt(weChatInfo.getShow_intimacy())) {
                                img_person_wx.setImageResource(R.mipmap.icon_person_wx_unlock);
                            } else {
                                img_person_wx.setImageResource(R.mipmap.icon_person_wx_lock);
                            }
                        } catch (Exception e) {

                        }
                    } else {
                        // Any other status, and any non-"0" code below, still shows the icon; the
                        // click handler then reports that nothing was provided.
                        img_person_wx.setVisibility(View.VISIBLE);
                    }
                } else {
                    img_person_wx.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(Object errors) {
            }
        }, "post", map, "api/User.Info/getWechatV2");
    }

    /**
     * Loads the profile; on code "0" it stores userInfo, reveals the refresh layout and renders
     * the data, and a non-empty message is toasted even on success.
     */
    private void requestUserInfo() {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                hideLoading();
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> baseBean = new JsonParser().fromJson((String) data, type);
                if ("0".equals(baseBean.getCode())) {
                    // On success the server message is optional; on failure it is always toasted,
                    // even when empty.
                    if (!TextUtils.isEmpty(baseBean.getMsg())) {
                        ToastUtil.showToast(PersonalCenterActivity.this, baseBean.getMsg());
                    }
                    userInfo = baseBean.getData();
                    // The content container is revealed only once a successful reply arrives, so a
                    // failed first load leaves it as the layout set it.
                    smartRefreshLayout.setVisibility(View.VISIBLE);
                    if (baseBean.getData() != null) {
                        showUserInfo(baseBean.getData());
                    }
                } else {
                    ToastUtil.showToast(PersonalCenterActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object errors) {
                hideLoading();
            }
        }, "post", buildUserInfoParams(), "api/User.Info/getInfo");
    }

    /**
     * Own profile queries myUid; another user's profile queries toUid and adds message "1".
     */
    private HashMap<String, String> buildUserInfoParams() {
        HashMap<String, String> map = new HashMap<>();
        if (isSelf) {
            map.put("to_uid", myUid);
        } else {
            map.put("to_uid", toUid);
            map.put("message", "1");
        }
        return map;
    }

    //update view
    private void showUserInfo(UserInfoBean user) {
        // A status of "0" means the account is closed: only the closed overlay is shown and every
        // later field is left untouched, including isBlack and isFollowing.
        if (TextUtils.equals("0", user.getStatus())) {
            //封号处理
            rl_closed.setVisibility(View.VISIBLE);
            return;
        }
        userType = user.getUser_type();
        //是否被加入黑名单
        isBlack = "1".equals(user.getRelation_black()) ? true : false;
        // Only the exact string "1" counts as blacklisted or followed; any other value, including
        // null, gives false.
        isFollowing = "1".equals(user.getRelation_attention()) ? true : false;
        if (isSelf) {
            imgMore.setVisibility(View.GONE);
            userFollowBtn.setVisibility(View.GONE);
        } else {
            userFollowBtn.setVisibility(View.VISIBLE);
            imgMore.setVisibility(View.VISIBLE);
            if (isFollowing) {
                setFollowed();
            } else {
                setUnfollowed();
            }
        }
        //进行判断该用户是男性用户或者主播用户
        sex = user.getSex();
        // Sex "1" hides anchor-only rows such as id, hobby and authentication; any other non-empty
        // value shows them; an empty sex leaves their visibility as it was.
        if (!TextUtils.isEmpty(sex)) {
            if (TextUtils.equals(sex, "1")) {
                imgAnchorOnlineStatus.setVisibility(View.VISIBLE);
                rlAnchorId.setVisibility(View.GONE);
                hobbyLabel.setVisibility(View.GONE);
                hobbyTv.setVisibility(View.GONE);
                tvAuth.setVisibility(View.GONE);
                llAuth.setVisibility(View.GONE);
            } else {
                hobbyLabel.setVisibility(View.VISIBLE);
                hobbyTv.setVisibility(View.VISIBLE);
                imgAnchorOnlineStatus.setVisibility(View.VISIBLE);
                rlAnchorId.setVisibility(View.VISIBLE);
                tvPhototips.setVisibility(View.VISIBLE);
                tvAuth.setVisibility(View.VISIBLE);
                llAuth.setVisibility(View.VISIBLE);
            }
        }
        // The address row is hidden when the address is empty, otherwise prefixed with its label.
        if (!TextUtils.isEmpty(user.getAddress())) {
            tv_address.setVisibility(View.VISIBLE);
            tv_address.setText("IP属地：" + user.getAddress());
        } else {
            tv_address.setVisibility(View.GONE);
        }
        nickname = user.getNickname();
        level = user.getLevel();
        tvNickName.setText(nickname);
        // Opens the moment list screen for this profile's uid and nickname; the listener is
        // replaced on every refresh so it always refers to the latest user object.
        rlly_moment_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到动态列表界面
                Intent intent = new Intent(PersonalCenterActivity.this, MomentListActivity.class);
                intent.putExtra("uid", user.getUid());
                intent.putExtra("nickname", user.getNickname());
                startActivity(intent);
            }
        });
        tv_level.setText(level);
        tv_level.setBackgroundResource(LevelUtils.getLevelBackground(user.getSex(), level));
        // Level badge is hidden only when the profile's sex is "2" and the stored gender of the
        // viewer is "1"; every other combination shows it.
        if ("2".equals(user.getSex())) {
            if (TextUtils.equals("1", UserPrefs.getInstance().getString("gender", "")))
                tv_level.setVisibility(View.GONE);
            else
                tv_level.setVisibility(View.VISIBLE);
        } else {
            tv_level.setVisibility(View.VISIBLE);
        }

        tv_person_fans_num.setText(user.getFans_count());
        tv_person_follow_num.setText(user.getAttention_count());
        tv_person_constellation.setText("#" + user.getConstellation());
        tv_person_profession.setText("#" + user.getProfession());
        tv_person_hobby.setText("#" + user.getHobby());
        tv_person_coin.setText("#" + user.getVideo_coin() + "金币/分");
        tv_call_price.setText(String.format("%s ", user.getVideo_coin()));
        if (!TextUtils.isEmpty(user.getAuth_idcard())) {
            if (TextUtils.equals(user.getAuth_idcard(), "1")) {
                ImageLoader2.setTextDrawable(tv_auth_body, R.mipmap.icon_auth_body);
            } else {
                ImageLoader2.setTextDrawable(tv_auth_body, R.mipmap.icon_auth_body_un);
            }
        }
        if (!TextUtils.isEmpty(user.getAuth_photo())) {
            if (TextUtils.equals(user.getAuth_photo(), "1")) {
                ImageLoader2.setTextDrawable(tv_auth_name, R.mipmap.icon_auth_name);
            } else
                ImageLoader2.setTextDrawable(tv_auth_name, R.mipmap.icon_auth_name_un);
        }

        // Online status "1" and work status "1" each schedule the info tip after 5000 ms; busy is
        // checked second, so its icon replaces the online or offline one.
        if ("1".equals(user.getOnline_status())) {
            //在线
            imgAnchorOnlineStatus.setImageResource(R.mipmap.personal_center_online);
            handler.postDelayed(scrollToTipRunnable, 5000);
        } else {
            imgAnchorOnlineStatus.setImageResource(R.mipmap.personal_center_offline);
        }
        //忙碌
        if ("1".equals(user.getWork_status())) {
            // When both statuses are "1", two tip runnables are posted, which both just make the
            // tip visible.
            imgAnchorOnlineStatus.setImageResource(R.mipmap.personal_center_busy);
            handler.postDelayed(scrollToTipRunnable, 5000);
        }
        tvAnchorId.setText(getString(R.string.id_number, user.getUid()));
        // Anchor viewers see the gift icon with no img_person_wx icon and a 10 dp gap above the
        // call hint; other viewers see both icons and no gap.
        if (UserInfoCache.getInstance().isAnchorUser()) {
            img_person_gitfs.setVisibility(View.VISIBLE);
            img_person_wx.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_hint_one.getLayoutParams();
            layoutParams.topMargin = DensityUtil.getInstance().dpToPx(this, 10);
            tv_hint_one.setLayoutParams(layoutParams);
        } else {
            img_person_gitfs.setVisibility(View.VISIBLE);
            img_person_wx.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_hint_one.getLayoutParams();
            layoutParams.topMargin = DensityUtil.getInstance().dpToPx(this, 0);
            tv_hint_one.setLayoutParams(layoutParams);
        }
        // 语音签名
        boolean needVoiceSign = TextUtils.isEmpty(toUid) && ("2".equals(user.getVoice_signature_status()) || "1".equals(user.getVoice_signature_status()));
        // Voice signature shows on a page opened without toUid for status "1" or "2", but on any
        // page with toUid only for status "2"; so opening one's own uid through toUid follows the
        // "2"-only rule.
        boolean needOtherVoiceSign = !(TextUtils.isEmpty(toUid)) && "2".equals(user.getVoice_signature_status());
        // voiceUrl is set only when the row is shown, so a hidden row leaves any earlier URL in
        // place.
        if (needVoiceSign || needOtherVoiceSign) {
            llVoiceSignature.setVisibility(View.VISIBLE);
            imgVoiceSignaturePlay.setVisibility(View.VISIBLE);
            tvVoiceSignatureTime.setVisibility(View.VISIBLE);
            voice_sign_center.setVisibility(View.VISIBLE);
            tvVoiceSignatureTime.setText(String.format("%s''", user.getVoice_signature_time()));
            voiceUrl = user.getVoice_signature();
        } else {
            llVoiceSignature.setVisibility(View.GONE);
            imgVoiceSignaturePlay.setVisibility(View.GONE);
            tvVoiceSignatureTime.setVisibility(View.GONE);
            voice_sign_center.setVisibility(View.GONE);
        }

        // Each empty text field shows the not-filled string in grey instead of the value.
        if (!TextUtils.isEmpty(user.getHobby())) {
            hobbyTv.setText(user.getHobby());
        } else {
            hobbyTv.setText(R.string.unwrite);
            hobbyTv.setTextColor(ContextCompat.getColor(this, R.color.c9A9A9A));
        }
        if (!TextUtils.isEmpty(user.getProfession())) {
            tvProfession.setText(user.getProfession());
        } else {
            tvProfession.setText(R.string.unwrite);
            tvProfession.setTextColor(ContextCompat.getColor(this, R.color.c9A9A9A));
        }
        // 个性签名
        if (!TextUtils.isEmpty(user.getText_signature())) {
            tvSignature.setText(user.getText_signature());
        } else {
            tvSignature.setText(R.string.unwrite);
            tvSignature.setTextColor(ContextCompat.getColor(this, R.color.c9A9A9A));
        }
        // Signature wrapping runs after layout because it needs the view's measured width.
        wrapSignature();
        if (!TextUtils.isEmpty(user.getAge())) {
            tvBirthday.setText(user.getAge() + "岁");
        } else {
            tvBirthday.setText(R.string.unwrite);
            tvBirthday.setTextColor(ContextCompat.getColor(this, R.color.c9A9A9A));
        }
        if (!TextUtils.isEmpty(user.getConstellation())) {
            tvConstellation.setText(user.getConstellation());
        } else {
            tvConstellation.setText(R.string.unwrite);
            tvConstellation.setTextColor(ContextCompat.getColor(this, R.color.c9A9A9A));
        }

        ImageLoader.getInstance(this).load(user.getAvatar()).into(ivHead);
        tvLevelTip.setText(level);
        tvLevelTip.setBackgroundResource(LevelUtils.getLevelBackground(user.getSex(), level));
        tvNickNameTip.setText(nickname);
        tvSignatureTip.setText(user.getText_signature());
        String dating = user.getDating();
        String premarital_cohabitation = user.getPremarital_cohabitation();
        String accept_appointment = user.getAccept_appointment();
        // The relationship tag row hides when all three values are empty; otherwise each tag shows
        // only for its exact expected string.
        if (TextUtils.isEmpty(accept_appointment) && TextUtils.isEmpty(premarital_cohabitation) && TextUtils.isEmpty(dating)) {
            llAnchorTag.setVisibility(View.GONE);
        } else {
            llAnchorTag.setVisibility(View.VISIBLE);
            if ("接受".equals(accept_appointment)) {//婚恋
                tvAcceptEngagement.setVisibility(View.VISIBLE);
            } else {
                tvAcceptEngagement.setVisibility(View.GONE);
            }
            if ("接受".equals(premarital_cohabitation)) {//试婚
                tvAcceptLivetogether.setVisibility(View.VISIBLE);
            } else {
                tvAcceptLivetogether.setVisibility(View.GONE);
            }
            if ("离异".equals(dating)) {//离异
                tvAcceptDivorce.setVisibility(View.VISIBLE);
            } else {
                tvAcceptDivorce.setVisibility(View.GONE);
            }
        }
        // user_tags is a JSON array of string arrays, parsed into nested lists for the label
        // layout; an empty value leaves the existing labels.
        if (!TextUtils.isEmpty(user.getUser_tags())) {
            Type type = new TypeToken<List<List<String>>>() {
            }.getType();
            List<List<String>> list = new JsonParser().fromJson(user.getUser_tags(), type);
            layout_label.setLabels(list, false);
        }

    }

    // 请求体验券列表
    private void requestWechat() {
        // Queries the experience coupon list (request id "0", 30 rows); only the reply code is
        // used: "0" hides the free call row, shows the priced row for non-anchors and sets the
        // call hint text.
        HashMap<String, String> map = new HashMap<>();
        map.put("_request_id", "0");
        map.put("_rows", "30");
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                Log.e("TAG", data.toString());
                Type type = new TypeToken<BaseBean<FreeExperienceCouponBean>>() {
                }.getType();
                BaseBean<FreeExperienceCouponBean> bean = new JsonParser().fromJson((String) data, type);
                // A missing code would throw here, since equals is called on the parsed value.
                if (bean.getCode().equals("0")) {
                    lnly_call_free.setVisibility(View.GONE);
                    if (!UserInfoCache.getInstance().isAnchorUser()) {
                        lnly_call_price.setVisibility(View.VISIBLE);
                    }
                    tv_hint_one.setText("与Ta视频");
                }

            }

            @Override
            public void onFail(Object errors) {

            }
        }, "post", map, "api/User.Info/getCouponList");
    }


    /**
     * Follows the profile owner; on code "0" it updates the button, posts an AddAttentionEvent
     * with true on the default EventBus and marks userInfo as followed.
     */
    private void followUser() {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                BaseBean baseBean = new JsonParser().fromJson((String) data, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    ToastUtil.showToast(getApplicationContext(), R.string.add_attention_success);
                    setFollowed();
                    AddAttentionEvent addAttentionEvent = new AddAttentionEvent();
                    addAttentionEvent.setHasAttention(true);
                    EventBus.getDefault().post(addAttentionEvent);
                    // Keeps the cached userInfo in step with the new state; userInfo must be
                    // non-null, which holds once the profile has loaded and the follow button
                    // became visible.
                    userInfo.setRelation_attention("1");
                } else {
                    ToastUtil.showToast(getApplicationContext(), baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object errors) {
                ToastUtil.showToast(getApplicationContext(), R.string.add_attention_fail);
            }
        }, "post", buildToUidParams(), "api/User.Attention/add");
    }

    /**
     * Mirror of followUser for unfollowing: success sets the button to unfollowed, posts the event
     * with false and marks userInfo as not followed.
     */
    private void unfollowUser() {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                BaseBean baseBean = new JsonParser().fromJson((String) data, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    ToastUtil.showToast(getApplicationContext(), R.string.cancel_attention_success);
                    setUnfollowed();
                    AddAttentionEvent addAttentionEvent = new AddAttentionEvent();
                    addAttentionEvent.setHasAttention(false);
                    EventBus.getDefault().post(addAttentionEvent);
                    userInfo.setRelation_attention("0");
                } else {
                    ToastUtil.showToast(getApplicationContext(), R.string.cancel_attention_fail);
                }
            }

            @Override
            public void onFail(Object errors) {
            }
        }, "post", buildToUidParams(), "api/User.Attention/del");
    }

    /**
     * Request body holding only the target uid, shared by the follow and unfollow calls.
     */
    private HashMap<String, String> buildToUidParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("to_uid", toUid);
        return map;
    }

    /**
     * Updates the flag and icon together; addOrCancelFollow reads this flag to choose the next
     * action.
     */
    private void setUnfollowed() {
        isFollowing = false;
        userFollowBtn.setImageResource(R.mipmap.icon_person_un_attention);
    }

    private void setFollowed() {
        isFollowing = true;
        userFollowBtn.setImageResource(R.mipmap.icon_person_attention);
    }

    /**
     * Loads the newest moments for the thumbnail strip; on code "0" a non-empty list shows the
     * title and strip and rebuilds momentPicUrls, an empty or null list hides both.
     */
    private void requestMoments() {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                Type type = new TypeToken<BaseListBean<MomentNewBean>>() {
                }.getType();
                BaseListBean<MomentNewBean> baseBean = new JsonParser().fromJson((String) data, type);
                if ("0".equals(baseBean.getCode())) {
                    // The whole list is replaced, so momentNewList and momentPicUrls stay
                    // index-aligned after the loop below.
                    momentNewList = baseBean.getData().getList();
                    if (momentNewList != null && momentNewList.size() > 0) {
                        rlly_moment_title.setVisibility(View.VISIBLE);
                        rvMomentPics.setVisibility(View.VISIBLE);
                        momentPicUrls.clear();
                        // One thumbnail per moment, taken from its imgs value, in list order.
                        for (int i = 0; i < momentNewList.size(); i++) {
                            momentPicUrls.add(momentNewList.get(i).getImgs());
                        }
                        momentPicAdapter.setNewData(momentPicUrls);
                    } else {
                        rlly_moment_title.setVisibility(View.GONE);
                        rvMomentPics.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFail(Object errors) {
            }
        }, "post", buildMomentParams(), "api/Third.Moments/listMomentsNewest");
    }

    /**
     * Loads the full moment list that thumbnail taps look up in; a non-"0" code keeps the previous
     * list.
     */
    private void requestMomentList() {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                Type type = new TypeToken<BaseBean<MomentsListBean>>() {
                }.getType();
                BaseBean<MomentsListBean> baseBean = new JsonParser().fromJson((String) data, type);
                if (baseBean.getCode().equals("0")) {
                    MomentsListBean momentsListBean = baseBean.getData();
                    // Replaced wholesale; a null list from the server makes thumbnail taps do
                    // nothing.
                    momentsList = momentsListBean.getList();
                }
            }

            @Override
            public void onFail(Object errors) {

            }
        }, "post", buildMomentParams(), "api/Third.Moments/listMoments");
    }

    /**
     * Shared paging parameters for the moment and banner requests: to_uid only when toUid is
     * non-empty, request id "0" and 20 rows.
     */
    private HashMap<String, String> buildMomentParams() {
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(toUid)) {
            map.put("to_uid", toUid);
        }
        map.put("_request_id", "0");
        map.put("_rows", "20");
        return map;
    }

    /**
     * Target-uid body for the blacklist add and remove requests.
     */
    private HashMap<String, String> buildToUidMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("to_uid", toUid);
        return map;
    }

    /**
     * Posted with a 5000 ms delay by showUserInfo to show the info tip.
     */
    Runnable scrollToTipRunnable = () -> showInfoTip();

    /**
     * Stops and releases the player on destroy; clearing the completion listener first means
     * stopVoice is not invoked during release.
     */
    private void releasePlayer() {
        if (voicePlayer != null) {
            voicePlayer.stop();
            voicePlayer.setOnCompletionListener(null);
            voicePlayer.release();
            voicePlayer = null;
        }
    }

    /**
     * Entry point used after camera and audio permission is granted.
     */
    private void callAnchorAgain() {
        callAnchor();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_center;
    }

    /**
     * Loads banner media with a GET using the moment paging parameters; on code "0" it replaces
     * userBanners and restarts the banner, on failure it shows a default background.
     */
    private void requestBanner() {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // 解析轮播图数据
                LogUtils.i("lpm", data.toString());
                Type type = new TypeToken<BaseListBean<UserBannerBean>>() {
                }.getType();
                BaseListBean<UserBannerBean> baseListBean = new JsonParser().fromJson((String) data, type);
                if ("0".equals(baseListBean.getCode())) {
                    // userBanners is cleared and refilled before the banner gets the list, so tag
                    // indexes from the holder point into the same order.
                    List<UserBannerBean> list = baseListBean.getData().getList();
                    userBanners.clear();
                    userBanners.addAll(list);
                    // Autoplay with 3000 ms between pages and the indicator on the right with a
                    // margin of 6.
                    mMediaBanner.setAutoPlay(true).setPages(list, bannerClickAdapter).setBannerStyle(1).setIndicatorGravity(BannerConfig.RIGHT).setIndicatorMargin(6).setDelayTime(3000).start();
                }
            }

            @Override
            public void onFail(Object errors) {
                mMediaBanner.setBackgroundResource(R.mipmap.banner_default);
            }
        }, "get", buildMomentParams(), "api/User.Info/userBanner");
    }

    /**
     * 点击事件
     */
    @OnClick(2131297280)
    public void playVoiceSignature() {
        // Toggles playback: a playing player is stopped and released, otherwise a new one is
        // created and started.
        if (voicePlayer != null && voicePlayer.isPlaying()) {
            stopVoice();
        } else {
            startVoice();
        }
    }

    /**
     * Video call button: sets roomType to 0, asks for camera and audio permission and calls only
     * when granted; the tracking event is sent whether or not permission is granted.
     */
    @OnClick({R.id.rl_person_call})
    public void onVideoCallClick() {
        this.roomType = 0;
        pageHelper.requestCameraAndAudioPermission(new CallPermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                callAnchorAgain();
            }

            @Override
            public void onDenied() {
            }
        });
        Tracker.trackEventWithActivity("firstcharge_open_userinfo", this);
    }

    /**
     * Opens the chat screen with the owner uid and the nickname from the last loaded profile,
     * which is null before the first reply.
     */
    @OnClick(2131296887)
    public void messageChat() {
        Intent intent = new Intent(PersonalCenterActivity.this, FriendChatActivity.class);
        intent.putExtra("toUid", toUid);
        String to_nickname = nickname;
        intent.putExtra("to_nickname", to_nickname);
        startActivity(intent);

    }

    /**
     * Opens the gift dialog in its non-room mode for the profile owner.
     */
    @OnClick({R.id.img_person_gitfs})
    public void showGifts() {
        giftPanel.setRoomMode(false);
        giftPanel.openGiftDialog();
    }

    /**
     * Shows the weChatInfo dialog only when status is "2" and the profile has loaded; any other
     * status or a missing reply shows a toast instead.
     */
    @OnClick({R.id.img_person_wx})
    public void checkOrCopyWechat() {
        if (weChatInfo != null) {
            // With status "2" but no userInfo yet, the tap does nothing.
            if (!TextUtils.isEmpty(weChatInfo.getStatus()) && weChatInfo.getStatus().equals("2")) {
                if (userInfo != null) {
                    commonDialog.showWeChatDialog(1, userInfo, weChatInfo);
                }
            } else {
                ToastUtil.showToast(this, "女生尚未提供微信");
            }
        } else {
            ToastUtil.showToast(this, "女生尚未提供微信");
        }
    }

    /**
     * Chooses the request from the current isFollowing flag, so repeated taps alternate between
     * follow and unfollow once each reply succeeds.
     */
    @OnClick(R.id.user_follow_btn)
    public void addOrCancelFollow() {
        if (isFollowing) {
            unfollowUser();
        } else {
            followUser();
        }
    }

    /**
     * Both the title bar back arrow and the closed-account back arrow just finish the screen.
     */
    @OnClick(R.id.back_img)
    public void back() {
        finish();
    }

    @OnClick(R.id.iv_closed_back)
    public void closeBack() {
        finish();
    }

    /**
     * Opens the report dialog with the owner uid and current blacklist state; userInfo must
     * already be loaded.
     */
    @OnClick(R.id.more_img)
    public void more() {
        commonDialog.showReportDialog(userInfo.getUid(), isBlack, s -> agreeCall2(s));
    }

    /**
     * The argument is not read; isBlack alone decides: not blacklisted asks for confirmation and
     * then posts the add, blacklisted posts the removal straight away.
     */
    private void agreeCall2(String s) {
        if (!isBlack) {
            commonDialog.showCommonDialog("温馨提示", "确定要将Ta加入黑名单吗?", "是", "否", new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ApiDispatcher.getInstance().request(blackAddCallback, "post", buildToUidMap(), "api/User.Black/add");
                    commonDialog.dismissDialog();
                }
            });
        } else {
            ApiDispatcher.getInstance().request(blackRemoveCallback, "post", buildToUidMap(), "api/User.Black/del");
        }
    }

    /**
     * Data tab: shows the user info section; the layout for the other tabs and moment section
     * depends on isSelf_moment.
     */
    @OnClick({R.id.rl_title_data})
    public void checkedData() {
        // Moment-tab layout: data and moment titles, the second pair of photo and video titles,
        // and photo and video sections shown under the info.
        if (this.isSelf_moment) {
            tvTitleData.setTextSize(18);
            tvTitleData.setStrokeWidth(0.9f);
            tvTitleMoment.setTextSize(16);
            tvTitleMoment.setStrokeWidth(0.7f);
            rlTitleData.setVisibility(View.VISIBLE);
            rlTitleMoment.setVisibility(View.VISIBLE);
            rlTitlePhoto.setVisibility(View.GONE);
            rlTitleVideo.setVisibility(View.GONE);
            rlTitlePhoto2.setVisibility(View.VISIBLE);
            rlTitleVideo2.setVisibility(View.VISIBLE);
            ivTitleData.setVisibility(View.VISIBLE);
            ivTitleMoment.setVisibility(View.GONE);
            lnly_user_info.setVisibility(View.VISIBLE);
            llPhoto.setVisibility(View.VISIBLE);
            llVideo.setVisibility(View.VISIBLE);
            llMoment.setVisibility(View.GONE);
        } else {
            // Default layout: four top titles, data highlighted at 18 with stroke 0.9, the others
            // at 16 with stroke 0.7, only the info section visible.
            rlTitleData.setVisibility(View.VISIBLE);
            rlTitleMoment.setVisibility(View.VISIBLE);
            rlTitlePhoto.setVisibility(View.VISIBLE);
            rlTitleVideo.setVisibility(View.VISIBLE);
            rlTitlePhoto2.setVisibility(View.GONE);
            rlTitleVideo2.setVisibility(View.GONE);
            tvTitleData.setTextSize(18);
            tvTitleData.setStrokeWidth(0.9f);
            tvTitlePhoto.setTextSize(16);
            tvTitlePhoto.setStrokeWidth(0.7f);
            tvTitleVideo.setTextSize(16);
            tvTitleVideo.setStrokeWidth(0.7f);
            ivTitleData.setVisibility(View.VISIBLE);
            ivTitlePhoto.setVisibility(View.INVISIBLE);
            ivTitleVideo.setVisibility(View.INVISIBLE);
            lnly_user_info.setVisibility(View.VISIBLE);
            llPhoto.setVisibility(View.GONE);
            llVideo.setVisibility(View.GONE);
            tvTitleMoment.setVisibility(View.GONE);
            llMoment.setVisibility(View.GONE);

        }
    }

    /**
     * Photo tab: highlights the photo title, shows only the photo section and hides info, video
     * and moment content.
     */
    @OnClick({R.id.rl_title_photo})
    public void checkedPhoto() {
        rlTitleData.setVisibility(View.VISIBLE);
        rlTitleMoment.setVisibility(View.VISIBLE);
        rlTitlePhoto.setVisibility(View.VISIBLE);
        rlTitleVideo.setVisibility(View.VISIBLE);
        rlTitlePhoto2.setVisibility(View.GONE);
        rlTitleVideo2.setVisibility(View.GONE);
        tvTitleData.setTextSize(16);
        tvTitleData.setStrokeWidth(0.7f);
        tvTitlePhoto.setTextSize(18);
        tvTitlePhoto.setStrokeWidth(0.9f);
        tvTitleVideo.setTextSize(16);
        tvTitleVideo.setStrokeWidth(0.7f);
        ivTitleData.setVisibility(View.INVISIBLE);
        ivTitlePhoto.setVisibility(View.VISIBLE);
        ivTitleVideo.setVisibility(View.INVISIBLE);
        lnly_user_info.setVisibility(View.GONE);
        llPhoto.setVisibility(View.VISIBLE);
        llVideo.setVisibility(View.GONE);
        tvTitleMoment.setVisibility(View.GONE);
        ivTitleMoment.setVisibility(View.GONE);
        llMoment.setVisibility(View.GONE);
    }

    /**
     * Video tab: highlights the video title, shows only the video section and hides info, photo
     * and moment content.
     */
    @OnClick({R.id.rl_title_video})
    public void checkedVideo() {
        rlTitleData.setVisibility(View.VISIBLE);
        rlTitleMoment.setVisibility(View.VISIBLE);
        rlTitlePhoto.setVisibility(View.VISIBLE);
        rlTitleVideo.setVisibility(View.VISIBLE);
        rlTitlePhoto2.setVisibility(View.GONE);
        rlTitleVideo2.setVisibility(View.GONE);
        tvTitleData.setTextSize(16);
        tvTitleData.setStrokeWidth(0.7f);
        tvTitlePhoto.setTextSize(16);
        tvTitlePhoto.setStrokeWidth(0.7f);
        tvTitleVideo.setTextSize(18);
        tvTitleVideo.setStrokeWidth(0.9f);
        ivTitleData.setVisibility(View.INVISIBLE);
        ivTitlePhoto.setVisibility(View.INVISIBLE);
        ivTitleVideo.setVisibility(View.VISIBLE);
        lnly_user_info.setVisibility(View.GONE);
        llPhoto.setVisibility(View.GONE);
        llVideo.setVisibility(View.VISIBLE);
        tvTitleMoment.setVisibility(View.GONE);
        ivTitleMoment.setVisibility(View.GONE);
        llMoment.setVisibility(View.GONE);
    }

    /**
     * Moment tab switches the layout only when isSelf_moment is true; otherwise a tap changes
     * nothing.
     */
    @OnClick({R.id.rl_title_moments})
    public void checkedMoment() {
        if (this.isSelf_moment) {
            tvTitleMoment.setTextSize(18);
            tvTitleMoment.setStrokeWidth(0.9f);
            tvTitleData.setTextSize(16);
            tvTitleData.setStrokeWidth(0.7f);
            rlTitleMoment.setVisibility(View.VISIBLE);
            rlTitleData.setVisibility(View.VISIBLE);
            rlTitlePhoto.setVisibility(View.GONE);
            rlTitleVideo.setVisibility(View.GONE);
            rlTitlePhoto2.setVisibility(View.GONE);
            rlTitleVideo2.setVisibility(View.GONE);
            ivTitleData.setVisibility(View.GONE);
            ivTitleMoment.setVisibility(View.VISIBLE);
            lnly_user_info.setVisibility(View.GONE);
            llPhoto.setVisibility(View.GONE);
            llVideo.setVisibility(View.GONE);
            llMoment.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tapping the tip hides it; a later online or busy status can show it again.
     */
    @OnClick({R.id.cl_info_tip})
    public void hideInfoTipView() {
        clInfoTip.setVisibility(View.GONE);
    }

    /**
     * Copies a banner into a photo viewer item, keeping id, URL, status, owner and like and
     * comment counts, with request id "0", item type 0 and not selected.
     */
    private MyPhotoItemBean toPhotoItem(UserBannerBean bannerBean) {
        MyPhotoItemBean itemBean = new MyPhotoItemBean();
        itemBean.setId(bannerBean.getId());
        itemBean.setImage_url(bannerBean.getImageUrl());
        System.out.println("dddddddddddddddddd" + bannerBean.getText_signature());
        itemBean.setText_signature(bannerBean.getText_signature());
        itemBean.set_request_id("0");
        itemBean.setItemType(0);
        itemBean.setAlbum_status(bannerBean.getAlbumStatus());
        itemBean.setCheckStatus(bannerBean.getCheckStatus());
        itemBean.setSelect(false);
        itemBean.setUid(bannerBean.getUid());
        itemBean.setLoveNum(bannerBean.getLoveNum());
        itemBean.setCommentNum(bannerBean.getCommentNum());
        itemBean.setIsLove(bannerBean.getIsLove());
        return itemBean;
    }

    /**
     * Video counterpart of toPhotoItem, adding the video URL and duration and keeping the video
     * status.
     */
    private MyVideoItemBean toVideoItem(UserBannerBean bannerBean) {
        MyVideoItemBean itemBean = new MyVideoItemBean();
        itemBean.setId(bannerBean.getId());
        itemBean.setImageUrl(bannerBean.getImageUrl());
        itemBean.setVideoUrl(bannerBean.getVideoUrl());
        itemBean.setVideoTime(bannerBean.getVideoTime());
        System.out.println("dddddddddddddddddd2222222" + bannerBean.getText_signature());
        itemBean.setText_signature(bannerBean.getText_signature());
        itemBean.setVideoStatus(bannerBean.getVideoStatus());
        itemBean.setRequestId("0");
        itemBean.setSelect(false);
        itemBean.setItemType(0);
        itemBean.setCheckStatus(bannerBean.getCheckStatus());
        itemBean.setUid(bannerBean.getUid());
        itemBean.setLoveNum(bannerBean.getLoveNum());
        itemBean.setCommentNum(bannerBean.getCommentNum());
        itemBean.setIsLove(bannerBean.getIsLove());
        return itemBean;
    }

    /**
     * Run through scrollToTipRunnable after the delay set in showUserInfo.
     */
    private void showInfoTip() {
        clInfoTip.setVisibility(View.VISIBLE);
    }

    /**
     * EventBus string events on the main thread; only "event_list_comments" reloads the full
     * moment list, other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRequestList(String str) {
        if (!TextUtils.isEmpty(str)) {
            if (str.equals("event_list_comments")) {
                requestMomentList();
            }
        }
    }

    /**
     * Adds a posted comment to the comment adapter and bumps its count; the comment id must parse
     * as an integer or valueOf throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setUpdateItem(MomentsListBean.ListBean.CommentBean commentBean) {
        if (commentBean != null && momentCommentAdapter != null) {
            momentCommentAdapter.addComment(Integer.valueOf(commentBean.getId()), commentBean);
            momentCommentAdapter.incrementCommentCount(momentCommentAdapter, Integer.valueOf(commentBean.getId()));
        }
    }

    /**
     * Waits for the next layout pass so the signature view has a real width, then replaces its
     * text with the manually wrapped version.
     */
    private void wrapSignature() {
        tvSignature.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes it run once per call; each refresh adds a
                // fresh one.
                tvSignature.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                CharSequence text = wrapSignatureText(tvSignature);
                if (!TextUtils.isEmpty(text)) {
                    tvSignature.setText(text);
                }
            }
        });
    }

    // 按控件可用宽度逐字手动折行
    private CharSequence wrapSignatureText(TextView tvSignature) {
        // Wraps text character by character to the available width; the plain result is a
        // StringBuilder, while styled text gets newlines inserted into a copy so its spans are
        // kept.
        CharSequence text = tvSignature.getText();
        String textStr = tvSignature.getText().toString();
        Paint paint = tvSignature.getPaint();
        // Width available for text, excluding horizontal padding.
        float textViewWidth = tvSignature.getWidth() - tvSignature.getPaddingLeft() - tvSignature.getPaddingRight();

        //去掉\r后按\n分段
        String[] splitedTexts = textStr.replaceAll("\r", "").split("\n");

        StringBuilder measuredTextStrBuilder = new StringBuilder();

        // Each paragraph that fits is copied whole; wider ones are split into lines that each fit.
        for (String textParagraph : splitedTexts) {
            if (paint.measureText(textParagraph) <= textViewWidth) {
                measuredTextStrBuilder.append(textParagraph);
            } else {
                float rawTextLineWidth = 0;
                // Sums single-character widths; with width 100 and each char 30 wide, "abcd" gives
                // a, b, c (90) then d overflows at 120.
                for (int cnt = 0; cnt != textParagraph.length(); ++cnt) {
                    char ch = textParagraph.charAt(cnt);
                    rawTextLineWidth += paint.measureText(String.valueOf(ch));
                    if (rawTextLineWidth <= textViewWidth) {
                        measuredTextStrBuilder.append(ch);
                    } else {
                        measuredTextStrBuilder.append("\n");
                        // On overflow a newline is added and cnt stepped back so the loop's ++cnt
                        // revisits the same character on a fresh line; "abcd" becomes "abc\nd".
                        --cnt;
                        rawTextLineWidth = 0;
                    }
                }
            }
            // Each paragraph ends with a newline here to rebuild the original breaks.
            measuredTextStrBuilder.append("\n");
        }
        // Drops the extra final newline unless the source itself ended with one, so line count
        // matches.
        if (!textStr.endsWith("\n")) {
            measuredTextStrBuilder.deleteCharAt(measuredTextStrBuilder.length() - 1);
        }
        // Styled text keeps its spans by inserting newlines into a copy of the original at the
        // computed offsets.
        if (text instanceof Spanned) {
            //带样式的文本在原文上插入换行，保留样式
            SpannableStringBuilder sb = new SpannableStringBuilder(text);

            if (measuredTextStrBuilder.toString().contains("\n")) {
                String[] contractStrArra = measuredTextStrBuilder.toString().split("\n");
                int index = 0;
                for (int i = 0; i < contractStrArra.length; i++) {

                    if (i != contractStrArra.length - 1) {

                        // Offset grows by the line length plus i; for lines "ab", "cd", "e" the
                        // inserts land at 2 then 5, giving "ab\ncd\ne".
                        index = index + contractStrArra[i].length() + i;
                        sb.insert(index, "\n");
                    }
                }

            }
            return sb;

        } else {
            // Plain text returns the rebuilt string directly.
            return measuredTextStrBuilder;
        }
    }

}
