/*
 * Runs a coin recharge screen. It loads the coin balance and recharge packages, a default coupon,
 * scrolling recharge records, notices and a banner, then sends the chosen package into one of two
 * payment flows. When the cached payType is "1", a CoinDialog picks a pay type and rechargeCoin
 * returns a URL for PayManager; any other value loads a recharge web page in a WebViewDialog.
 * packageId, money and couponId are shared state: selection handlers write them and both payment
 * flows read them, and agreeCall2 reloads packages whenever the coupon changes. onResume refreshes
 * the default coupon unless one was just picked, and onActivityResult handles coupon picks and
 * payment SDK results.
 */
package swb.ijp.chat;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.HttpConfig;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.UserPrefs;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.TypeToken;

import com.common.sns.R;
import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.adapter.BannerHolder;
import com.valnorix.ijo.adapter.ChargePackageAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.AliPayResultBean;
import com.valnorix.ijo.bean.BannerBean;
import com.valnorix.ijo.bean.BaseListBean;
import com.valnorix.ijo.bean.ChargeNoticeBean;
import com.valnorix.ijo.bean.ChargePackageBean;
import com.valnorix.ijo.bean.NoticeBean;
import com.valnorix.ijo.bean.RechargeCouponBean;
import com.valnorix.ijo.bean.WeChatPayResultBean;
import com.valnorix.app.utils.ClipboardUtil;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.GridSpaceItemDecoration;
import com.valnorix.app.utils.PayManager;
import com.valnorix.app.utils.ActivityLauncher;
import com.valnorix.app.utils.ToastUtils;
import com.ms.banner.Banner;
import com.ms.banner.BannerConfig;
import com.pay.paytypelibrary.base.OrderInfo;
import com.sunfusheng.marqueeview.MarqueeView;
import com.umeng.analytics.AnalyticsConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import swb.ijp.common.AppContext;
import swb.ijp.ui.AvatarView;
import app.ui.NoticeFlipperView;
import app.ui.FollowWechatDialog;
import app.ui.CoinDialog;
import app.ui.WebViewDialog;

public class ChargeActivity extends BaseActivity {

    @BindView(com.valnorix.ijo.R.id.back_img)
    ImageView imgBack;

    @BindView(com.valnorix.ijo.R.id.title_tv)
    TextView tvTitle;

    @BindView(com.valnorix.ijo.R.id.recycler_view)
    RecyclerView rvCharge;

    @BindView(com.valnorix.ijo.R.id.gold_num_tv)
    TextView tvCurrentGold;

    @BindView(com.valnorix.ijo.R.id.charge_tv)
    TextView tvCharge;

    @BindView(com.valnorix.ijo.R.id.marqueeView)
    MarqueeView marqueeView;

    @BindView(com.valnorix.ijo.R.id.marqueeView1)
    MarqueeView marqueeView1;

    @BindView(com.valnorix.ijo.R.id.right_img)
    ImageView imgContactCs;

    @BindView(com.valnorix.ijo.R.id.contact_cs_tv)
    TextView tvContactCs;

    @BindView(com.valnorix.ijo.R.id.tv_number)
    TextView tvNumber;

    @BindView(com.valnorix.ijo.R.id.ll_copy_contain)
    LinearLayout llCopyContain;

    @BindView(com.valnorix.ijo.R.id.tv_copy)
    TextView tvCopy;

    @BindView(com.valnorix.ijo.R.id.tv_coupon)
    TextView tv_coupon;

    @BindView(com.valnorix.ijo.R.id.tv_winning_entry)
    TextView tvWinEntry;

    @BindView(com.valnorix.ijo.R.id.view_fillper_layout)
    NoticeFlipperView viewFlipperLayout;

    @BindView(R.id.circleIndicator)
    LinearLayout circleIndicator;

