/*
 * Renders the signed-in user's own profile page and routes its taps to other screens. onCreate
 * registers with EventBus and reads userType. setupViews then wires one shared click listener and
 * picks one of two layouts: userType "1" gets the sign-in grid, coupons and account details, and
 * every other type gets income, WeChat, quote, auth and an online-status label. Every resume,
 * pull-to-refresh and subscribed event re-requests user info, saves it to UserInfoCache and
 * redraws the header, badges, counters and coupon marquee. The workStatus field is shared by the
 * switch, the status label and two setworkstatus requests, and it is written back to UserPrefs
 * after each successful reply.
 */
package com.valnorix.ijo.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.BlurTransformation;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.UserPrefs;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.ImageTransformation;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.RefreshLayout;
import cn.valnorix.api.OnRefreshListener;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.SignInDayAdapter;
import com.valnorix.ijo.base.BaseFragment2;
import com.valnorix.ijo.bean.AddAttentionEvent;
import com.valnorix.ijo.bean.EventBusBean;
import com.valnorix.ijo.bean.SignInBean;
import com.valnorix.ijo.bean.UserInfoBean;
import com.valnorix.ijo.bean.UserInfoRewardBean;
import com.valnorix.ijo.bean.WorkStatusBean;
import com.valnorix.ijo.bean.socket_bean.OnlineStatusEvent;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.CallStatusUtils;
import com.valnorix.app.utils.LevelUtils;
import com.valnorix.app.utils.PermissionRequester;
import com.valnorix.app.utils.ActivityLauncher;
import com.valnorix.app.utils.ToastUtils;
import com.valnorix.app.utils.UserInfoCache;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sunfusheng.marqueeview.MarqueeView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import swb.ijp.chat.IncomeActivity;
import swb.ijp.chat.DayTaskActivity4;
import swb.ijp.chat.AuthCenterActivity;
import swb.ijp.chat.FreeCouponActivity2;
import swb.ijp.chat.SettingActivity2;
import swb.ijp.chat.MineLevelActivity;
import swb.ijp.chat.MyQuoteV2Activity;
import swb.ijp.chat.WechatActivity;
import swb.ijp.chat.ChargeActivity;
import swb.ijp.chat.OpenVipActivity;
import swb.ijp.chat.CallRecordsActivity2;
import swb.ijp.chat.MyFriendActivity;
import swb.ijp.chat.BeautyPreviewActivity;
import swb.ijp.chat.EditPersonDataActivity;
import swb.ijp.chat.LookAndBeLookActivity;
import swb.ijp.chat.AccountDetailsActivity;
import swb.ijp.chat.MomentListActivity;
import app.ui.NoAutoScrollNestedView;
import swb.ijp.ui.AvatarView;
import app.ui.DialogHelper;

public class MineFragment extends BaseFragment2 {

    /**
     * Created only in the userType "1" branch of setupViews. Every call to loadSignInList comes
     * from a path limited to that type: setupViews, onRefresh and showFragment check it, and
     * signIn is reachable only through a dialog that needs a loaded signInBean.
     */
    private SignInDayAdapter signInAdapter;
    /**
     * Last sign-in list returned by the server. It stays null until loadSignInList first succeeds,
     * and the tv_sign_in handler does nothing while it is null.
     */
    private SignInBean signInBean;
    private ActivityLauncher actionHelper;
    private DialogHelper dialogHelper;

    private View rootView;
    /**
     * Holds "0" or "2" as used here. The switch writes "0" when checked and "2" when unchecked.
     * refreshOnlineStatus treats "2" as online and any other value as offline, and the stored
     * default is "2".
     */
    private String workStatus;
    /**
     * Read once in onCreate with default "1". It decides the layout branch in setupViews and
     * whether the sign-in list is loaded on refresh or on events.
     */
    private String userType;
    /**
     * Reused by showUserInfo across calls: it is allocated on the first call and cleared on later
     * ones, so it holds only the current response's coupon lines.
     */
    private List<String> couponMessages;

