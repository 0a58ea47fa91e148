/*
 * Shows the signed-in user's profile screen. It reads the cover, avatar, nickname, VIP and review
 * labels, and the counts from UserPrefs, and inflates one of two ViewStub panels depending on the
 * stored userType. initData sets up a horizontal encounter strip, picks and binds a panel, fills
 * the header, and installs a pull listener that stretches the cover image. onStart and three
 * EventBus events call requestUserInfo, which on success stores the data and redraws the header;
 * system messages for userType "2" also reload the encounter strip. userType is shared state that
 * bindProfileInfo, checkEncounters and the subscribers branch on, and anchorView exists only after
 * bindAnchorView, so the online-status methods need that panel.
 */
package com.valnorix.ijo.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ConfigSaver;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.Logger;
import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.RefreshComponent;
import cn.valnorix.api.RefreshOffsetListener;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.EncounterAdapter2;
import com.valnorix.ijo.base.BaseFragment2;
import com.valnorix.ijo.bean.AddAttentionEvent;
import com.valnorix.ijo.bean.EncounterBean;
import com.valnorix.ijo.bean.UserInfoBean;
import com.valnorix.ijo.bean.socket_bean.OnlineStatusEvent;
import com.valnorix.ijo.bean.socket_bean.SystemMessageSocketBeanV2;
import com.valnorix.app.utils.ActivityLauncher;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.UserInfoCache;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.AnalyticsConfig;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import swb.ijp.chat.AnchorEncounterActivity;
import swb.ijp.chat.EncounterListActivity;
import app.ui.FollowWechatDialog;
import app.ui.ScrollControlLayoutManager;
import swb.ijp.common.AppContext;

public class MyFragment extends BaseFragment2 {

    /**
     * The inflated fragment_my layout returned by createView; the panel binders use a local of the
     * same name for their stub's root.
     */
    private View rootView;

    private ActivityLauncher launcher;

    private EncounterAdapter2 encounterAdapter;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;

    @BindView(R.id.cover_img)
    ImageView imgCover;

    @BindView(R.id.iv_redact)
    ImageView ivRedact;

    @BindView(R.id.iv_setting)
    ImageView ivSetting;

    @BindView(R.id.head_img)
    ImageView imgHead;

    @BindView(R.id.vip_flag_img)
    ImageView imgVipFlag;

    @BindView(R.id.anchor_star_level_layout)
    LinearLayout llStarLevel;

    @BindView(R.id.ll_anchor_fans_contain)
    LinearLayout llAnchorFans;

    @BindView(R.id.ll_anchor_attention_contain)
    LinearLayout llAnchorAttention;

    @BindView(R.id.ll_anchor_fans_count)
    LinearLayout llAnchorFansCount;

    @BindView(R.id.ll_user_fans_count)
    LinearLayout llUserFansCount;

    @BindView(R.id.id_tv)
    TextView tvId;

    @BindView(R.id.nick_name_tv)
    TextView tvNickName;

    @BindView(R.id.authentication_status_tv)
    TextView tvAuthStatus;

    @BindView(R.id.attention_num_tv)
    TextView attentionNumTv;

    @BindView(R.id.anchor_attention_num_tv)
    TextView anchorAttentionNumTv;

    @BindView(R.id.fans_num_tv)
    TextView fansNumTv;

    @BindView(R.id.user_layout)
    ViewStub userVs;

    @BindView(R.id.anchor_layout)
    ViewStub anchorVs;

    @BindView(R.id.encounter_rv)
    RecyclerView rvEncounter;

    @BindView(R.id.encounter_layout)
    LinearLayout llEncounter;

    @BindView(R.id.enconter_divider_view)
    View encounterDivider;

    /**
     * Last value read by refreshWorkStatus; "2" selects the online style and any other value the
     * offline style.
     */
    private String workStatus;

    /**
     * Read from UserPrefs in initData and again in bindAnchorView; "1" selects the user panel and
     * list screen, and several branches test for "2".
     */
    private String userType;

    /**
     * Set only by bindAnchorView and left null when the user panel is inflated, so
     * showOnlineStatus and showOfflineStatus must not run in that case.
     */
    private AnchorView anchorView;

    private UserView userView;

    private FollowWechatDialog loadingDialog;

    private String officialAccountId;

    /**
     * Latest header offset passed to the refresh listener, used to size the cover.
     */
    private int scrollY;

    /**
     * Subtracted from the stretched cover height inside the refresh listener.
     */
    private int coverOffset;

