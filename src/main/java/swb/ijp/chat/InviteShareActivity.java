/*
 * Shows the signed-in user's invite figures and a paged list of income or invite records, and lets
 * the user share an invite link or poster and request a data export. initData wires the listeners,
 * builds the list and calls loadShareConfig, whose invite_type (kept in inviteType) chooses the
 * user endpoints for "1" and the union endpoints for any other value, for both the summary and the
 * list. The radio group sets dataType ("0" income, "1" invites). buildRequestParams, the four list
 * loaders and homeAgreeCall share refreshFirstPage, requestId, pageRows and lastCreateDate to page
 * through results, and buildSections turns each page into header and item rows. Sharing goes
 * through a poster dialog built once and a storage permission request; exporting goes through a
 * popup whose choices come from a cached "min-max" range.
 */
package swb.ijp.chat;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.OnLoadMoreListener;
import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.RefreshLayout;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.lxj.xpopup.XPopup;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.ShareFriendAdapter;
import com.valnorix.ijo.adapter.ShareRangeAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.ListBean;
import com.valnorix.ijo.bean.ShareConfigBean;
import com.valnorix.ijo.bean.ShareFriendBean;
import com.valnorix.ijo.bean.ShareInfoBean;
import com.valnorix.ijo.bean.ShareItemSectionBean;
import com.valnorix.ijo.bean.ShareitemBean;
import com.valnorix.ijo.popup.ShareFriendRulePopup;
import com.valnorix.app.utils.LogUtils;
import com.valnorix.app.utils.TextHelper;
import com.valnorix.app.utils.PermissionRequester;
import com.valnorix.app.utils.ScreenshotSaver;
import com.valnorix.app.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ui.SharePosterDialog;
import app.common.ad.TipTextView;