    @BindView(R.id.scroll_view)
    NoAutoScrollNestedView scrollView;
    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;
    @BindView(R.id.head_img)
    AvatarView headImg;
    @BindView(R.id.nick_name_tv)
    TextView nickNameTv;
    @BindView(R.id.id_tv)
    TextView idTv;
    @BindView(R.id.rl_mine_level)
    RelativeLayout rl_mine_level;
    @BindView(R.id.vip_flag_img)
    ImageView vipFlagImg;
    @BindView(R.id.vip_flag_img2)
    ImageView vipFlagImg2;
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.img_sex)
    ImageView img_sex;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.iv_redact)
    ImageView ivRedact;
    @BindView(R.id.tv_mine_look_num)
    TextView tv_mine_look_num;
    @BindView(R.id.tv_charge)
    TextView tv_charge;
    @BindView(R.id.tv_coupons_count)
    TextView tv_coupons_count;
    @BindView(R.id.tv_mine_make_money)
    TextView tv_mine_make_money;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.img_open_vip)
    ImageView img_open_vip;
    @BindView(R.id.rcy_signin)
    RecyclerView rcy_signin;
    @BindView(R.id.tv_mine_sign_in_count)
    TextView tv_mine_sign_in_count;
    @BindView(R.id.tv_sign_in)
    TextView tv_sign_in;
    @BindView(R.id.tv_mine_friend)
    TextView tv_mine_friend;
    @BindView(R.id.rl_mine_coupons)
    RelativeLayout rl_mine_coupons;
    @BindView(R.id.lnly_sign)
    LinearLayout lnlySign;
    @BindView(R.id.lnly_free_coupons)
    LinearLayout lnlyFreeCoupons;
    @BindView(R.id.lnly_income)
    LinearLayout lnlyIncome;
    @BindView(R.id.lnly_account_details)
    LinearLayout lnlyAccountDetails;
    @BindView(R.id.lnly_anchor_status)
    LinearLayout lnlyAnchorStatus;
    @BindView(R.id.lnly_wx)
    LinearLayout lnlyWx;
    @BindView(R.id.lnly_video_record)
    LinearLayout lnlyVideoRecord;
    @BindView(R.id.lnly_moment)
    LinearLayout lnlyMoment;
    @BindView(R.id.rl_mine_account_details)
    RelativeLayout rl_mine_account_details;
    @BindView(R.id.rl_mine_video_record)
    RelativeLayout rl_mine_video_record;
    @BindView(R.id.rl_mine_setting)
    RelativeLayout rl_mine_setting;
    @BindView(R.id.rl_mine_friend)
    RelativeLayout rl_mine_friend;
    @BindView(R.id.rl_mine_look_me)
    RelativeLayout rl_mine_look_me;
    @BindView(R.id.rl_mine_no_disturb)
    RelativeLayout rl_mine_no_disturb;
    @BindView(R.id.rl_mine_quote)
    RelativeLayout rl_mine_quote;
    @BindView(R.id.rl_mine_auth)
    RelativeLayout rl_mine_auth;
    @BindView(R.id.img_redact_tip)
    ImageView img_redact_tip;
    @BindView(R.id.img_seen_my_avatar)
    AvatarView img_seen_my_avatar;
    @BindView(R.id.img_charge_tip)
    ImageView img_charge_tip;
    @BindView(R.id.rl_mine_face)
    RelativeLayout rl_mine_setBeauty;
    @BindView(R.id.switch_open)
    Switch switchOpen;
    @BindView(R.id.rl_mine_ranking_list)
    RelativeLayout rl_mine_rankingList;
    @BindView(R.id.ll_sex_age)
    LinearLayout ll_sex_age;

    @BindView(R.id.online_status_tv)
    TextView tvOnlineStatus;

    @BindView(R.id.rl_mine_task)
    RelativeLayout rl_mine_task;
    @BindView(R.id.rl_mine_task2)
    RelativeLayout rl_mine_task2;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so the subscribers below get
        // events for the whole fragment lifetime, not just while it is resumed.
        EventBus.getDefault().register(this);
        actionHelper = new ActivityLauncher(getActivity());
        dialogHelper = new DialogHelper(getActivity());
        // Must be set before setupViews runs, because that method calls equals on it without a
        // null check.
        userType = UserPrefs.getInstance().getString("userType", "1");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected View createView() {
        // Inflated without a parent. The view is kept in rootView and returned to the base class.
        rootView = View.inflate(getActivity(), R.layout.fragment_mine, null);
        return rootView;
    }

    @Override
    public void setupViews() {
        // The @BindView fields are dereferenced right after this call, so they must already be
        // bound by the time it returns.
        super.setupViews();
        // Every view below shares clickListener, which dispatches on the view id. A view
        // registered here but missing from its switch would do nothing when tapped.
        headImg.setOnClickListener(clickListener);
        ivRedact.setOnClickListener(clickListener);
        tv_mine_make_money.setOnClickListener(clickListener);
        tv_charge.setOnClickListener(clickListener);
        rl_mine_coupons.setOnClickListener(clickListener);
        rl_mine_level.setOnClickListener(clickListener);
        rl_mine_account_details.setOnClickListener(clickListener);
        rl_mine_video_record.setOnClickListener(clickListener);
        rl_mine_setting.setOnClickListener(clickListener);
        img_open_vip.setOnClickListener(clickListener);
        tv_sign_in.setOnClickListener(clickListener);
        rl_mine_friend.setOnClickListener(clickListener);
        rl_mine_look_me.setOnClickListener(clickListener);
        lnlyIncome.setOnClickListener(clickListener);
        lnlyWx.setOnClickListener(clickListener);
        tvOnlineStatus.setOnClickListener(clickListener);
        rl_mine_task.setOnClickListener(clickListener);
        rl_mine_task2.setOnClickListener(clickListener);

        //实名认证
        rl_mine_auth.setOnClickListener(clickListener);
        //排行榜
        rl_mine_rankingList.setOnClickListener(clickListener);
        //设置美颜参数
        rl_mine_setBeauty.setOnClickListener(clickListener);
        //我的报价
        rl_mine_quote.setOnClickListener(clickListener);
        lnlyMoment.setOnClickListener(clickListener);

        // Pull-to-refresh goes through onRefresh. Load-more is turned off because nothing on this
        // page is paged.
        refreshLayout.setOnRefreshListener((OnRefreshListener) layout -> onRefresh(layout));
        refreshLayout.setEnableLoadMore(false);

        // Only userType "1" gets a sign-in adapter, so every later use of signInAdapter is limited
        // to this branch.
        if (userType.equals("1")) {
            signInAdapter = new SignInDayAdapter();
            // Seven columns lay the sign-in days out one week per row.
            rcy_signin.setLayoutManager(new GridLayoutManager(getActivity(), 7));
            rcy_signin.setAdapter(signInAdapter);

            // Opens the dialog only for a day that is not yet signed and is flagged as claimable
            // today. Tapping an already-signed day or a later day does nothing.
            signInAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The adapter's data comes from signInBean.getList(), so each element is cast
                    // back to the day bean.
                    SignInBean.SignInDayBean signInDayBean = (SignInBean.SignInDayBean) adapter.getData().get(position);
                    // 会否签到
                    if (!signInDayBean.isIs_sign()) {
                        // 会否今日可签到
                        if (signInDayBean.isIs_today_receive()) {
                            dialogHelper.showSignInDialog(signInDayBean, new DialogHelper.MessageListener() {
                                @Override
                                public void getMessage(String message) {
                                    // signIn runs asynchronously, so the dialog closes at once.
                                    // signIn's callback calls dismissDialog again when the reply
                                    // arrives.
                                    signIn();
                                    dialogHelper.dismissDialog();
                                }
                            });
                        }
                    }
                }
            });
            // First load of the grid, the streak count and the sign-in button state.
            loadSignInList();

            lnlySign.setVisibility(View.VISIBLE);
            lnlyFreeCoupons.setVisibility(View.VISIBLE);
            lnlyAccountDetails.setVisibility(View.VISIBLE);
            lnlyIncome.setVisibility(View.GONE);
            lnlyAnchorStatus.setVisibility(View.GONE);
            lnlyWx.setVisibility(View.GONE);

            // The task entry is shown and the ranking list hidden for both user types; only the
            // other rows differ between the branches.
            rl_mine_task.setVisibility(View.VISIBLE);
            rl_mine_rankingList.setVisibility(View.GONE);
            rl_mine_setBeauty.setVisibility(View.GONE);

            rl_mine_no_disturb.setVisibility(View.GONE);
            rl_mine_quote.setVisibility(View.GONE);
            rl_mine_auth.setVisibility(View.GONE);
        } else {
            lnlySign.setVisibility(View.GONE);
            lnlyFreeCoupons.setVisibility(View.GONE);
            lnlyAccountDetails.setVisibility(View.GONE);
            lnlyIncome.setVisibility(View.VISIBLE);

            rl_mine_task.setVisibility(View.VISIBLE);
            rl_mine_rankingList.setVisibility(View.GONE);
            rl_mine_setBeauty.setVisibility(View.VISIBLE);

            // Both rows depend on flags cached in PrefsCache. Only the exact value "1" shows a
            // row; a missing key falls back to "0" and hides it.
            if (PrefsCache.getInstance().getString("anchor_show_online", "0").equals("1")) {
                lnlyAnchorStatus.setVisibility(View.VISIBLE);
            } else {
                lnlyAnchorStatus.setVisibility(View.GONE);
            }
            if (PrefsCache.getInstance().getString("anchor_show_video_log", "0").equals("1")) {
                lnlyVideoRecord.setVisibility(View.VISIBLE);
            } else {
                lnlyVideoRecord.setVisibility(View.GONE);
            }
            lnlyWx.setVisibility(View.VISIBLE);

            rl_mine_no_disturb.setVisibility(View.GONE);
            rl_mine_quote.setVisibility(View.VISIBLE);
            rl_mine_auth.setVisibility(View.VISIBLE);

            // Draws the status label from the stored workStatus. After this, the label changes
            // only when toggleWorkStatus succeeds.
            refreshOnlineStatus();
        }

    }

    /**
     * Follows the same type split as setupViews. Only loadUserInfo's callbacks call finishRefresh,
     * so the spinner stops when user info returns, whatever happens to the sign-in list.
     */
    private void onRefresh(RefreshLayout refreshlayout) {
        if (userType.equals("1")) {
            loadSignInList();
        }
        loadUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so counts, avatar and tips are fetched again after the user comes
        // back from the screens opened below.
        loadUserInfo();
        loadRewardInfo();
    }

    /**
     * 获取完善资料奖励
     */
    private void loadRewardInfo() {
        // The request sends no parameters.
        HashMap<String, String> params = new HashMap<>();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<UserInfoRewardBean>>() {
                }.getType();
                BaseBean<UserInfoRewardBean> baseBean = jsonParser.fromJson((String) response, type);
                // "0" is the success code. Any other code shows the server's message as a toast,
                // and a network failure is ignored.
                if ("0".equals(baseBean.getCode())) {
                    UserInfoRewardBean rewardBean = baseBean.getData();
                    // Stops without changing either tip when data or its information section is
                    // missing.
                    if (rewardBean == null || rewardBean.getInformation() == null) {
                        return;
                    }
                    // The edit tip shows if any one of the three sections sets is_show. For
                    // example, only signature showing still makes it visible.
                    if (rewardBean.getInformation().getIs_show() || rewardBean.getSignature().getIs_show() || rewardBean.getMyalbum().getIs_show()) {
                        img_redact_tip.setVisibility(View.VISIBLE);
                    } else {
                        img_redact_tip.setVisibility(View.GONE);
                    }
                    // The first-charge flag only chooses between two images for the charge tip;
                    // the tip itself is never hidden here.
                    if (rewardBean.isFirst_charge()) {
                        img_charge_tip.setImageResource(R.mipmap.icon_mine_recharge_first_tip);
                    } else {
                        img_charge_tip.setImageResource(R.mipmap.icon_mine_recharge_tip);
                    }
                } else {
                    ToastUtils.showToast(getActivity(), baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object response) {

            }
        }, "post", params, "api/User.Info/getPerfectUserinfoReward");
    }

    /**
     * 获取用户签到列表
     */
    private void loadSignInList() {
        // The request sends no parameters.
        HashMap<String, String> params = new HashMap<>();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<SignInBean>>() {
                }.getType();
                BaseBean<SignInBean> baseBean = jsonParser.fromJson((String) response, type);
                // Checked after parsing but before any resource access, because getResources() on
                // a fragment that is no longer attached throws, and the reply can arrive after the
                // user leaves.
                if (!MineFragment.this.isAdded()) {
                    return;
                }
                if ("0".equals(baseBean.getCode())) {
                    signInBean = baseBean.getData();
                    // Replaces all the adapter's data with the server list, which is also the list
                    // the tv_sign_in handler indexes.
                    signInAdapter.setNewData(signInBean.getList());
                    // Formats the streak count into a string resource. Non-zero codes and failures
                    // leave the grid and button as they were.
                    tv_mine_sign_in_count.setText(getResources().getString(R.string.number_day_txt, signInBean.getContinuous_sign_day()));
                    // When the server reports today as signed, the button is greyed and disabled.
                    // A "refreshCouponCount" message is also posted to other subscribers on every
                    // load where this holds, not only right after signing.
                    if (signInBean.isIs_day_sgin()) {
                        tv_sign_in.setBackgroundResource(R.mipmap.bg_mine_signed_in);
                        tv_sign_in.setEnabled(false);
                        tv_sign_in.setText(getResources().getString(R.string.txt_mine_signed_in));
                        tv_sign_in.setTextColor(getResources().getColor(R.color.color_A2A2A2));

                        EventBusBean eventBusBean = new EventBusBean();
                        eventBusBean.setMessage("refreshCouponCount");
                        EventBus.getDefault().post(eventBusBean);
                    } else {
                        // Not yet signed: the button is restored to its active colour, text and
                        // background and enabled again, which undoes an earlier signed state.
                        tv_sign_in.setTextColor(getResources().getColor(R.color.color_7B4C00));
                        tv_sign_in.setText(getResources().getString(R.string.txt_mine_no_sign_in));
                        tv_sign_in.setBackgroundResource(R.mipmap.bg_mine_no_sign_in);
                        tv_sign_in.setEnabled(true);
                    }
                }
            }

            @Override
            public void onFail(Object response) {

            }
        }, "post", params, "api/User.Info/signinListV2");
    }

    /**
     * 保存签到
     */
    private void signIn() {
        // The request sends no parameters.
        HashMap<String, String> params = new HashMap<>();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<Object>>() {
                }.getType();
                BaseBean<Object> baseBean = jsonParser.fromJson((String) response, type);
                // The page-click report is sent only on success. The toast and both reloads below
                // run for any code, so a refusal also shows the server's message.
                if ("0".equals(baseBean.getCode())) {
                    ApiDispatcher.getInstance().reportPageClick("signedComplete");
                }
                dialogHelper.dismissDialog();
                Toast.makeText(getActivity(), baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                // Reloading the sign-in list updates the grid, streak and button. Reloading user
                // info updates the coupon counts the reward may have changed.
                loadSignInList();
                loadUserInfo();
            }

            @Override
            public void onFail(Object response) {

            }
        }, "post", params, "api/User.Info/integral");
    }

    private void loadUserInfo() {
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onFail(Object response) {
                // finishRefresh is called on both paths so a pull-to-refresh spinner stops even
                // when the request fails. The argument is a delay in milliseconds.
                refreshLayout.finishRefresh(1000);
            }

            @Override
            public void onSuccess(Object response) {
                refreshLayout.finishRefresh(1000);
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> baseBean = jsonParser.fromJson((String) response, type);
                if ("0".equals(baseBean.getCode())) {
                    UserInfoBean userInfoBean = baseBean.getData();
                    // The response is saved to the cache before rendering, so other readers of
                    // UserInfoCache see the same data as the screen.
                    UserInfoCache.getInstance().saveUserInfo(userInfoBean);
                    showUserInfo(userInfoBean);
                }
            }
        };
        // Sends the user's own uid as to_uid. Only code "0" changes the UI; other codes leave it
        // unchanged.
        ApiDispatcher.getInstance().request(callback, "post", buildUserParams(), "api/User.Info/getInfo");
    }

    private HashMap<String, String> buildUserParams() {
        // Falls back to an empty string when no uid is stored, and the request is still sent.
        String userId = UserPrefs.getInstance().getString("user_uid", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", userId);
        return params;
    }

    /**
     * 根据用户信息更新主界面相关UI
     */
    private void showUserInfo(UserInfoBean userInfoBean) {
        // The avatar size depends only on is_vip. "1" gives 58dp and anything else 80dp, converted
        // to pixels by DensityUtils. A user with is_svip "1" but is_vip not "1" keeps the 80dp
        // size.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headImg.getLayoutParams();
        if ("1".equals(userInfoBean.getIs_vip())) {
            layoutParams.width = DensityUtils.getInstance().dp2px(getActivity(), 58.0F);
            layoutParams.height = DensityUtils.getInstance().dp2px(getActivity(), 58.0F);
            headImg.setMinimumHeight(DensityUtils.getInstance().dp2px(getActivity(), 58.0F));
        } else {
            layoutParams.width = DensityUtils.getInstance().dp2px(getActivity(), 80.0F);
            layoutParams.height = DensityUtils.getInstance().dp2px(getActivity(), 80.0F);
            headImg.setMinimumHeight(DensityUtils.getInstance().dp2px(getActivity(), 80.0F));
        }
        headImg.setLayoutParams(layoutParams);

        // The default head image covers both the loading state and a failed or empty avatar URL.
        ImageLoader.with(getActivity())
                .load(userInfoBean.getAvatar())
                .placeholder(R.mipmap.default_head)
                .error(R.mipmap.default_head)
                .into(headImg);

        // svip is checked first, so it wins when both flags are "1". For non-VIP users vipFlagImg2
        // becomes INVISIBLE rather than GONE, so it keeps its space in the layout.
        if ("1".equals(userInfoBean.getIs_svip())) {
            vipFlagImg.setImageResource(R.mipmap.icon_mine_svip);
            vipFlagImg.setVisibility(View.VISIBLE);
            vipFlagImg2.setVisibility(View.VISIBLE);
            img_open_vip.setImageResource(R.mipmap.bg_mine_top_bottom_vip);
        } else if ("1".equals(userInfoBean.getIs_vip())) {
            vipFlagImg.setImageResource(R.mipmap.icon_mine_vip);
            vipFlagImg.setVisibility(View.VISIBLE);
            vipFlagImg2.setVisibility(View.VISIBLE);
            img_open_vip.setImageResource(R.mipmap.bg_mine_top_bottom_vip);
        } else {
            vipFlagImg.setVisibility(View.GONE);
            vipFlagImg2.setVisibility(View.INVISIBLE);
            img_open_vip.setImageResource(R.mipmap.bg_mine_top_bottom);
        }

        nickNameTv.setText(userInfoBean.getNickname());
        idTv.setText(getString(R.string.id_number, userInfoBean.getUid()));

        // Only sex "1" gets the male style; any other value, including null, gets the female
        // style.
        if (TextUtils.equals(userInfoBean.getSex(), "1")) {
            ll_sex_age.setBackgroundResource(R.drawable.bg_man_sex_age);
            img_sex.setImageResource(R.mipmap.icon_man);
        } else {
            ll_sex_age.setBackgroundResource(R.drawable.bg_woman_sex_age);
            img_sex.setImageResource(R.mipmap.icon_woman);
        }
        tv_age.setText(userInfoBean.getAge());
        tv_level.setText(userInfoBean.getLevel());
        // The level badge background comes from LevelUtils using both sex and level.
        tv_level.setBackgroundResource(LevelUtils.getLevelBackground(userInfoBean.getSex(), userInfoBean.getLevel()));
        // Values longer than two characters are capped: "150" shows "99" and "7" shows "7". An
        // empty or null value is passed to setText unchanged.
        if (!TextUtils.isEmpty(userInfoBean.getSeen_my())) {
            if (userInfoBean.getSeen_my().length() > 2) {
                tv_mine_look_num.setText("99");
            } else {
                tv_mine_look_num.setText(userInfoBean.getSeen_my());
            }
        } else {
            tv_mine_look_num.setText(userInfoBean.getSeen_my());
        }

        // An empty value or "0" hides the friend badge. Otherwise it works like the counter above:
        // "123" shows "99" and "5" shows "5".
        if (!TextUtils.isEmpty(userInfoBean.getFriends_number())) {
            tv_mine_friend.setVisibility(View.VISIBLE);
            if (userInfoBean.getFriends_number().length() > 2) {
                tv_mine_friend.setText("99");
            } else {
                if ("0".equals(userInfoBean.getFriends_number())) {
                    tv_mine_friend.setVisibility(View.GONE);
                } else {
                    tv_mine_friend.setText(userInfoBean.getFriends_number());
                }
            }
        } else {
            tv_mine_friend.setVisibility(View.GONE);
        }

        if (couponMessages == null) {
            couponMessages = new ArrayList<>();
        } else {
            couponMessages.clear();
        }
        // Each line is added only when its count is non-empty and not "0". The resulting list size
        // chooses the display below.
        if (!TextUtils.isEmpty(userInfoBean.getCoupon_surplus()) && !TextUtils.equals(userInfoBean.getCoupon_surplus(), "0")) {
            couponMessages.add(getResources().getString(R.string.coupon_nubmer_txt_v2, userInfoBean.getCoupon_surplus()));
        }
        if (!TextUtils.isEmpty(userInfoBean.getMessage_coupon_surplus()) && !TextUtils.equals(userInfoBean.getMessage_coupon_surplus(), "0")) {
            couponMessages.add(getResources().getString(R.string.coupon_number_c_txt_v2, userInfoBean.getMessage_coupon_surplus()));
        }
        // Two lines scroll in the marquee. One line is shown as static text: for example, coupon
        // "3" with message coupon "0" shows only the first string. No lines hides both views.
        if (couponMessages.size() == 2) {
            tv_coupons_count.setVisibility(View.GONE);
            marqueeView.setVisibility(View.VISIBLE);
            marqueeView.startWithList(couponMessages, R.anim.anim_bottom_in, R.anim.anim_top_out);
        } else if (couponMessages.size() > 0) {
            tv_coupons_count.setVisibility(View.VISIBLE);
            marqueeView.setVisibility(View.GONE);
            tv_coupons_count.setText(couponMessages.get(0));
        } else {
            tv_coupons_count.setVisibility(View.GONE);
            marqueeView.setVisibility(View.GONE);
        }

        // A missing avatar shows a default icon. Otherwise the image is loaded with a
        // BlurTransformation built with 25.
        if (TextUtils.isEmpty(userInfoBean.getSeen_my_avatar())) {
            img_seen_my_avatar.setImageResource(R.mipmap.icon_seen_my_avatar_default);
        } else {
            ImageLoader.with(getActivity())
                    .load(userInfoBean.getSeen_my_avatar())
                    .transform(new ImageTransformation[]{new BlurTransformation(getActivity(), 25)})
                    .into(img_seen_my_avatar);
        }

    }

    /**
     * Handles every view registered in setupViews by switching on the tapped view's id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Opening the beauty screen first needs two permissions; see
                // checkRealNameThenOpen.
                case R.id.rl_mine_face:
                    checkRealNameThenOpen();
                    break;
                case R.id.tv_mine_make_money:
                    actionHelper.openHome();
                    break;
                case R.id.head_img:
                    openActivity(getActivity(), EditPersonDataActivity.class);
                    break;
                case R.id.tv_sign_in:
                    // 签到
                    if (signInBean != null && !signInBean.isIs_day_sgin()) {
                        SignInBean.SignInDayBean signInDayBean = signInBean.getList().get(Integer.valueOf(signInBean.getContinuous_sign_day()));
                        dialogHelper.showSignInDialog(signInDayBean, new DialogHelper.MessageListener() {
                            @Override
                            public void getMessage(String message) {
                                signIn();
                                dialogHelper.dismissDialog();
                            }
                        });
                    }
                    break;
                case R.id.iv_redact:
                    openActivity(getActivity(), EditPersonDataActivity.class);
                    break;
                case R.id.tv_charge:
                    openActivity(getActivity(), ChargeActivity.class);
                    // Passing 0, 0 turns off the transition animation for this launch and the two
                    // like it below.
                    getActivity().overridePendingTransition(0, 0);
                    break;
                case R.id.img_open_vip:
                    openActivity(getActivity(), OpenVipActivity.class);
                    getActivity().overridePendingTransition(0, 0);
                    break;
                case R.id.rl_mine_level:
                    openActivity(getActivity(), MineLevelActivity.class);
                    getActivity().overridePendingTransition(0, 0);
                    break;
                case R.id.rl_mine_coupons:
                    startActivity(new Intent(getActivity(), FreeCouponActivity2.class));
                    break;
                case R.id.rl_mine_account_details:
                    openActivity(getActivity(), AccountDetailsActivity.class);
                    getActivity().overridePendingTransition(0, 0);
                    break;
                case R.id.rl_mine_video_record:
                    openActivity(getActivity(), CallRecordsActivity2.class);
                    break;
                case R.id.rl_mine_setting:
                    openActivity(getActivity(), SettingActivity2.class);
                    break;
                case R.id.rl_mine_friend:
                    startActivity(new Intent(getActivity(), MyFriendActivity.class));
                    break;
                case R.id.rl_mine_look_me:
                    startActivity(new Intent(getActivity(), LookAndBeLookActivity.class));
                    break;
                case R.id.lnly_income:
                    // The two extras are read by IncomeActivity.
                    Intent intent = new Intent(getActivity(), IncomeActivity.class);
                    // 标识当前用户类型
                    intent.putExtra("UserType", "2");
                    // 标识进入收益页的路径
                    intent.putExtra("EnterType", "0");
                    startActivity(intent);
                    break;
                case R.id.lnly_wx:
                    startActivity(new Intent(getActivity(), WechatActivity.class));
                    break;
                case R.id.online_status_tv:
                    toggleWorkStatus();
                    break;
                case R.id.rl_mine_task:
                case R.id.rl_mine_task2:
                    // A tap that isRapidClick flags is dropped, so both task entries share one
                    // debounce.
                    if (CallStatusUtils.isRapidClick()) return;
                    startActivity(new Intent(getActivity(), DayTaskActivity4.class));
                    break;
                case R.id.rl_mine_auth:
                    startActivity(new Intent(getActivity(), AuthCenterActivity.class));
                    break;
                case R.id.rl_mine_ranking_list:
                    new ActivityLauncher(getActivity()).openRankList();
                    break;
                case R.id.rl_mine_quote:
                    startActivity(new Intent(getActivity(), MyQuoteV2Activity.class));
                    break;
                case R.id.lnly_moment:
                    // Opens the user's own moment list by passing the stored uid and into_type 1.
                    Intent genderIntent = new Intent(getActivity(), MomentListActivity.class);
                    genderIntent.putExtra("uid", UserPrefs.getInstance().getString("user_uid", ""));
                    genderIntent.putExtra("into_type", 1);
                    startActivity(genderIntent);
                    break;
            }
        }
    };

    private void checkRealNameThenOpen() {
        // Asks for camera permission first and storage permission only after camera is granted.
        // The preview opens only when both are granted, and a denial at either step does nothing.
        PermissionRequester permissionRequester = new PermissionRequester(getActivity());
        permissionRequester.requestCameraPermission(new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                permissionRequester.requestStoragePermission(new PermissionRequester.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        startActivity(new Intent(getActivity(), BeautyPreviewActivity.class));
                    }

                    @Override
                    public void onDenied() {

                    }
                });
            }

            @Override
            public void onDenied() {
            }
        });
    }

    /**
     * Starts the activity through the given context rather than the fragment. Every caller passes
     * getActivity().
     */
    private void openActivity(Context context, Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        context.startActivity(intent);
    }

    @Override
    protected void setupWorkSwitch() {
        // The stored status sets the switch's starting state: "0" means checked, and any other
        // value, including the default "2", means unchecked.
        workStatus = UserPrefs.getInstance().getString("workStatus", "2");
        if ("0".equals(workStatus)) {
            switchOpen.setChecked(true);
        } else {
            switchOpen.setChecked(false);
        }
        // The listener is attached after setChecked, so setting the starting state does not send a
        // request.
        switchOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked maps to "0" with a do-not-disturb toast, and unchecked maps to "2". The
                // new value is sent at once through updateWorkStatus.
                if (isChecked) {
                    Toast.makeText(getActivity(), "已开启勿扰模式", Toast.LENGTH_SHORT).show();
                    workStatus = "0";
                } else {
                    workStatus = "2";
                }
                updateWorkStatus();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAddAttentionStatus(AddAttentionEvent addAttentionEvent) {
        loadUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setOnLineStatus(OnlineStatusEvent onlineStatusEvent) {
        loadUserInfo();
    }

    /**
     * recevier
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showFragment(String str) {
        if (str.equals("to_refresh_mine") && userType.equals("1")) {
            loadSignInList();
        }

    }

    /**
     * 更新主播工作状态switch
     */
    private void updateWorkStatus() {
        // Sends workStatus as the switch has just set it. On success the server's returned value
        // replaces the field and is saved, but the status label is not redrawn.
        HashMap<String, String> params = new HashMap<>();
        params.put("status", workStatus);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<WorkStatusBean>>() {
                }.getType();
                BaseBean<WorkStatusBean> baseBean = jsonParser.fromJson((String) response, type);
                if ("0".equals(baseBean.getCode())) {
                    WorkStatusBean workStatusBean = baseBean.getData();
                    workStatus = workStatusBean.getWorkStatus();
                    UserPrefs.getInstance().putString("workStatus", workStatus);
                } else {
                    // A non-zero code only shows the message: the switch and the field keep the
                    // user's choice. A network failure is ignored.
                    ToastUtils.showToast(getActivity(), baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object response) {
            }
        }, "post", params, "api/User.Info/setworkstatus");
    }

    private void refreshOnlineStatus() {
        // Reads the status back from UserPrefs instead of the field. Both are in step after a
        // successful request because each success writes the same value to both.
        workStatus = UserPrefs.getInstance().getString("workStatus", "2");
        if ("2".equals(workStatus)) {
            showOnlineStatus();
        } else {
            showOfflineStatus();
        }
    }

    /**
     * The colour and icon mark the online state. The icon is placed at the end of the text.
     */
    private void showOnlineStatus() {
        tvOnlineStatus.setText(R.string.str_online);
        tvOnlineStatus.setTextColor(Color.parseColor("#FFEB5F90"));
        Drawable drawable = getResources().getDrawable(R.mipmap.online_state_icon);
        // setCompoundDrawables uses the drawable's bounds exactly as they are, so they must be set
        // before the call or the icon will not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
        tvOnlineStatus.setCompoundDrawables(null, null, drawable, null);
    }

    private void showOfflineStatus() {
        tvOnlineStatus.setText(R.string.str_offline_wr);
        tvOnlineStatus.setTextColor(Color.parseColor("#FFB5B5B5"));
        Drawable drawable = getResources().getDrawable(R.mipmap.offline_state_icon);
        // Same bounds rule as in showOnlineStatus, here for the offline icon.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
        tvOnlineStatus.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Asks for the opposite of the current state: "2" (online) requests "0", and any other value
     * requests "2".
     */
    private HashMap<String, String> buildStatusParams() {
        HashMap<String, String> params = new HashMap<>();
        if ("2".equals(workStatus)) {
            params.put("status", "0");
        } else {
            params.put("status", "2");
        }
        return params;
    }

    /**
     * On success the server's status is adopted, saved and redrawn. An error code shows a toast
     * and a network failure is ignored, so in both cases the label keeps its old state.
     */
    private void toggleWorkStatus() {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<WorkStatusBean>>() {
                }.getType();
                BaseBean<WorkStatusBean> baseBean = jsonParser.fromJson((String) response, type);
                if ("0".equals(baseBean.getCode())) {
                    WorkStatusBean workStatusBean = baseBean.getData();
                    workStatus = workStatusBean.getWorkStatus();
                    UserPrefs.getInstance().putString("workStatus", workStatus);
                    refreshOnlineStatus();
                } else {
                    ToastUtils.showToast(getActivity(), baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object response) {
            }
        }, "post", buildStatusParams(), "api/User.Info/setworkstatus");
    }

}