    private View.OnClickListener clickListener;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; the @Subscribe methods below receive events only
        // between these two calls.
        EventBus.getDefault().register(this);
        launcher = new ActivityLauncher(getActivity());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected View createView() {
        rootView = View.inflate(getActivity(), R.layout.fragment_my, null);
        return rootView;
    }

    @Override
    public void initData() {
        super.initData();

        encounterAdapter = new EncounterAdapter2();
        // The strip starts empty; handleEncounterResponse replaces its data later.
        encounterAdapter.setNewData(null);
        encounterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every item, whatever its position, opens the same screen as tapping the
                // encounter area.
                checkEncounters();
            }
        });
        ScrollControlLayoutManager layoutManager = new ScrollControlLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setScrollEnabled(false);
        rvEncounter.setLayoutManager(layoutManager);
        rvEncounter.setAdapter(encounterAdapter);


        // userType must be read before bindProfileInfo and checkEncounters, which branch on it.
        // "1" inflates the user stub, and any other value, including an empty one, inflates the
        // anchor stub.
        userType = UserPrefs.getInstance().getString("userType", "");
        if ("1".equals(userType)) {
            bindUserView();
        } else {
            bindAnchorView();
        }

        imgHead.setOnClickListener(clickListener);
        ivSetting.setOnClickListener(clickListener);
        ivRedact.setOnClickListener(clickListener);
        attentionNumTv.setOnClickListener(clickListener);
        llAnchorFans.setOnClickListener(clickListener);
        llAnchorAttention.setOnClickListener(clickListener);

        // Runs after the panel is bound because bindProfileInfo may call refreshWorkStatus, which
        // dereferences anchorView.
        bindProfileInfo();

        // Stretch the cover image while the refresh header is pulled
        refreshLayout.setOnMultiPurposeListener(new RefreshOffsetListener() {

            // Evaluated once when the listener is created: the cover's resting height of 264 dp
            // converted to pixels.
            int baseHeight = DensityUtils.getInstance().dp2px(getActivity(), 264.0F);

            @Override
            public void onOffsetChanged(RefreshComponent refreshComponent,
                                        boolean b, float v, int offset, int i1, int i2) {
                scrollY = offset;
                // The cast requires the cover's parent to be a RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgCover.getLayoutParams();
                // Example: with baseHeight 792 px, offset 120 and coverOffset 0, the cover becomes
                // 912 px tall; when the header returns to offset 0 the height returns to
                // baseHeight minus coverOffset.
                int targetHeight = baseHeight + scrollY - coverOffset;
                layoutParams.height = targetHeight;
                imgCover.setLayoutParams(layoutParams);
            }
        });

    }


    /**
     * Fills the header from stored preferences. It runs from initData and again after each
     * successful profile request, and each branch sets visibility in both directions, so a later
     * call with changed values can undo an earlier one.
     */
    private void bindProfileInfo() {
        String cover = UserPrefs.getInstance().getString("coverPage", "");
        String head = UserPrefs.getInstance().getString("user_avator", "");
        String nickName = UserPrefs.getInstance().getString("nickName", "");
        String uid = UserPrefs.getInstance().getString("user_uid", "");
        String anchorAuthStatus = UserPrefs.getInstance().getString("anchorAuthStatus", "");

        // The cover falls back only to a placeholder, while the avatar uses the default head both
        // as placeholder and on load error.
        ImageLoader.getInstance(getActivity())
                .load(cover)
                .placeholder(R.mipmap.my_top_bj)
                .into(imgCover);

        ImageLoader.getInstance(getActivity())
                .load(head)
                .placeholder(R.mipmap.default_head)
                .error(R.mipmap.default_head)
                .into(imgHead);

        String isVip = UserPrefs.getInstance().getString("isVip", "");
        String isSuperVip = UserPrefs.getInstance().getString("isSuperVip", "");
        // The super VIP crown wins. The ordinary crown shows only when isSuperVip is not "1" and
        // isVip is "1"; otherwise the flag is hidden.
        boolean superVip = "1".equals(isSuperVip);

        if (superVip) {
            imgVipFlag.setImageResource(R.mipmap.super_vip_flag_crown);
            imgVipFlag.setVisibility(View.VISIBLE);
        } else {
            if ("1".equals(isVip)) {
                imgVipFlag.setImageResource(R.mipmap.vip_flag_crown);
                imgVipFlag.setVisibility(View.VISIBLE);
            } else {
                imgVipFlag.setVisibility(View.GONE);
            }
        }

        tvNickName.setText(nickName);

        // Order matters here: status "1" runs after the crown logic and hides the crown even for a
        // VIP, while status "3" leaves the crown as set above.
        if ("1".equals(anchorAuthStatus)) {
            tvAuthStatus.setVisibility(View.VISIBLE);
            tvAuthStatus.setText("审核中");
            imgVipFlag.setVisibility(View.GONE);
        } else if ("3".equals(anchorAuthStatus)) {
            tvAuthStatus.setVisibility(View.VISIBLE);
            tvAuthStatus.setText("禁止认证");
        } else {
            tvAuthStatus.setVisibility(View.GONE);
        }

        // Only userType "2" refreshes the status label; with "1" the anchor panel was never
        // inflated and anchorView is null.
        if ("2".equals(userType)) {
            refreshWorkStatus();
        }

        // id_number is a format string that receives the uid, which is empty when none is stored.
        tvId.setText(getString(R.string.id_number, uid));
        String fansCount = UserPrefs.getInstance().getString("fansCount", "");
        String attentionCount = UserPrefs.getInstance().getString("attentionCount", "");

        fansNumTv.setText(fansCount);
        attentionNumTv.setText(attentionCount);
        // One attention count feeds both the user and anchor views; the panel binders decide which
        // count container becomes visible.
        anchorAttentionNumTv.setText(attentionCount);

        if ("2".equals(userType)) {
            String star = UserPrefs.getInstance().getString("starLevel", "0");
            // The default "0" draws no stars, and an explicitly empty stored value skips the block
            // entirely.
            if (!TextUtils.isEmpty(star)) {
                try {
                    // Parsing comes before removeAllViews, so a non-numeric value such as "x"
                    // throws before the old stars are cleared and they stay on screen. "3" clears
                    // the container and adds three star icons; a negative number only clears it.
                    int level = Integer.parseInt(star);
                    llStarLevel.removeAllViews();
                    for (int i = 0; i < level; i++) {
                        ImageView view = new ImageView(getActivity());
                        view.setImageResource(R.mipmap.star_level);
                        llStarLevel.addView(view);

                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Inflates the anchor stub. ViewStub.inflate fails on a second call because the stub is no
     * longer in the hierarchy, so this must run once per view.
     */
    private void bindAnchorView() {
        View rootView = anchorVs.inflate();
        anchorView = new AnchorView(rootView);

        llAnchorFansCount.setVisibility(View.VISIBLE);

        anchorView.tvOnlineStatus.setOnClickListener(clickListener);
        anchorView.tvCommission.setOnClickListener(clickListener);
        anchorView.tvCallRecords.setOnClickListener(clickListener);
        anchorView.tvLevel.setOnClickListener(clickListener);
        anchorView.tvGiftReceived.setOnClickListener(clickListener);
        anchorView.tvMyOffer.setOnClickListener(clickListener);
        anchorView.tvWeChatSell.setOnClickListener(clickListener);
        anchorView.rlAnchorShare.setOnClickListener(clickListener);
        anchorView.tvLiveNotice.setOnClickListener(clickListener);
        anchorView.tvBeautySet.setOnClickListener(clickListener);
        anchorView.tv_become_anchor.setOnClickListener(clickListener);
        anchorView.rlCharge.setOnClickListener(clickListener);
        anchorView.rlBeVip.setOnClickListener(clickListener);

        // Re-reads the same preference, replacing the value set in initData.
        userType = UserPrefs.getInstance().getString("userType", "");
        String anchorAuthStatus = UserPrefs.getInstance().getString("anchorAuthStatus", "");

        // The become-anchor entry shows only for userType "2" with anchorAuthStatus exactly "0";
        // an empty status hides it.
        if ("2".equals(userType) && TextUtils.equals(anchorAuthStatus, "0")) {
            anchorView.tv_become_anchor.setVisibility(View.VISIBLE);
        } else {
            anchorView.tv_become_anchor.setVisibility(View.GONE);
        }

        // The gift entry is hidden every time, whatever the preferences say.
        anchorView.tvGiftReceived.setVisibility(View.GONE);

        // Status "1" hides both the VIP and charge entries; no branch here makes them visible
        // again.
        if (TextUtils.equals(anchorAuthStatus, "1")) {
            anchorView.rlBeVip.setVisibility(View.GONE);
            anchorView.rlCharge.setVisibility(View.GONE);
        }

        String fansCount = UserPrefs.getInstance().getString("fansCount", "");
        fansNumTv.setText(fansCount);

        // When isUpdateRequired is true, the share entry is hidden.
        if (ConfigSaver.isUpdateRequired()) {
            anchorView.rlAnchorShare.setVisibility(View.GONE);
        }

        String channel = AnalyticsConfig.getChannel(AppContext.getInstance());
        // The channel must contain an underscore with "ali" before the first one: "ali_store"
        // matches, while "ali" and "aliyun_x" do not. A match, together with isUpdateRequired,
        // hides the VIP and charge pair.
        if (!TextUtils.isEmpty(channel) &&
                channel.contains("_") &&
                TextUtils.equals(channel.split("_")[0], "ali") &&
                ConfigSaver.isUpdateRequired()) {
            anchorView.rlBeVip.setVisibility(View.GONE);
            anchorView.rlCharge.setVisibility(View.GONE);
        }

        // Called for every anchor panel, even when userType is not "2", so the status label is set
        // although bindProfileInfo skips it then.
        refreshWorkStatus();
    }


    class AnchorView {
        @BindView(R.id.charge_layout)
        RelativeLayout rlCharge;

        @BindView(R.id.vip_layout)
        RelativeLayout rlBeVip;

        @BindView(R.id.online_status_tv)
        TextView tvOnlineStatus;

        @BindView(R.id.offer_tv)
        TextView tvMyOffer;

        @BindView(R.id.wechat_sell_tv)
        TextView tvWeChatSell;

        @BindView(R.id.level_tv)
        TextView tvLevel;

        @BindView(R.id.commission_tv)
        TextView tvCommission;

        @BindView(R.id.anchor_call_record_tv)
        TextView tvCallRecords;

        @BindView(R.id.live_notice)
        TextView tvLiveNotice;

        @BindView(R.id.gif_tv)
        TextView tvGiftReceived;

        @BindView(R.id.share_anchor_layout)
        RelativeLayout rlAnchorShare;

        @BindView(R.id.beauty_set)
        TextView tvBeautySet;

        @BindView(R.id.tv_become_anchor)
        TextView tv_become_anchor;


        public AnchorView(View rootView) {
            ButterKnife.bind(this, rootView);
        }
    }

    /**
     * Same pattern for the user panel. Ids such as level_tv and charge_layout repeat in AnchorView
     * without conflict because initData inflates only one of the two stubs.
     */
    class UserView {
        @BindView(R.id.call_records_tv)
        TextView tvCallRecords;

        @BindView(R.id.details_tv)
        TextView tvDetails;

        @BindView(R.id.level_tv)
        TextView tvLevel;

        @BindView(R.id.charge_layout)
        RelativeLayout rlCharge;

        @BindView(R.id.vip_layout)
        RelativeLayout rlBeVip;

        @BindView(R.id.share_layout)
        RelativeLayout rlShare;

        @BindView(R.id.become_anchor_tv)
        TextView tvBecomeAnchor;

        @BindView(R.id.become_guizi_tv)
        TextView tvBecomeGuizi;

        public UserView(View rootView) {
            ButterKnife.bind(this, rootView);
        }
    }

    private void bindUserView() {
        View rootView = userVs.inflate();
        userView = new UserView(rootView);
        // Falls back to a fixed account id when the key is missing.
        officialAccountId = PrefsCache.getInstance()
                .getString("official_accounts", "demo_account01");
        llUserFansCount.setVisibility(View.VISIBLE);

        userView.rlCharge.setOnClickListener(clickListener);
        userView.tvCallRecords.setOnClickListener(clickListener);
        userView.tvBecomeAnchor.setOnClickListener(clickListener);
        userView.tvDetails.setOnClickListener(clickListener);
        userView.tvLevel.setOnClickListener(clickListener);
        userView.rlBeVip.setOnClickListener(clickListener);
        userView.rlShare.setOnClickListener(clickListener);
        userView.tvBecomeGuizi.setOnClickListener(clickListener);

        String attentionCount = UserPrefs.getInstance().getString("attentionCount", "");
        attentionNumTv.setText(attentionCount);

        // When isUpdateRequired is true, the charge, VIP, share and details entries are all
        // hidden.
        if (ConfigSaver.isUpdateRequired()) {
            userView.rlCharge.setVisibility(View.GONE);
            userView.rlBeVip.setVisibility(View.GONE);
            userView.rlShare.setVisibility(View.GONE);
            userView.tvDetails.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Requests fresh profile data each time the fragment starts, so coming back from another
        // screen redraws the header.
        requestUserInfo();
    }

    private void refreshWorkStatus() {
        // A missing workStatus defaults to "2", so it shows the online style.
        workStatus = UserPrefs.getInstance().getString("workStatus", "2");
        if ("2".equals(workStatus)) {
            showOnlineStatus();
        } else {
            showOfflineStatus();
        }
    }

    private void showOnlineStatus() {
        anchorView.tvOnlineStatus.setText(R.string.str_online);
        anchorView.tvOnlineStatus.setTextColor(Color.parseColor("#FFEB5F90"));
        Drawable drawable = getResources().getDrawable(R.mipmap.online_state_icon);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // from its minimum width and intrinsic height first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
        anchorView.tvOnlineStatus.setCompoundDrawables(null, null, drawable, null);
    }

    private void showOfflineStatus() {
        anchorView.tvOnlineStatus.setText(R.string.str_offline);
        anchorView.tvOnlineStatus.setTextColor(Color.parseColor("#FFB5B5B5"));
        Drawable drawable = getResources().getDrawable(R.mipmap.offline_state_icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
        anchorView.tvOnlineStatus.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Starts cls through an explicit intent on the given context.
     */
    private void navigateTo(Context context, Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        context.startActivity(intent);
    }

    @OnClick({R.id.encounter_layout})
    public void checkEncounters() {
        if ("1".equals(userType)) {
            navigateTo(getActivity(), EncounterListActivity.class);
        } else {
            navigateTo(getActivity(), AnchorEncounterActivity.class);
        }
    }

    /**
     * Posts to the profile endpoint. On a "0" code the UserInfoBean is saved through UserInfoCache
     * and bindProfileInfo redraws from UserPrefs; other codes, and onFail, leave the screen
     * unchanged.
     */
    private void requestUserInfo() {
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();

                // data is cast to String, so the dispatcher must deliver the raw JSON text.
                BaseBean<UserInfoBean> bean = parser.fromJson((String) data, type);
                String code = bean.getCode();
                if ("0".equals(code)) {
                    UserInfoBean userInfoBean = bean.getData();
                    UserInfoCache.getInstance().saveUserInfo(userInfoBean);
                    bindProfileInfo();
                }
            }

            @Override
            public void onFail(Object data) {

            }
        };

        String url = "api/User.Info/getInfo";

        ApiDispatcher.getInstance()
                .request(callback, "post", buildUserInfoParams(), url);
    }

    /**
     * to_uid is the current user's own uid, so the request asks for this user's profile; a missing
     * uid sends an empty value.
     */
    private HashMap<String, String> buildUserInfoParams() {
        String toUid = UserPrefs.getInstance().getString("user_uid", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", toUid);
        return params;
    }

    /**
     * Sends fixed parameters to the meet endpoint and hands the raw response to
     * handleEncounterResponse.
     */
    private void requestEncounters() {
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "10");
        params.put("meet", "1");

        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                handleEncounterResponse(data);
            }

            @Override
            public void onFail(Object error) {

            }
        };
        ApiDispatcher.getInstance()
                .request(callback, "post", params, "api/user.Visitor/meet");
    }

    /**
     * A null response is ignored, and only code "0" changes the adapter.
     */
    private void handleEncounterResponse(Object data) {
        if (data != null) {
            try {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<EncounterBean>>() {
                }.getType();
                BaseBean<EncounterBean> entryObject = parser.fromJson((String) data, type);

                if ("0".equals(entryObject.getCode())) {
                    EncounterBean encounterBean = entryObject.getData();
                    List list = encounterBean.getList();
                    // setNewData runs before the size log, so a null list still reaches the
                    // adapter, and the NullPointerException from list.size() is caught below
                    // without undoing it.
                    encounterAdapter.setNewData(list);
                    Logger.d("parseData() list.size()=" + list.size());
                }
            } catch (Exception e) {
                // Failures before setNewData, such as a bad cast, a parse error or a null data
                // object, are printed, and the adapter keeps its previous items.
                e.printStackTrace();
            }
        }
    }

    /**
     * MAIN thread mode lets these handlers touch views. System messages trigger a refresh only for
     * userType "2", reloading both the header and the encounter strip.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void socketSystemMessage(SystemMessageSocketBeanV2 event) {
        if ("2".equals(userType)) {
            requestUserInfo();
            requestEncounters();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAddAttentionStatus(AddAttentionEvent event) {
        requestUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setOnLineStatus(OnlineStatusEvent event) {
        requestUserInfo();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses a showing dialog together with the view so that it does not outlive the
        // fragment's window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