public class InviteShareActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.tv_top)
    View tvTop;
    @BindView(R.id.iv_export)
    ImageView iv_export;
    @BindView(R.id.iv_rules)
    ImageView iv_rules;

    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.rb_money)
    RadioButton rbMoney;
    @BindView(R.id.rb_num)
    RadioButton rbNum;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;
    @BindView(R.id.rl_qm)
    RecyclerView rlQm;

    @BindView(R.id.nsv)
    NestedScrollView nsv;
    @BindView(R.id.tv_qm_scale)
    TextView tvQmScale;
    @BindView(R.id.tv_qm_scale_msg)
    TextView tvQmScaleMsg;
    @BindView(R.id.tv_qm_scale_tip)
    TipTextView tvQmScaleTip;
    @BindView(R.id.tv_qm_scale_max)
    TextView tvQmScaleMax;
    @BindView(R.id.tv_qm_scale_msg_max)
    TextView tvQmScaleMsgMax;
    @BindView(R.id.tv_qm_scale_tip_max)
    TipTextView tvQmScaleTipMax;
    @BindView(R.id.tv_qm_money)
    TextView tvQmMoney;
    @BindView(R.id.tv_qm_money_msg)
    TextView tvQmMoneyMsg;
    @BindView(R.id.tv_qm_money_tip)
    TipTextView tvQmMoneyTip;
    @BindView(R.id.tv_qm_go)
    TextView tvQmGo;

    @BindView(R.id.lnly_money)
    LinearLayout lnlyMoney;
    @BindView(R.id.lnly_nums)
    LinearLayout lnlyNums;

    @BindView(R.id.ll_qm_scale)
    LinearLayout llQmScale;

    @BindView(R.id.tv_my_money)
    TextView tvMyMoney;
    @BindView(R.id.tv_my_money_tip)
    TipTextView tvMyMoneyTip;
    @BindView(R.id.tv_my_nums)
    TextView tvMyNums;
    @BindView(R.id.tv_nums_today)
    TextView tvNumsToday;
    @BindView(R.id.tv_nums_yesterday)
    TextView tvNumsYesterday;
    @BindView(R.id.tv_nums_sum)
    TextView tvNumsSum;
    @BindView(R.id.rlly_detail_top)
    RelativeLayout rllyDetailTop;
    @BindView(R.id.ll_tip)
    LinearLayout llTip;
    @BindView(R.id.imgV_tip)
    ImageView imgVTip;
    @BindView(R.id.tv_empty_tip)
    TextView tvEmptyTip;
    @BindView(R.id.rl_qm_top)
    RelativeLayout rlQmTop;
    @BindView(R.id.rl_qm_bottom)
    RelativeLayout rlQmBottom;

    @BindView(R.id.ll_nuns_sum)
    LinearLayout llNunsSum;
    @BindView(R.id.ll_qm_money)
    LinearLayout llQmMoney;
    @BindView(R.id.ll_nuns_today)
    LinearLayout llNunsToday;
    @BindView(R.id.ll_my_muns)
    LinearLayout llMyMuns;
    @BindView(R.id.ll_nuns_yesterday)
    LinearLayout llNunsYesterday;
    @BindView(R.id.ll_my_money)
    LinearLayout llMyMoney;

    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;


    /**
     * Created once in initData; showExportPopup replaces its content view on every opening, so no
     * row views carry over between openings.
     */
    private PopupWindow exportPopup;

    private String shareTitle = "一对一私密视频聊天，探索爱的真谛。";// 用户分享标题
    private String shareSubTitle = "美聊-比某陌还好玩的社交APP！";// 用户分享子标题
    /**
     * Default link built when the activity is created from the stored user_uid; a successful
     * loadShareConfig replaces it with the configured domain.
     */
    private String shareUrl = "http://web.share-host.example/channel/22/?channel=" + UserPrefs.getInstance().getString("user_uid", "");// 用户分享链接
    private String shareLogo = "http://file.image-host.example/user-dir/p4Q5R54itM.png";// 分享缩略图
    /**
     * "1" selects the user endpoints and shows amounts in points; any other value selects the
     * union endpoints and currency, and "2" also sends the my-money tap to WithdrawBindActivity.
     * It stays "0" until the config response arrives.
     */
    private String inviteType = "0";// 邀请类型
    private String dataType = "0";// 当前列表类型 0为收益 1为人数
    /**
     * Holds only the most recently received page, not every loaded row; homeAgreeCall reads its
     * last element before replacing it.
     */
    private List<ShareitemBean> shareItems = new ArrayList<>();// 有数据的list
    private ShareFriendAdapter incomeAdapter;

    private String posterBg, posterTitle, posterSubtitle, posterDomain, shareRule;
    private Handler handler = new Handler();
    /**
     * Kept so onDestroy can remove the restart listener and stop the endless pulse.
     */
    private AnimatorSet qmGoAnimator;

    /**
     * Built on the first share tap and reused afterwards, so it keeps the poster values that were
     * set at that moment.
     */
    private SharePosterDialog posterPopup;// 分享弹窗
    /**
     * Reports the share result as a toast; cancel and start are ignored.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtils.log("plat", "platform" + platform);
            ToastUtils.showToast(InviteShareActivity.this, platform + " 分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showToast(InviteShareActivity.this, platform + " 分享失败啦");
            LogUtils.log("throw", "throw:" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }
    };
    /**
     * When true, the next list request sends _request_id "0" and its response replaces the adapter
     * contents; loadMore sets it to false so the response is appended instead.
     */
    private boolean refreshFirstPage = true;// 是否加载第一页
    /**
     * Paging cursor: the request_id of the last row of the most recent full page.
     */
    private String requestId = "0";
    /**
     * Page size sent as _rows; a page shorter than this is taken as the last one.
     */
    private int pageRows = 20;
    /**
     * create_date of the last row of the previous page, so buildSections can tell when a new page
     * continues the same date.
     */
    private String lastCreateDate;

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_friend;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields; nothing may touch them before this call.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        backImg.setOnClickListener(this);
        tvQmGo.setOnClickListener(this);
        llMyMuns.setOnClickListener(this);
        llMyMoney.setOnClickListener(this);
        llNunsToday.setOnClickListener(this);
        llNunsYesterday.setOnClickListener(this);
        llNunsSum.setOnClickListener(this);
        iv_rules.setOnClickListener(this);

        exportPopup = new PopupWindow(this);

        // initViews2 runs on the next line, so incomeAdapter exists before the item click listener
        // below is set on it and before the config response calls setUnitType.
        loadShareConfig();// 获取邀请设置
        initViews2();

        // Shows the income block to match the default dataType "0".
        agreeCall2(dataType);
        initBaseLayout();

        // 列表切换
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A short page on the other tab may have turned load-more off, so switching tabs
                // turns it back on and restarts at the first page so the response replaces the
                // list.
                swipeLayout.setEnableLoadMore(true);
                refreshFirstPage = true;
                if (rbMoney.isChecked()) {
                    dataType = "0";
                    if ("1".equals(inviteType)) {
                        requestSignInList();
                    } else {
                        claimIntegral();
                    }

                } else if (rbNum.isChecked()) {
                    dataType = "1";
                    if ("1".equals(inviteType)) {
                        requestLoginGift();
                    } else {
                        loadUnionInviteList();
                    }
                }
                // Runs after dataType is updated, so the summary block shown always matches the
                // selected tab.
                agreeCall2(dataType);
            }
        });

        //导出
        iv_export.setOnClickListener(v -> onExportClick(v));


        //好友详情
        incomeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter mixes header rows and item rows; only item rows have a record in t,
                // so only they open a chat with that friend's uid and nickname.
                ShareItemSectionBean item = (ShareItemSectionBean) adapter.getItem(position);
                if (!item.isHeader && shareItems != null && shareItems.size() > 0) {
                    Intent intent = new Intent(InviteShareActivity.this, FriendChatActivity.class);
                    intent.putExtra("toUid", item.t.getUid());
                    intent.putExtra("to_nickname", item.t.getNickname());
                    startActivity(intent);
                    // A (0, 0) transition turns off the enter and exit animations.
                    overridePendingTransition(0, 0);
                }
            }
        });
    }

    private void onExportClick(View view) {
        showExportPopup();
    }

    /**
     * Shows the money block for "0" and the numbers block for any other value, so the two blocks
     * are never visible at the same time.
     */
    public void agreeCall2(String dataType) {
        if ("0".equals(dataType)) {
            lnlyMoney.setVisibility(View.VISIBLE);
            lnlyNums.setVisibility(View.GONE);

        } else {
            lnlyMoney.setVisibility(View.GONE);
            lnlyNums.setVisibility(View.VISIBLE);
        }
    }

    public void initBaseLayout() {
        // Keyframes 1.0, 1.1, 1.1, 1.0 enlarge the button by 10%, hold it, then shrink it back
        // over one 800 ms run.
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(tvQmGo, "scaleX", 1.0f, 1.1f, 1.1f, 1.0f);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(tvQmGo, "scaleY", 1.0f, 1.1f, 1.1f, 1.0f);

        //这里使用一个AnimatorSet来组合动画
        AnimatorSet set = new AnimatorSet();
        qmGoAnimator = set;

        set.play(objectAnimatorX).with(objectAnimatorY);
        set.setDuration(800);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        // onAnimationEnd starts the set again, so the pulse loops until onDestroy removes this
        // listener.
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //重复执行动画
                set.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }


    @Override
    public void onClick(View v) {
        // Views registered in initData that have no case below do nothing when tapped.
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.iv_rules:
                // The rules popup shows shareRule as set by the last successful config response;
                // back dismisses it, a tap outside does not.
                new XPopup.Builder(this)
                        .dismissOnBackPressed(true)
                        .dismissOnTouchOutside(false)
                        .asCustom(new ShareFriendRulePopup(this, shareRule))
                        .show();
                break;
            case R.id.ll_my_money:
                // inviteType "2" opens bank-card binding; any other type opens IncomeActivity,
                // passing the type as UserType and EnterType "1".
                if ("2".equals(inviteType)) {
                    startActivity(new Intent(this, WithdrawBindActivity.class));
                } else {
                    Intent intent = new Intent(this, IncomeActivity.class);
                    intent.putExtra("UserType", inviteType);
                    intent.putExtra("EnterType", "1");
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }

                break;
            case R.id.tv_qm_go:// 分享按钮
                showSharePoster();
                break;
        }
    }

    private void showSharePoster() {
        // The dialog is created only on the first call; later calls reuse it, so it keeps the
        // poster title, subtitle, background and domain captured then.
        if (posterPopup == null) {
            posterPopup = new SharePosterDialog(this, posterTitle, posterSubtitle, posterBg, posterDomain);
            posterPopup.setShareListener(new SharePosterDialog.OnPosterShareListener() {
                @Override
                public void onShare(SHARE_MEDIA platform) {
                    // Sharing waits for storage permission; on grant it shares and closes the
                    // dialog, and on denial nothing happens and the dialog stays open.
                    new PermissionRequester(InviteShareActivity.this)
                            .requestStoragePermission(new PermissionRequester.PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    shareToPlatform(platform);
                                    posterPopup.dismiss();
                                }

                                @Override
                                public void onDenied() {
                                }
                            });
                }
            });
            posterPopup.setSaveListener(new SharePosterDialog.OnSaveListener() {
                @Override
                public void onSave(View posterView) {
                    new PermissionRequester(InviteShareActivity.this)
                            .requestStoragePermission(new PermissionRequester.PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    // After permission is granted, the poster view passed in by
                                    // the dialog is saved as an image and a toast confirms it.
                                    ScreenshotSaver.saveViewAsImage(posterView, InviteShareActivity.this);
                                    ToastUtils.showToast(InviteShareActivity.this, "保存成功!");
                                }

                                @Override
                                public void onDenied() {
                                }
                            });
                }
            });
        }
        posterPopup.setCanceledOnTouchOutside(true);
        posterPopup.show();
    }

    private void shareToPlatform(SHARE_MEDIA platform) {
        // The MORE target does not share; it copies the invite link to the clipboard and returns.
        if (platform == SHARE_MEDIA.MORE) {
            TextHelper.copyToClipboard(this, shareUrl);
            ToastUtils.showToast(this, "已复制到剪切板");
            return;
        }
        // Builds a web card: shareUrl as the link, shareTitle as the title, shareSubTitle as the
        // description, and shareLogo both as the image and as that image's thumbnail.
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(shareTitle);//标题
        UMImage image = new UMImage(this, shareLogo);//网络图片
        image.setThumb(new UMImage(this, shareLogo));
        web.setThumb(image);  //缩略图
        web.setDescription(shareSubTitle);//描述
        new ShareAction(this).withMedia(web)
                .setPlatform(platform)
                .setCallback(umShareListener)
                .share();
    }


    /**
     * init default views
     */
    private void initViews2() {
        // Starts with no data; rows arrive through homeAgreeCall.
        incomeAdapter = new ShareFriendAdapter(null);
        // With nested scrolling off, the outer NestedScrollView does the scrolling, so the list
        // cannot detect its own end; the listener below detects the bottom instead.
        rlQm.setNestedScrollingEnabled(false);
        rlQm.setLayoutManager(new LinearLayoutManager(this));
        rlQm.setAdapter(incomeAdapter);
        //添加下一页回调

        swipeLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }
        });
        nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The bottom is reached when scrollY equals the content height minus the viewport
                // height, e.g. content 2400 px and viewport 1800 px give 600; autoLoadMore then
                // starts the load-more that the listener above handles with loadMore.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {

                    // 到达底部，加载更多
                    swipeLayout.autoLoadMore();
                }
            }
        });
    }


    /**
     * 获取分享配置
     */
    private void loadShareConfig() {
        // GET getInfoV2 with no parameters. Only code "0" applies the config; a failure or other
        // code leaves the defaults and starts no summary or list request.
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object requestTag) {
                JsonParser json = new JsonParser();
                Type type = new TypeToken<BaseBean<ShareConfigBean>>() {
                }.getType();
                BaseBean<ShareConfigBean> bean = (BaseBean<ShareConfigBean>) json.fromJson((String) requestTag, type);
                if ("0".equals(bean.getCode())) {
                    ShareConfigBean bb = bean.getData();
                    shareTitle = bb.getTitle();
                    shareSubTitle = bb.getSub_title();
                    // The share link and the poster domain both take the configured domain.
                    shareUrl = bb.getDomain();
                    shareLogo = bb.getLogo();
                    inviteType = bb.getInvite_type();
                    posterBg = bb.getPoster_bg();
                    posterSubtitle = bb.getPoster_subtitle();
                    posterTitle = bb.getPoster_title();
                    posterDomain = bb.getDomain();
                    shareRule = bb.getShare_rule();

                    // Ratios get a percent sign appended, e.g. an invite ratio of 10 shows as
                    // "10%".
                    tvQmScale.setText(bb.getInvite_ratio() + "%");
                    tvQmScaleMsg.setText(bb.getInvite_ratio_desc());
                    tvQmScaleMax.setText(bb.getInvite_anchor_ratio() + "%");
                    tvQmScaleMsgMax.setText(bb.getInvite_anchor_ratio_desc());
                    tvQmScaleTipMax.setText(bb.getInvite_anchor_ratio_note());
                    tvQmMoney.setText(bb.getWithdraw_limit());
                    tvQmMoneyMsg.setText(bb.getWithdraw_limit_desc());

                    // The adapter gets the unit type before any list page is requested.
                    incomeAdapter.setUnitType(inviteType);
                    // Fetches the summary and the first page of the income list, which matches the
                    // default tab, from the user or union endpoints depending on the type.
                    if ("1".equals(inviteType)) {
                        requestRegisterCoupon();// 获取邀请数据信息
                        requestSignInList();
                        tvMyMoneyTip.setText("我的收益");
                    } else {
                        receiveMonthlyReward();
                        claimIntegral();
                        tvMyMoneyTip.setText("绑定银行卡");
                    }
                }


            }

            @Override
            public void onFail(Object requestTag) {
            }
        }, "get", new HashMap<String, String>(), "api/Home.Share/getInfoV2");
    }

    /**
     * 请求注册用户的
     */
    public void requestRegisterCoupon() {
        // GET getUserInviteInfo; a code "0" response fills the summary through showInviteInfo, and
        // a failure or other code changes nothing.
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object requestTag) {
                Log.e("invite", "userResutl:" + requestTag);
                JsonParser json = new JsonParser();
                Type type = new TypeToken<BaseBean<ShareInfoBean>>() {
                }.getType();
                BaseBean<ShareInfoBean> bean = (BaseBean<ShareInfoBean>) json.fromJson((String) requestTag, type);
                if ("0".equals(bean.getCode())) {
                    ShareInfoBean bb = bean.getData();
                    showInviteInfo(bb);
                }
            }

            @Override
            public void onFail(Object requestTag) {
            }
        }, "get", new HashMap<String, String>(), "api/Home.Share/getUserInviteInfo");
    }

    /**
     * 获取公会邀请信息
     */
    public void receiveMonthlyReward() {
        // Same as requestRegisterCoupon but against the union summary endpoint getUnionInviteInfo.
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object requestTag) {
                JsonParser json = new JsonParser();
                Type type = new TypeToken<BaseBean<ShareInfoBean>>() {
                }.getType();
                BaseBean<ShareInfoBean> bean = (BaseBean<ShareInfoBean>) json.fromJson((String) requestTag, type);
                if ("0".equals(bean.getCode())) {
                    ShareInfoBean bb = bean.getData();
                    showInviteInfo(bb);
                }
            }

            @Override
            public void onFail(Object requestTag) {
            }
        }, "get", new HashMap<String, String>(), "api/Home.Share/getUnionInviteInfo");
    }


    public void showInviteInfo(ShareInfoBean shareInfoBean) {
        // Total invites appear both here and in tvNumsSum; each count gets a suffix, e.g. 3 shows
        // as "3人".
        tvMyNums.setText(shareInfoBean.getInvite_num() + "人");
        // inviteType "1" shows points, any other type shows currency.
        if (inviteType.equals("1")) {
            tvMyMoney.setText(shareInfoBean.getShare_points() + "积分");
        } else {
            tvMyMoney.setText(shareInfoBean.getShare_commission() + "元");
        }
        tvNumsToday.setText(shareInfoBean.getToday_invite() + "人");
        tvNumsYesterday.setText(shareInfoBean.getYesterday_invite() + "人");
        tvNumsSum.setText(shareInfoBean.getInvite_num() + "人");

        // For a daily total of 12, head is "24小时内有 12 人获得了邀请奖励\n快去邀请好友吧" and star is " 12 ".
        // indexOf finds the first " 12 " right after the first clause, and "邀请好友" only on the
        // second line, because the first line has "邀请奖励" there instead.
        String head = "24小时内有 " + shareInfoBean.getDay_invite_total() + " 人获得了邀请奖励\n快去邀请好友吧";
        String star = " " + shareInfoBean.getDay_invite_total() + " ";
        int invite_start = head.indexOf("邀请好友");
        int star_i = head.indexOf(star);
        SpannableString spanStr = new SpannableString(head); //再构造一个SpannableString
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_FA5078));

        // The +4 end offsets cover the four characters of "邀请好友", which gets the pink colour, an
        // underline and a click handler; the count, with its surrounding spaces, is coloured too.
        spanStr.setSpan(colorSpan, invite_start, invite_start + 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spanStr.setSpan(new UnderlineSpan(), invite_start, invite_start + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FA5078)), star_i, star_i + star.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                showSharePoster();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super is not called, so the link keeps the pink colour from the
                // ForegroundColorSpan and only gets an underline.
                ds.setUnderlineText(true);
            }
        }, invite_start, invite_start + 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // LinkMovementMethod is what routes taps to the ClickableSpan; a highlight colour of 0
        // removes the tint shown while the link is pressed.
        tvEmptyTip.setHighlightColor(0);
        tvEmptyTip.setMovementMethod(LinkMovementMethod.getInstance());
        tvEmptyTip.setText(spanStr);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removes any callbacks or messages posted with this activity as their token, and the
            // handler is dropped.
            handler.removeCallbacksAndMessages(InviteShareActivity.this);
            handler = null;
        }
        if (qmGoAnimator != null) {
            // cancel() also reports the end of the animation, so the restart listener is removed
            // first; otherwise the set would start again.
            qmGoAnimator.removeAllListeners();
            qmGoAnimator.cancel();
        }
    }

    /**
     * 获取用户收益列表
     */
    public void requestSignInList() {
        // The flag is captured when the request is sent and restored before homeAgreeCall, so the
        // response is handled as the page type that was requested even if a tab switch or loadMore
        // changed the flag meanwhile. The load-more spinner is stopped whether the request
        // succeeds or fails.
        final boolean firstPage = refreshFirstPage;
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object requestTag) {
                swipeLayout.finishLoadMore();
                refreshFirstPage = firstPage;
                homeAgreeCall((String) requestTag);
            }

            @Override
            public void onFail(Object requestTag) {
                swipeLayout.finishLoadMore();
            }
        }, "get", buildRequestParams(), "api/Home.Share/getUserIncomeList");
    }

    /**
     * 获取公会收益列表
     */
    public void claimIntegral() {
        // Union version of requestSignInList, against getUnionIncomeList; same flag capture and
        // spinner handling.
        final boolean firstPage = refreshFirstPage;
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object requestTag) {
                swipeLayout.finishLoadMore();
                refreshFirstPage = firstPage;
                homeAgreeCall((String) requestTag);
            }

            @Override
            public void onFail(Object requestTag) {
                swipeLayout.finishLoadMore();
            }
        }, "get", buildRequestParams(), "api/Home.Share/getUnionIncomeList");
    }

    /**
     * 获取用户邀请列表
     */
    public void requestLoginGift() {
        // User invite list, from getUserInviteList; same flag capture and spinner handling as the
        // income loaders.
        final boolean firstPage = refreshFirstPage;
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object requestTag) {
                swipeLayout.finishLoadMore();
                refreshFirstPage = firstPage;
                homeAgreeCall((String) requestTag);
            }

            @Override
            public void onFail(Object requestTag) {
                swipeLayout.finishLoadMore();
            }
        }, "get", buildRequestParams(), "api/Home.Share/getUserInviteList");
    }

    /**
     * 获取公会邀请列表
     */
    public void loadUnionInviteList() {
        // Union invite list, from getUnionInviteList; same flag capture and spinner handling as
        // the other loaders.
        final boolean firstPage = refreshFirstPage;
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object requestTag) {
                swipeLayout.finishLoadMore();
                refreshFirstPage = firstPage;
                homeAgreeCall((String) requestTag);
            }

            @Override
            public void onFail(Object requestTag) {
                swipeLayout.finishLoadMore();
            }
        }, "get", buildRequestParams(), "api/Home.Share/getUnionInviteList");
    }


    /**
     * A first page always sends _request_id "0"; a later page sends the cursor set by
     * homeAgreeCall, e.g. {_request_id: "0", _rows: "20"} and then {_request_id: <last row's
     * request_id>, _rows: "20"}.
     */
    private HashMap<String, String> buildRequestParams() {
        // 刷新首页时，传入_request_id 为0
        HashMap<String, String> requestParams = new HashMap<>();
        if (refreshFirstPage) {
            requestParams.put("_request_id", "0");
        } else {
            requestParams.put("_request_id", requestId);
        }
        requestParams.put("_rows", String.valueOf(pageRows));
        return requestParams;
    }


    public void homeAgreeCall(String requestTag) {
        // The display mode follows the tab selected when the response arrives.
        incomeAdapter.setDisplayMode(dataType);
        JsonParser json = new JsonParser();
        Type type = new TypeToken<BaseListBean<ShareitemBean>>() {
        }.getType();
        BaseListBean<ShareitemBean> bean = (BaseListBean<ShareitemBean>) json.fromJson(requestTag, type);
        if ("0".equals(bean.getCode())) {
            ListBean<ShareitemBean> cc = bean.getData();
            // This must run before shareItems is replaced: a first page clears lastCreateDate, and
            // a later page records the last date of the page before it so buildSections can tell
            // whether the new page continues that date.
            if (refreshFirstPage) {
                lastCreateDate = null;
            } else if (shareItems != null && shareItems.size() > 0) {
                lastCreateDate = shareItems.get(shareItems.size() - 1).getCreate_date();
            }
            shareItems = cc.getList();

            if (refreshFirstPage) {
                // A first page replaces the adapter contents and shows the empty tip only when it
                // has no rows; a later page is appended.
                incomeAdapter.setNewData(buildSections(shareItems));
                if (shareItems != null && shareItems.size() > 0) {
                    tvEmptyTip.setVisibility(View.GONE);
                } else {
                    tvEmptyTip.setVisibility(View.VISIBLE);
                }
            } else {
                incomeAdapter.addData(buildSections(shareItems));
            }
            // A null page or one shorter than pageRows ends paging; with 20 rows requested, 7 rows
            // turn load-more off, while 20 rows set requestId from the 20th row.
            if (shareItems == null || shareItems.size() < pageRows) {
                //数据全部加载完毕
                swipeLayout.setEnableLoadMore(false);
            } else {
                requestId = shareItems.get(shareItems.size() - 1).getRequest_id();
            }
        } else {
            // A non-zero code only shows the server message; the list, the cursor and the
            // load-more state stay as they were.
            ToastUtils.showToast(InviteShareActivity.this, bean.getMsg());
        }
    }

    /**
     * Puts a header before every change of create_date, labelled "date,amount", where amount is
     * day_points for inviteType "1" and day_commssion otherwise. Any row whose date equals
     * lastCreateDate gets a "date_false, gone" header instead. Example: the previous page ended on
     * date A and this page has A, A, B, giving placeholder, A, placeholder, A, header "B,amount",
     * B. An empty or null page gives an empty list.
     */
    private List<ShareItemSectionBean> buildSections(List<ShareitemBean> lineItems) {
        if (lineItems == null || lineItems.size() == 0) {
            return new ArrayList<>();
        }
        List<ShareItemSectionBean> sections = new ArrayList<>();
        String lastUpdateKey = "";
        String key;
        for (int i = 0; i < lineItems.size(); i++) {
            key = lineItems.get(i).getCreate_date() + "," + (inviteType.equals("1") ? lineItems.get(i).getDay_points() : lineItems.get(i).getDay_commssion());
            if (TextUtils.equals(lineItems.get(i).getCreate_date(), lastCreateDate)) {
                sections.add(new ShareItemSectionBean(true, "date_false, gone"));
                lastUpdateKey = lineItems.get(i).getCreate_date();
            } else if (!TextUtils.equals(lastUpdateKey, lineItems.get(i).getCreate_date())) {
                sections.add(new ShareItemSectionBean(true, key));
                lastUpdateKey = lineItems.get(i).getCreate_date();
            }
            sections.add(new ShareItemSectionBean(lineItems.get(i)));
        }
        return sections;
    }

    private void loadMore() {
        // Clearing the flag first makes buildRequestParams send the cursor and makes homeAgreeCall
        // append the response.
        refreshFirstPage = false;
        // Uses the same tab and invite-type choice as the radio listener, so the next page comes
        // from the endpoint that loaded the current list.
        if ("0".equals(dataType)) {
            if ("1".equals(inviteType)) {
                requestSignInList();
            } else {
                claimIntegral();
            }

        } else {
            if ("1".equals(inviteType)) {
                requestLoginGift();
            } else {
                loadUnionInviteList();
            }
        }

    }


    ShareRangeAdapter exportAdapter;
    /**
     * Gap between neighbouring export choices.
     */
    private int rangeStep = 1;

    private void showExportPopup() {
        // Dims the whole window to half opacity while the popup is open; the dismiss listener
        // restores it.
        setWindowAlpha(0.5f);
        exportPopup.setContentView(LayoutInflater.from(this).inflate(R.layout.popup_share, null));
        exportPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        exportPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        exportPopup.setBackgroundDrawable(new ColorDrawable(0x000000));
        exportPopup.setFocusable(true);
        exportPopup.setTouchable(true);
        exportPopup.setOutsideTouchable(true);
        // Drops the popup below the export icon, 100 px to the right.
        exportPopup.showAsDropDown(iv_export, 100, 0);

        exportPopup.setOnDismissListener(() -> onExportPopupDismiss());
        RecyclerView recyclerView = exportPopup.getContentView().findViewById(com.common.sns.R.id.recyclerView);
        String range = PrefsCache.getInstance().getString("user_share_export_range_data", "");
        // Without a cached range containing "-", the popup stays open with an empty list.
        if (TextUtils.isEmpty(range) || !range.contains("-")) {
            return;
        }
        String[] rangeData = range.split("-");
        // Parts that are not integers make parseInt throw NumberFormatException.
        int min = Integer.parseInt(rangeData[0]);
        int max = Integer.parseInt(rangeData[1]);

        List<String> data = new ArrayList<>();
        data.add(String.valueOf(min));
        // Steps from min to max and clamps the last step, e.g. "1-4" gives 1, 2, 3, 4; a step of 3
        // over "1-5" would give 1, 4, 5; "7-3" gives only 7.
        while (min < max) {
            min += rangeStep;
            if (min > max) {
                min = max;
            }
            data.add(String.valueOf(min));
        }
        setupExportList(recyclerView, data);
    }

    private void onExportPopupDismiss() {
        setWindowAlpha(1f);
    }

    private void setupExportList(RecyclerView recyclerView, List<String> data) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        exportAdapter = new ShareRangeAdapter();
        exportAdapter.setNewData(data);
        exportAdapter.bindToRecyclerView(recyclerView);
        recyclerView.setAdapter(exportAdapter);
        // Tapping a choice sends that value as the export type.
        exportAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<String> data = adapter.getData();
                setRemindSignin(data.get(position).toString());
            }
        });

    }

    /**
     * 获取导出数据
     */
    private void setRemindSignin(String type) {

        // POST addExport with the chosen type. Any response closes the popup and the loading
        // dialog; code "0" with a non-empty url copies the url to the clipboard, and any other
        // code shows the server message.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object requestTag) {
                exportPopup.dismiss();
                dismissLoadingDialog();
                JsonParser json = new JsonParser();
                Type type = new TypeToken<BaseBean<ShareFriendBean>>() {
                }.getType();
                BaseBean<ShareFriendBean> bean = (BaseBean<ShareFriendBean>) json.fromJson((String) requestTag, type);
                if ("0".equals(bean.getCode())) {
                    ShareFriendBean ss = bean.getData();
                    if (!TextUtils.isEmpty(ss.getUrl())) {
                        TextHelper.copyToClipboard(InviteShareActivity.this, ss.getUrl());
                        ToastUtils.showToast(InviteShareActivity.this, "已复制到剪切板,请到浏览器下载");
                    }

                } else {
                    ToastUtils.showToast(InviteShareActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onFail(Object requestTag) {
                // On failure the loading dialog and the popup are closed without a message.
                dismissLoadingDialog();
                exportPopup.dismiss();
            }
        }, "post", params, "api/home.share/addExport");

    }

    /**
     * Changes the alpha of the whole activity window: 0.5 while the export popup is open, 1 after
     * it closes.
     */
    public void setWindowAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


}