    public String CTAG = "ChargeActivity0";
    private ChargePackageAdapter chargeAdapter;
    /**
     * Id of the package to buy, written by selectPackage or chargeMonthly and read by
     * buildOrderParams and claimIntegral.
     */
    private String packageId;
    /**
     * Amount of the selected package as a string, shown in the CoinDialog, reported, and sent as
     * the money query value of the recharge page.
     */
    private String money;
    /**
     * Read once in initData with a default of "1"; "1" routes purchases to the CoinDialog flow and
     * any other value to the web recharge page.
     */
    private String payType;
    /**
     * Set by onPayTypeChosen; it chooses both the pay_type sent to rechargeCoin and the bean type
     * used to parse its reply.
     */
    private boolean isWeChatPay;
    private CoinDialog coinDialog;
    private WebViewDialog payDialog;
    private FollowWechatDialog followDialog;
    /**
     * Comes from the package response; it only reaches the WebViewDialog constructor, so a later
     * value does not affect a dialog that already exists.
     */
    private String wxpayReferer;
    /**
     * Makes agreeCall2 show the loading dialog on its first call only, so later coupon-driven
     * reloads refresh silently.
     */
    private boolean firstLoad = true;

    private String userUid = "";
    private PayManager payHelper;
    @BindView(com.valnorix.ijo.R.id.tv_open_vip)
    TextView tvOpenVip;
    @BindView(com.valnorix.ijo.R.id.iv_monthly)
    AvatarView iv_monthly;
    /**
     * Monthly package from the last package response; null until that response arrives, and
     * chargeMonthly does nothing while it is null.
     */
    private ChargePackageBean.OnthlyInfoBean monthlyInfo;

    @Override
    public int getLayoutId() {
        return com.valnorix.ijo.R.layout.my_gold_coin;
    }

    @Override
    public void initData() {
        // The base setup runs first. payHelper is created before any payment path can reach
        // requestLoginGift, whose success callback uses it.
        super.initData();
        payType = PrefsCache.getInstance().getString("payType", "1");
        userUid = UserPrefs.getInstance().getString("user_uid", "");
        payHelper = new PayManager(this);
        receiveMonthlyReward();
        loadRechargeNotice();
        loadBanners();
        // Reports a page-click event for the charge screen; no result is handled.
        ApiDispatcher.getInstance().reportPageClick("charge_coin");
    }

    @Override
    public void initView() {
        super.initView();

        tvTitle.setText("充值");

        // banner, navHelper and bannerAdapter are all used later by the loadBanners callback and
        // onBannerClick, so they are assigned here rather than lazily.
        banner = (Banner) findViewById(com.valnorix.ijo.R.id.banner);
        navHelper = new ActivityLauncher(this);
        initBannerIndicator();

        imgContactCs.setVisibility(View.VISIBLE);
        imgContactCs.setImageResource(com.valnorix.ijo.R.mipmap.icon_charge_custome_service);

        tvContactCs.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvContactCs.getPaint().setAntiAlias(true);

        // Must be read before requestRegisterCoupon, which formats this account into the follow
        // text and returns early when it is empty.
        officialAccount = PrefsCache.getInstance().getString("official_accounts", "example_official");

        requestRegisterCoupon();

        chargeAdapter = new ChargePackageAdapter();
        // Starts the grid empty, so hasSelectedPackage returns false until agreeCall2 supplies the
        // package list.
        chargeAdapter.setNewData(null);
        rvCharge.setLayoutManager(new GridLayoutManager(this, 3));
        rvCharge.setAdapter(chargeAdapter);
        // Three columns with 9dp gaps; the last argument is passed as false to the decoration.
        rvCharge.addItemDecoration(new GridSpaceItemDecoration(3, DensityUtils.getInstance().dp2px(this, 9.0F), false));
        chargeAdapter.setOnItemClickListener((adapter, view, position) -> selectPackage(adapter, view, position));

    }

    /**
     * Clears the checked flag on every item and then checks the tapped one, so exactly one package
     * is checked. The hasSelectedPackage test that follows therefore finds it, and a tap goes
     * straight into the payment flow for that package.
     */
    private void selectPackage( BaseQuickAdapter adapter, View view, int position) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ChargePackageBean.ListBean test = (ChargePackageBean.ListBean) adapter.getItem(i);
            test.setChecked(false);
        }

        ChargePackageBean.ListBean list = (ChargePackageBean.ListBean) adapter.getItem(position);
        list.setChecked(true);
        chargeAdapter.setSelectedPosition(position);
        chargeAdapter.notifyDataSetChanged();
        packageId = list.getId();
        money = list.getMoney();
        // Reports the chosen amount before payment starts; this runs on every tap, even if the
        // user then cancels.
        ClipboardUtil.reportSelectChargePackage(getApplicationContext(),money);

        if (hasSelectedPackage()) {
            if ("1".equals(payType)) {
                initBaseLayout();
            } else {
                claimIntegral();
            }
        } else {
            ToastUtils.showToastById(this, com.valnorix.ijo.R.string.please_select_charge_package);
        }
    }


    private String couponId;
    private boolean couponPicked; // 刚从优惠券列表选了券，返回时不再换成默认券


    @OnClick(com.valnorix.ijo.R.id.tv_coupon)
    public void onClick(View v) {

        // CouponListActivity is expected to return coupon_id and note extras, which
        // onActivityResult reads in its result-code 101 branch.
        Intent intent = new Intent(ChargeActivity.this, CouponListActivity.class);
        startActivityForResult(intent, 101);
    }

    @OnClick(com.valnorix.ijo.R.id.tv_copy)
    public void onViewClicked() {
        // Puts the official account name on the clipboard first, so it is ready to paste when the
        // follow dialog tells the user what to do next.
        ClipboardManager clipboardManager = (ClipboardManager) AppContext.getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(officialAccount);
        // The follow dialog is created once and reused; onDestroy dismisses it if it is still
        // showing.
        if (followDialog == null) {
            followDialog = new FollowWechatDialog(this);
        }
        followDialog.showHighlighted(getString(com.valnorix.ijo.R.string.follow_tencent_number_text), 7);
        followDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The coupon pick runs before onResume, which is ordinary Android ordering. Setting
        // couponPicked here makes the next onResume skip requestSignInList, which would otherwise
        // replace the picked coupon with the server default. An empty coupon_id leaves the current
        // coupon and packages unchanged.
        if (resultCode == 101) {
            Intent intent = data;
            couponId = intent.getStringExtra("coupon_id");
            if (!TextUtils.isEmpty(couponId)) {
                couponPicked = true;
                tv_coupon.setText(intent.getStringExtra("note"));
                agreeCall2(couponId);
            }
        }
        // 支付结果回调
        if (resultCode == RESULT_OK && (requestCode == 100 || requestCode == 10)) {
            System.out.println("hhhhhhhhhhhhhhh");
            OrderInfo orderInfo = (OrderInfo) data.getSerializableExtra("orderInfo");
            if (orderInfo != null) {
                if (!TextUtils.isEmpty(orderInfo.getTokenId())) {
                    new PayManager(this).launchWeChatMiniProgram(this, orderInfo);
                } else if (!TextUtils.isEmpty(orderInfo.getTradeNo())) {
                    new PayManager(this).payWithUnionPay(this, orderInfo.getTradeNo());
                } else if (!TextUtils.isEmpty(orderInfo.getH5PayResAction())) {
                    orderInfo.getH5PayResAction();
                }
            } else {
                new PayManager(this).handlePayResult(this, data);
            }
        }
    }

    @OnClick(com.valnorix.ijo.R.id.tv_open_vip)
    public void onOpenClicked() {
        startActivity(new Intent(this, OpenVipActivity.class));
    }

    @OnClick(com.valnorix.ijo.R.id.right_img)
    public void onShareClicked() {
        ActivityLauncher navHelper = new ActivityLauncher(this);
        navHelper.openHome();


    }

    private String officialAccount;

    /**
     * Builds the follow-account line. It formats follow_number_text with the account, then sizes
     * and colours (#FF2E6A) everything from the first occurrence of the account to the end of the
     * text. For example, if the text were "Follow: acct", the span would cover indices 8 to 12.
     */
    private void requestRegisterCoupon() {
        String followText = getString(com.valnorix.ijo.R.string.follow_number_text);

        int spSize = getResources()
                .getDimensionPixelSize(R.dimen.enrollment_sp14);
        if (TextUtils.isEmpty(officialAccount)) {
            return;
        }
        String text = String.format(followText, officialAccount);

        int startIndex = text.indexOf(String.valueOf(officialAccount));
        int mainHighlightColor = Color.parseColor("#FF2E6A");
        ColorStateList colors = ColorStateList.valueOf(mainHighlightColor);

        // Null family, style 0 (normal), the enrollment_sp14 pixel size and a single colour; the
        // link colour is null.
        TextAppearanceSpan textAppearanceSpan1 = new TextAppearanceSpan(null, 0, spSize, colors, null);

        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        // SPAN_EXCLUSIVE_INCLUSIVE means text appended at the end would also take this style.
        spannableString.setSpan(textAppearanceSpan1, startIndex, text.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvNumber.setText(spannableString);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a coupon pick the flag is consumed once and the default-coupon reload is skipped.
        // Every other resume, including the first one, fetches the default coupon, and that fetch
        // is what triggers the package load.
        if (couponPicked) {
            couponPicked = false;
        } else {
            requestSignInList();
        }
        // Closes the recharge web dialog when the user comes back to this screen, for example
        // after leaving it for an external payment page.
        if (payDialog != null) {
            payDialog.closeDialog();
        }
        // Only the adapter's highlighted position is reset; the beans' checked flags are left as
        // they are.
        if (chargeAdapter != null) {
            chargeAdapter.setSelectedPosition(-1);
        }


        // Auto-play is stopped in onPause and restarted here, so the banner only cycles while the
        // screen is in the foreground.
        if (banner != null) {
            banner.startAutoPlay();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    /**
     * Fetches up to 20 notices of category "2" for the flipper. An empty or null list hides the
     * flipper, and can_off equal to "1" is passed as the flag to showNotices. A non-"0" code, null
     * data or a failed request leaves the flipper as it is.
     */
    private void receiveMonthlyReward() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cate", "2");
        params.put("_request_id","0");
        params.put("_rows",20);

        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<NoticeBean>>() {
                }.getType();
                BaseBean<NoticeBean> resultBean = parser.fromJson((String) result, type);
                NoticeBean dataBean = resultBean.getData();
                if ("0".equals(resultBean.getCode())) {
                    if (dataBean != null) {
                        List<NoticeBean.ItemBean> messageList = dataBean.getList();
                        String canOff = dataBean.getCan_off();
                        if (messageList == null || messageList.isEmpty()) {
                            viewFlipperLayout.setVisibility(View.GONE);
                        } else {
                            viewFlipperLayout.showNotices(messageList, "1".equals(canOff));
                            viewFlipperLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFail(Object result) {
            }
        };
        ApiDispatcher.getInstance().request(callback, "post", params, "api/Home.notice/lists");
    }

    /**
     * Fetches recharge coupons with default=1 and treats the first one as the default coupon.
     * agreeCall2 is reached only from here and from a coupon pick, so the balance and package grid
     * depend on this reply having code "0" and a non-null list.
     */
    private void requestSignInList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("_request_id","0");
        params.put("_rows","100");
        params.put("default","1");

        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseListBean<RechargeCouponBean>>() {
                }.getType();
                BaseListBean<RechargeCouponBean> resultBean = parser.fromJson((String) result, type);

                if ("0".equals(resultBean.getCode())) {
                    if (resultBean.getData() != null && resultBean.getData().getList() != null) {
                        if (resultBean.getData().getList().size() > 0) {
                            // The first coupon becomes the selection: its note is shown in the
                            // highlight colour, the coupon row becomes tappable, and packages are
                            // reloaded with its id.
                            RechargeCouponBean rechargeCouponBean = resultBean.getData().getList().get(0);
                            tv_coupon.setText(rechargeCouponBean.getNote());
                            tv_coupon.setTextColor(getResources()
                                    .getColor(com.valnorix.ijo.R.color.color_C572FF));
                            tv_coupon.setClickable(true);
                            couponId = rechargeCouponBean.getCoupon_id();
                            agreeCall2(rechargeCouponBean.getCoupon_id());
                        } else {
                            // With no coupons, the row shows "无" (none) in grey and stops taking
                            // taps, couponId is cleared, and packages load without a coupon_id.
                            tv_coupon.setText("无");
                            tv_coupon.setTextColor(getResources()
                                    .getColor(com.valnorix.ijo.R.color.color_c999999));
                            tv_coupon.setClickable(false);
                            couponId = null;
                            agreeCall2("");

                        }
                    }
                }
            }

            @Override
            public void onFail(Object result) {

            }
        };
        ApiDispatcher.getInstance().request(callback, "post", params, "api/Wallet.Recharge/rechargeCoupon");
    }

    /**
     * Loads the balance and packages, optionally priced with a coupon; coupon_id is sent only when
     * non-empty. On code "0" it shows the balance, caches it as coinNum, replaces the grid with
     * fresh beans (so earlier checks are lost), and stores wxpayReferer and monthlyInfo.
     */
    private void agreeCall2(String couponId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("_request_id","0");
        params.put("_rows","20");
        if (!TextUtils.isEmpty(couponId)) {
            params.put("coupon_id", couponId);
        }

        if (firstLoad) {
            showLoadingDialog();
            firstLoad = false;
        }
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // Called on every response, including ones after the first call, when no loading
                // dialog was shown by this method.
                dismissLoadingDialog();
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<ChargePackageBean>>() {
                }.getType();
                BaseBean<ChargePackageBean> resultBean = parser.fromJson((String) result, type);

                if ("0".equals(resultBean.getCode())) {
                    String currentGold = resultBean.getData().getCoin();
                    tvCurrentGold.setText(currentGold);
                    UserPrefs.getInstance().putString("coinNum",currentGold);
                    chargeAdapter.setNewData(resultBean.getData().getList());
                    wxpayReferer = resultBean.getData().getWxpayReferer();
                    monthlyInfo = resultBean.getData().getOnthlyInfo();
                    // The monthly icon is shown only when isShow equals "1"; no branch hides it
                    // again, so once shown it stays visible across reloads.
                    if (monthlyInfo != null && !TextUtils.isEmpty(monthlyInfo.getIsShow())) {
                        if (monthlyInfo.getIsShow().equals("1")) {
                            iv_monthly.setVisibility(View.VISIBLE);
                            ImageLoader.with(ChargeActivity.this).load(monthlyInfo.getIcon_url()).into(iv_monthly);
                        }
                    }
                }
            }

            @Override
            public void onFail(Object result) {
                dismissLoadingDialog();
            }
        };
        ApiDispatcher.getInstance().request(callback, "post", params, "api/Wallet.Recharge/package_pd");
    }

    @OnClick(com.valnorix.ijo.R.id.back_img)
    public void back() {
        finish();
    }

    @OnClick(com.valnorix.ijo.R.id.tv_winning_entry)
    public void entry() {
        ActivityLauncher navHelper = new ActivityLauncher(this);
        navHelper.openWinningRecords();
    }

    /**
     * Same routing as a grid tap, but shows a toast instead when no package is checked.
     */
    @OnClick(com.valnorix.ijo.R.id.charge_tv)
    public void charge() {
        if (hasSelectedPackage()) {
            if ("1".equals(payType)) {
                initBaseLayout();
            } else {
                claimIntegral();
            }
        } else {
            ToastUtils.showToastById(this, com.valnorix.ijo.R.string.please_select_charge_package);
        }
    }

    /**
     * Buys the monthly package instead of a grid item. It returns silently when its id or amount
     * is empty, and unchecks every grid item so the grid no longer shows a selection. It does not
     * call hasSelectedPackage; it goes straight to the payType routing.
     */
    @OnClick(com.valnorix.ijo.R.id.ll_monthly)
    public void chargeMonthly() {
        if (monthlyInfo != null) {
            packageId = monthlyInfo.getId();
            money = monthlyInfo.getMoney();
            if (TextUtils.isEmpty(packageId) || TextUtils.isEmpty(money)) {
                return;
            }

            if (chargeAdapter.getItemCount() > 0) {
                for (int i = 0; i < chargeAdapter.getItemCount(); i++) {
                    ChargePackageBean.ListBean test = (ChargePackageBean.ListBean) chargeAdapter.getItem(i);
                    if (test != null) {
                        test.setChecked(false);
                    }
                }
                chargeAdapter.notifyDataSetChanged();
            }
            ClipboardUtil.reportSelectChargePackage(getApplicationContext(),money);
            if ("1".equals(payType)) {
                initBaseLayout();
            } else {
                claimIntegral();
            }
        }
    }

    @OnClick({com.valnorix.ijo.R.id.contact_cs_tv, com.valnorix.ijo.R.id.custom_server_ll})
    public void contactCustomerService() {
        startActivity(new Intent(this, CustomerServiceActivity2.class));
    }

    /**
     * Opens the recharge web page for packageId and money. The backup domain comes from
     * PrefsCache, falling back to a built-in default.
     */
    private void claimIntegral() {
        String domain = PrefsCache.getInstance().getString("webImBackUpDomain", "http://web.sample-host.example");
        String oaid = PrefsCache.getInstance().getString("oaid", "");

        String channel = AnalyticsConfig.getChannel(AppContext.getInstance());

        // Keeps the channel text before the first underscore, e.g. "abc_01" becomes "abc". A null
        // or empty channel is sent as an empty value.
        if (!TextUtils.isEmpty(channel)) {
            if (channel.contains("_")) {
                channel = channel.split("_")[0];
            }
        } else {
            channel = "";
        }
        String packageName = AppContext.getInstance().getPackageName();

        // Parameters are concatenated as-is, without URL encoding, followed by the cookie string
        // from HttpConfig. The coupon variant below differs only by the extra coupon_id parameter.
        String url = domain + "/recharge/?type=0&package_id=" + packageId + "&money=" + money + "&canclose=1&cantovip=1&deeplink=1&version=230227" + "&package_name=" + channel + "&bundle_id=" + packageName + "&oaid=" + oaid + "&" + HttpConfig.getCookieString();
        if (!TextUtils.isEmpty(couponId)) {
            url = domain + "/recharge/?type=0&package_id=" + packageId + "&money=" + money + "&canclose=1&cantovip=1&deeplink=1&version=230227" + "&package_name=" + channel + "&bundle_id=" + packageName + "&oaid=" + oaid + "&coupon_id=" + couponId + "&" + HttpConfig.getCookieString();
        }

        ClipboardUtil.reportChargeMeidou(getApplicationContext(),money);
        // The WebViewDialog is created once with the current wxpayReferer; later calls only load
        // the new URL into it.
        if (payDialog == null) {
            payDialog = new WebViewDialog(this, com.valnorix.ijo.R.style.MyDialogStyle, url, wxpayReferer);
        } else {
            payDialog.loadUrl(url);
        }
        payDialog.show();
    }

    /**
     * Creates the CoinDialog and its pay listener once, then sets the current amount on each call,
     * so reopening it always shows the latest selection.
     */
    public void initBaseLayout() {
        if (coinDialog == null) {
            coinDialog = new CoinDialog(this);
            coinDialog.setTitle("充值金币");
            coinDialog.setPayListener((isWeChat) -> onPayTypeChosen(isWeChat));
        }
        coinDialog.setSum(money);
        coinDialog.show();
    }

    /**
     * Stores the choice before requestLoginGift runs, because buildOrderParams and the response
     * parsing both read isWeChatPay.
     */
    private void onPayTypeChosen(boolean isWeChat) {
        isWeChatPay = isWeChat;
        coinDialog.dismiss();
        requestLoginGift();
    }

    /**
     * Posts the order to rechargeCoin with a loading dialog. On code "0", both pay types pass the
     * returned URL to payHelper.notifyResult; otherwise the server message is toasted. A failed
     * request only closes the loading dialog.
     */
    private void requestLoginGift() {
        showLoadingDialog();
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                dismissLoadingDialog();
                JsonParser parser = new JsonParser();
                if (isWeChatPay) {
                    Type type = new TypeToken<BaseBean<WeChatPayResultBean>>() {
                    }.getType();
                    BaseBean<WeChatPayResultBean> responseBean = parser.fromJson((String) result, type);
                    if ("0".equals(responseBean.getCode())) {
                        WeChatPayResultBean resultBean = responseBean.getData();
                        payHelper.notifyResult(resultBean.getUrl());
                    } else {
                        ToastUtils.showToast(getApplicationContext(), responseBean.getMsg());
                    }
                } else {
                    Type type = new TypeToken<BaseBean<AliPayResultBean>>() {
                    }.getType();
                    BaseBean<AliPayResultBean> responseBean = parser.fromJson((String) result, type);
                    if ("0".equals(responseBean.getCode())) {
                        String url = responseBean.getData().getUrl();
                        payHelper.notifyResult(url);
                    } else {
                        ToastUtils.showToast(getApplicationContext(), responseBean.getMsg());
                    }
                }
            }

            @Override
            public void onFail(Object result) {
                dismissLoadingDialog();
            }
        };
        ApiDispatcher.getInstance().request(callback, "post", buildOrderParams(), "api/Wallet.Recharge/rechargeCoin");

    }

    /**
     * pay_type is "2" when isWeChatPay is true and "3" otherwise. packageId is sent even if it is
     * null.
     */
    private HashMap<String, String> buildOrderParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("package_id", packageId);
        String type = isWeChatPay ? "2" : "3";
        params.put("pay_type", type);
        return params;
    }

    /**
     * Scans the beans for a checked flag and returns false for an empty list. It does not look at
     * the adapter's selected position.
     */
    private boolean hasSelectedPackage() {
        if (chargeAdapter.getItemCount() > 0) {
            for (int i = 0; i < chargeAdapter.getItemCount(); i++) {
                ChargePackageBean.ListBean test = (ChargePackageBean.ListBean) chargeAdapter.getItem(i);
                if (test.isChecked()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Opens the recharge agreement in WebViewActivity, passing the url and title extras. The URL
     * is built from the same backup domain as claimIntegral plus the app name.
     */
    public void openVipProtocal(View view) {
        String url = PrefsCache.getInstance().getString("webImBackUpDomain", "http://web.sample-host.example")
                + "/protocol/android_recharge.php?appName=" + getString(com.umeng.R.string.app_name);
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "充值协议");
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The recharge dialog is dismissed only when the activity is finishing; the follow dialog
        // is dismissed whenever it is showing.
        if (payDialog != null && payDialog.isShowing() && isFinishing()) {
            payDialog.dismiss();
        }
        if (followDialog != null && followDialog.isShowing()) {
            followDialog.dismiss();
        }
    }

    /**
     * Assigned in initView; the loadBanners callback hides or starts it, and the lifecycle methods
     * pause and resume auto-play.
     */
    Banner banner;

    /**
     * Copy of the latest banner list. onBannerClick indexes it with the position stored in each
     * clicked view's tag.
     */
    private ArrayList<BannerBean> banners = new ArrayList<>();
    private ActivityLauncher navHelper;
    private BannerHolder bannerAdapter;

    /**
     * Loads recent recharge records into two marquees. The nested record lists are flattened in
     * order, so tips and times stay index-aligned. For example, [[a,b],[c]] gives three tips and
     * three times, where tip 2 and time 2 both come from c.
     */
    private void loadRechargeNotice() {
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<ChargeNoticeBean>>() {
                }.getType();
                BaseBean<ChargeNoticeBean> resultBean = parser.fromJson((String) result, type);

                if ("0".equals(resultBean.getCode()) && resultBean.getData() != null) {
                    ChargeNoticeBean noticeBean = resultBean.getData();
                    List<Spanned> tips = new ArrayList<>();
                    List<String> times = new ArrayList<>();
                    for (List<ChargeNoticeBean.ListBean> item : noticeBean.getList()) {
                        for (ChargeNoticeBean.ListBean tip : item) {
                            // Each tip is charge_notice_text filled with the nickname and
                            // description, then parsed as HTML so any markup in the resource
                            // string is rendered.
                            String text = getResources().getString(com.valnorix.ijo.R.string.charge_notice_text, tip.getNickname(), tip.getDesc());
                            tips.add(Html.fromHtml(text));
                            times.add(tip.getCreate_at());
                        }
                    }
                    marqueeView.startWithList(tips, com.valnorix.ijo.R.anim.anim_bottom_in, com.valnorix.ijo.R.anim.anim_top_out);
                    marqueeView1.startWithList(times, com.valnorix.ijo.R.anim.anim_bottom_in, com.valnorix.ijo.R.anim.anim_top_out);
                }
            }

            @Override
            public void onFail(Object result) {
            }
        };
        ApiDispatcher.getInstance().request(callback, "post", buildNoticeParams(), "api/wallet.recharge/scrollRechargeRecord");
    }

    private HashMap<String, String> buildNoticeParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "20");
        // Fixed request values sent with the records request: 20 rows and a privileges value.
        params.put("privileges", "202204");
        return params;
    }

    /**
     * Fetches banners for position "3". A non-"0" code, an empty list or a failed request hides
     * the banner view entirely.
     */
    private void loadBanners() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "20");
        params.put("position", "3");

        ResultCallback callback = new ResultCallback() {
            @Override
            @RequiresApi(api = 21)
            public void onSuccess(Object result) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseListBean<BannerBean>>() {
                }.getType();
                BaseListBean<BannerBean> resultBean = parser.fromJson((String) result, type);

                if ("0".equals(resultBean.getCode())) {
                    List<BannerBean> dataBean = resultBean.getData().getList();
                    if (dataBean != null && dataBean.size() > 0) {
                        banners.clear();
                        banners.addAll(dataBean);
                        // The same items are passed to setPages and kept in banners, so a page
                        // position from the BannerHolder tag indexes the right entry. Pages
                        // advance every 3000 ms.
                        banner.setAutoPlay(true)
                                .setPages(dataBean, bannerAdapter)
                                .setBannerStyle(1)
                                .setIndicatorGravity(BannerConfig.RIGHT)
                                .setIndicatorMargin(7)
                                .setIndicatorRes(com.valnorix.ijo.R.drawable.banner_charge_indicator_sel, com.valnorix.ijo.R.drawable.banner_charge_indicator_sel_un)
                                .setDelayTime(3000)
                                .start();
                    } else {
                        banner.setVisibility(View.GONE);
                    }
                } else {
                    banner.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(Object result) {
                banner.setVisibility(View.GONE);
            }
        };
        ApiDispatcher.getInstance().request(callback, "post", params, "api/user.Anchor/anchorBanner");
    }

    private void initBannerIndicator() {
        // Places the circle indicator 12dp from the right and 10dp from the bottom, then creates
        // the page holder whose click listener is onBannerClick.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) circleIndicator.getLayoutParams();
        lp.rightMargin = DensityUtils.getInstance().dp2px(Objects.requireNonNull(this), 12.0F);
        lp.bottomMargin = DensityUtils.getInstance().dp2px(Objects.requireNonNull(this), 10.0F);
        circleIndicator.setLayoutParams(lp);
        bannerAdapter = new BannerHolder(view -> onBannerClick(view));
    }

    /**
     * Dispatches on the clicked banner's type. Type "1" opens its URL in-app. Type "2" reads the
     * URL as a command: a goto_duorenliaotian prefix posts that string on EventBus, goto_vip opens
     * OpenVipActivity, and goto_coin opens a new ChargeActivity. Any type other than "0", "1" or
     * "2" calls openWeChat.
     */
    private void onBannerClick(View view) {
        int position = (int) view.getTag();
        String type = banners.get(position).getBannerType();
        if (type.equals("0")) {

        } else if (type.equals("1")) {
            navHelper.openUrl(banners.get(position).getUrl());

        } else if (type.equals("2")) {
            if (!TextUtils.isEmpty(banners.get(position).getUrl()) && banners.get(position).getUrl().trim().startsWith("goto_duorenliaotian")) {
                EventBus.getDefault().post("goto_duorenliaotian");
            } else if (!TextUtils.isEmpty(banners.get(position).getUrl()) && banners.get(position).getUrl().trim().startsWith("goto_vip")) {
                startActivity(new Intent(this, OpenVipActivity.class));
            } else if (!TextUtils.isEmpty(banners.get(position).getUrl()) && banners.get(position).getUrl().trim().startsWith("goto_coin")) {
                startActivity(new Intent(this, ChargeActivity.class));
            }
        } else {
            openWeChat();
        }
    }

    /**
     * Launches the chat app's launcher activity through an explicit component in a new task. Any
     * exception, such as the app not being installed, is caught and shown as a toast saying the
     * app is missing.
     */
    private void openWeChat() {
        try {
            Intent mainChatIntent = new Intent("android.intent.action.MAIN");
            ComponentName mainChatComponentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            mainChatIntent.addCategory("android.intent.category.LAUNCHER");
            mainChatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mainChatIntent.setComponent(mainChatComponentName);
            startActivity(mainChatIntent);
        } catch (Exception e) {
            ToastUtils.showToast(AppContext.getContext(), "检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

}
