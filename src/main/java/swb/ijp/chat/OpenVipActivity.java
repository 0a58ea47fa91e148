/*
 * Shows a VIP purchase screen. It fills the header from cached user preferences and reloads the
 * package list from the server on every resume. Tapping a package puts its privileges into two
 * lists: the first six in a grid and the rest in a vertical list. Confirming branches on the
 * cached payType. "1" opens a coin dialog and then posts a recharge request, whose returned URL
 * goes to PayManager. Any other value opens a web payment dialog. selectedPackage, packageList and
 * privilegeCount are shared between the load callback, the item click handler and the confirm
 * handler, so confirm does nothing until a load or a click has set selectedPackage.
 */
package swb.ijp.chat;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import cn.valnorix.api.JsonConverter;
import cn.valnorix.api.TypeToken;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.VipAuthorityV2Adapter;
import com.valnorix.ijo.adapter.VipPackageAdapter2;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.AliPayResultBean;
import com.valnorix.ijo.bean.ChargeNoticeBean;
import com.valnorix.ijo.bean.VIPPackageV2Bean;
import com.valnorix.ijo.bean.WeChatPayResultBean;
import com.valnorix.app.utils.ClipboardUtil;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.PayManager;
import com.valnorix.app.utils.ToastUtils;
import com.umeng.analytics.AnalyticsConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ui.NoticeFlipper;
import app.ui.CoinDialog;
import app.ui.WebViewDialog;
import swb.ijp.common.AppContext;

public class OpenVipActivity extends BaseActivity{
    @BindView( com.common.sns.R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.head_img)
    ImageView imgHead;
    @BindView(R.id.nick_name_tv)
    TextView tvNickName;
    @BindView(R.id.vip_info_tv)
    TextView tvVipInfo;
    @BindView(R.id.view_flipper)
    NoticeFlipper viewFlipper;
    @BindView(R.id.vip_package_rv)
    RecyclerView rvVipPackage;
    @BindView(R.id.vip_authority_rv)
    RecyclerView rvVipAuthority;
    @BindView(R.id.vip_authority_rv2)
    RecyclerView rvVipAuthority2;
    @BindView(R.id.note_tv)
    TextView tvNote;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;

    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    @BindView(R.id.vip_authority_tv)
    TextView vip_authority_tv;
    @BindView(R.id.view_speed)
    View view_speed;

    public String CTAG = "OpenVipV2Activity0";

    private VipPackageAdapter2 packageAdapter;
    private VipAuthorityV2Adapter authorityAdapter,authorityAdapter2;
    private boolean isVip;
    private String referer;
    private WebViewDialog webPayDialog;
    /**
     * privilegeCount is kept as a decimal string because it is only formatted into
     * vip_privilege_number_text; it stays "0" until a package list loads or a package is tapped.
     */
    private String packageId, userUid = "",privilegeCount="0";
    private String money,payType;
    private boolean isWechatPay;
    private PayManager payLauncher;
    /**
     * This is the same list handed to packageAdapter, so adapter positions match list positions;
     * onPackageItemClick relies on this when it indexes by the tapped position.
     */
    private List<VIPPackageV2Bean.ListBean> packageList;
    /**
     * This is null until loadVipPackages succeeds (it then defaults to index 1) or a package is
     * tapped; onConfirm ignores taps while it is null.
     */
    private VIPPackageV2Bean.ListBean selectedPackage;
    private CoinDialog payTypeDialog;
    private String pendingCount="0";

    /**
     * Holds a subList view of the chosen package's privileges from index 6 onward, shown by
     * authorityAdapter2; for example, nine privileges give items 6 to 8, which is three rows.
     */
    List<VIPPackageV2Bean.ListBean.VipPrivilegesBean> extraPrivileges=null;
    @Override
    public int getLayoutId() {
        return R.layout.becom_vip_v2_activity;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // When nothing is cached, the default "1" sends confirm to the coin dialog path; any other
        // cached value sends it to the web dialog.
        payType = PrefsCache.getInstance().getString("payType", "1");
        userUid = UserPrefs.getInstance().getString("user_uid", "");
        payLauncher = new PayManager(this);
        // The recharge-record ticker is requested here, while the package list is requested in
        // onResume and so reloads each time the screen returns.
        requestLoginGift();
        ApiDispatcher.getInstance().reportPageClick("charge_vip");
    }

    @Override
    public void initData() {
        super.initData();
        String imgUrl = UserPrefs.getInstance().getString("user_avator", "");
        String nickName = UserPrefs.getInstance().getString("nickName", "");
        ImageLoader.with(this).load(imgUrl).placeholder(R.mipmap.default_head).into(imgHead);
        tvNickName.setText(nickName);
        packageAdapter = new VipPackageAdapter2();
        packageAdapter.setOnItemClickListener(this::onPackageItemClick);
        // The adapter starts empty; rows arrive from loadVipPackages, which runs in onResume.
        packageAdapter.setNewData(null);
        rvVipPackage.setHasFixedSize(true);
        rvVipPackage.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.HORIZONTAL);//设置横向滚动
        rvVipPackage.setLayoutManager(manager);
        rvVipPackage.setAdapter(packageAdapter);

        //第一排6个特权
        authorityAdapter = new VipAuthorityV2Adapter();
        // The two privilege adapters differ only in showLimit and layout manager: a two-column
        // grid here and a single-column list below.
        authorityAdapter.setShowLimit(1);
        authorityAdapter.setNewData(null);
        rvVipAuthority.setHasFixedSize(true);
        rvVipAuthority.setNestedScrollingEnabled(false);
        rvVipAuthority.setLayoutManager(new GridLayoutManager(this,2));
        rvVipAuthority.setAdapter(authorityAdapter);

        //第二排特权
        authorityAdapter2 = new VipAuthorityV2Adapter();
        authorityAdapter2.setShowLimit(2);
        authorityAdapter2.setNewData(null);
        rvVipAuthority2.setHasFixedSize(true);
        rvVipAuthority2.setNestedScrollingEnabled(false);
        rvVipAuthority2.setLayoutManager(new LinearLayoutManager(this));
        rvVipAuthority2.setAdapter(authorityAdapter2);

        // These params are captured once; the scroll listener mutates this same object and
        // reapplies it on each scroll-state change.
        RelativeLayout.LayoutParams layoutParams = ( RelativeLayout.LayoutParams) view_speed.getLayoutParams();
        //分割线滚动移动逻辑
        rvVipPackage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    // 获取第一个可见 Item 的位置
                    int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    Log.e("TAG","firstItemPosition="+firstItemPosition);
                    Log.e("TAG","lastItemPosition="+lastItemPosition);
                    // 根据第一个可见 Item 的位置来设置滚动条的位置
                    if ( firstItemPosition == 0) {
                        layoutParams.leftMargin= DensityUtils.getInstance().dpToPx(OpenVipActivity.this,0);
                        layoutParams.rightMargin= DensityUtils.getInstance().dpToPx(OpenVipActivity.this,0);
                    } else if (lastItemPosition == packageAdapter.getData().size() - 1) {
                        layoutParams.leftMargin= DensityUtils.getInstance().dpToPx(OpenVipActivity.this,40);
                        layoutParams.rightMargin= DensityUtils.getInstance().dpToPx(OpenVipActivity.this,0);

                    }else {
                        layoutParams.leftMargin = DensityUtils.getInstance().dpToPx(OpenVipActivity.this,20);
                        layoutParams.rightMargin = DensityUtils.getInstance().dpToPx(OpenVipActivity.this,20);

                    }
                    view_speed.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });


    }

    //选中充值项
    private void onPackageItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes both the adapter and packageList. The handler updates the selection,
        // both privilege lists, the title background, the count text and the button label.
        selectedPackage = packageAdapter.getItem(position);
        packageAdapter.setSelectedPosition(position);
        authorityAdapter.setNewData(packageList.get(position).getVip_privileges());
        if(extraPrivileges==null){
            extraPrivileges=new ArrayList<>();
        }
        // Privileges beyond six go to the second list; for example, eight give subList(6, 8),
        // which is two items. Six or fewer clear the second list.
        if ( packageList.get(position).getVip_privileges().size()>6){
             extraPrivileges=packageList.get(position).getVip_privileges().subList(6, packageList.get(position).getVip_privileges().size());
            authorityAdapter2.setNewData(extraPrivileges);
        }else{
            authorityAdapter2.setNewData(null);
        }
        // Positions 0 to 3 each pick their own title background, and position 4 and later reuse
        // the same image as position 0.
        if (position==0){
            rl_title.setBackgroundResource(R.mipmap.bg_open_vip_title6);
        }else if (position==1){
            rl_title.setBackgroundResource(R.mipmap.bg_open_vip_title7);

        }else if (position==2){
            rl_title.setBackgroundResource(R.mipmap.bg_open_vip_title8);

        }else if (position==3){
            rl_title.setBackgroundResource(R.mipmap.bg_open_vip_title9);
        }else {
            rl_title.setBackgroundResource(R.mipmap.bg_open_vip_title6);
        }

        //更新特权数量
        privilegeCount=""+packageList.get(position).getVip_privileges().size();
        vip_authority_tv.setText(getResources().getString(R.string.vip_privilege_number_text,
                privilegeCount));

        btn_confirm.setText(getResources().getString(R.string.open_vip_confirm_text,
                selectedPackage.getMoney()));

    }

    @OnClick(R.id.btn_confirm)
    public void onConfirm() {
        // The id and price are copied into fields because the request builders read packageId and
        // money rather than selectedPackage. The clipboard report runs before either payment path.
        if (selectedPackage != null) {
            packageId = selectedPackage.getId();
            money = selectedPackage.getMoney();
            ClipboardUtil.reportOpenVip(getApplicationContext(), money);
            if ("1".equals(payType)) {
                initBaseLayout();
            } else {
                requestSignInList();
            }
        }
    }

    public void initBaseLayout() {
        // The dialog and its listener are created once and reused; only the amount is refreshed
        // before each show.
        if (payTypeDialog == null) {
            payTypeDialog = new CoinDialog(this);
            payTypeDialog.setTitle("开通会员");
            payTypeDialog.setPayListener(this::onPayTypeChosen);
        }
        payTypeDialog.setSum(money);
        payTypeDialog.show();
    }

    private void onPayTypeChosen(boolean isWechat) {
        // The choice is stored before the request because both receiveMonthlyReward and the
        // response parser read isWechatPay.
        isWechatPay = isWechat;
        payTypeDialog.dismiss();
        requestRegisterCoupon();
    }

    private void requestRegisterCoupon() {
        // Posts to rechargeVip and parses the response with a bean type chosen by isWechatPay.
        // Code "0" passes the returned URL to payLauncher.notifyResult; any other code toasts the
        // server message. The loading dialog is dismissed on both success and failure.
        showLoadingDialog();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object error) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Object arg) {
                dismissLoadingDialog();
                JsonConverter jsonParser = new JsonConverter();
                if (isWechatPay) {//微信支付
                    Type type = new TypeToken<BaseBean<WeChatPayResultBean>>() {
                    }.getType();
                    BaseBean<WeChatPayResultBean> baseBean = jsonParser.parseResponse((String) arg, type);
                    if ("0".equals(baseBean.getCode())) {
                        WeChatPayResultBean bean = baseBean.getData();
                        payLauncher.notifyResult(bean.getUrl());
                    } else {
                        ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                    }
                } else {
                    Type type = new TypeToken<BaseBean<AliPayResultBean>>() {
                    }.getType();
                    BaseBean<AliPayResultBean> baseBean = jsonParser.parseResponse((String) arg, type);
                    if ("0".equals(baseBean.getCode())) {
                        AliPayResultBean bean = baseBean.getData();
                        String url = bean.getUrl();
                        payLauncher.notifyResult(url);
                    } else {
                        ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                    }

                }
            }
        }, "post", receiveMonthlyReward(), "api/Wallet.Recharge/rechargeVip");
    }

    private HashMap<String, String> receiveMonthlyReward() {
        HashMap<String, String> params = new HashMap<>();
        params.put("package_id", packageId);
        // pay_type is "2" when isWechatPay is true and "3" otherwise.
        params.put("pay_type", isWechatPay ? "2" : "3");
        return params;
    }

    private void requestSignInList() {
        // Builds the web recharge URL from the stored backup domain, the channel prefix, the app
        // package name, the stored oaid and the cookie string, then shows it in a dialog.
        String oaid = PrefsCache.getInstance().getString("oaid", "");
        String channel = AnalyticsConfig.getChannel(AppContext.getInstance());
        if (!TextUtils.isEmpty(channel)) {
            // The channel is cut at its first underscore, so "abc_01_x" becomes "abc"; an empty or
            // null channel becomes an empty string.
            if (channel.contains("_")) {
                String[] arr = channel.split("_");
                channel = arr[0];
            }
        } else {
            channel = "";

        }
        String packageName = AppContext.getInstance().getPackageName();
        String url = PrefsCache.getInstance().getString("webImBackUpDomain", "http://web.example")
                + "/recharge/?type=1&package_id=" + packageId + "&money=" + money + "&canclose=1&cantovip=1" + "&deeplink=1" +
                "&version=230227" +
                "&package_name=" + channel +
                "&bundle_id=" + packageName + "&oaid=" + oaid
                + "&" + HttpConfig.getCookieString();

        // The dialog is built once, with the referer from the latest package load at that moment;
        // later calls only load the new URL into the same dialog.
        if (webPayDialog == null) {
            webPayDialog = new WebViewDialog(this, R.style.MyDialogStyle, url,
                    referer);
        } else {
            webPayDialog.loadUrl(url);
        }
        // The dismiss listener is replaced on each call. On dismiss it clears every item's
        // selected flag and redraws the package row.
        webPayDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                claimIntegral();
                packageAdapter.notifyDataSetChanged();
            }
        });
        webPayDialog.show();
    }

    private void claimIntegral() {
        // Clears only the items' selected flags; the selectedPackage field keeps the last pick, so
        // a later confirm still uses it.
        for (int i = 0; i < packageAdapter.getItemCount(); i++) {
            VIPPackageV2Bean.ListBean item = packageAdapter.getItem(i);
            item.setSelected(false);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the VIP status after the user returns from payment,
        // and resets the selection to index 1.
        loadVipPackages();
    }

    @OnClick(R.id.back_img)
    public void back() {
        finish();
    }

    private void requestLoginGift() {
        // Fetches recent recharge records for the flipper. It becomes visible only when the code
        // is "0" and data is present, and failures are ignored.
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object arg) {
                JsonConverter jsonParser = new JsonConverter();
                Type type = new TypeToken<BaseBean<ChargeNoticeBean>>() {
                }.getType();
                BaseBean<ChargeNoticeBean> baseBean = jsonParser.parseResponse((String) arg, type);
                if ("0".equals(baseBean.getCode()) && baseBean.getData() != null) {
                    ChargeNoticeBean bean = baseBean.getData();
                    viewFlipper.setVisibility(View.VISIBLE);
                    viewFlipper.setData(bean.getList());
                }
            }

            @Override
            public void onFail(Object arg) {

            }
        }, "post", buildCommonParams(), "api/wallet.recharge/scrollRechargeRecord");
    }

    private void loadVipPackages() {
        // On success this stores the referer and VIP flag, persists the raw is_vip string to
        // UserPrefs, sets the VIP text, fills the adapter and selects index 1. The loading dialog
        // closes after success whatever the code is.
        showLoadingDialog();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object error) {
                dismissLoadingDialog();

            }

            @Override
            public void onSuccess(Object arg) {
                JsonConverter jsonParser = new JsonConverter();
                Type type = new TypeToken<BaseBean<VIPPackageV2Bean>>() {
                }.getType();
                BaseBean<VIPPackageV2Bean> baseBean = jsonParser.parseResponse((String) arg, type);
                if ("0".equals(baseBean.getCode()) && baseBean.getData() != null) {
                    referer = baseBean.getData().getWp_referer();
                    // Only the exact string "1" counts as VIP; any other value, including null,
                    // shows vip_unopen.
                    isVip = "1".equals(baseBean.getData().getIs_vip());
                    UserPrefs.getInstance().putString("isVip", baseBean.getData().getIs_vip());
                    if (isVip) {
                        tvVipInfo.setText(getString(R.string.vip_expire_date, baseBean.getData().getVip_expire_date()));
                    } else {
                        tvVipInfo.setText(R.string.vip_unopen);
                    }

                    packageList=baseBean.getData().getList();
                    packageAdapter.setNewData(baseBean.getData().getList());
                    // Index 1 is the default selection, so the returned list needs at least two
                    // packages.
                    selectedPackage=baseBean.getData().getList().get(1);
                    packageAdapter.setSelectedPosition(1);


                    //记录当前默认的权限数量
                    privilegeCount=""+packageList.get(1).getVip_privileges().size();

                    if (baseBean.getData() != null && baseBean.getData().getList() != null && baseBean.getData().getList().size() > 0) {

                        btn_confirm.setText(getResources().getString(R.string.open_vip_confirm_text,
                                selectedPackage.getMoney()));

                        //初始化显示权限的列表切换到第二个（默认选中项）的权限列表
                        authorityAdapter.setNewData(packageList.get(1).getVip_privileges());
                        //第二排权限单独加载
                        if(extraPrivileges==null){
                            extraPrivileges=new ArrayList<>();
                        }
                        // This uses the same split at six as onPackageItemClick, applied to the
                        // default package at index 1.
                        if (packageList!=null&&packageList.size()>0&&packageList.get(1).getVip_privileges().size()>6){
                            extraPrivileges=packageList.get(1).getVip_privileges().subList(6, packageList.get(1).getVip_privileges().size());
                            authorityAdapter2.setNewData(extraPrivileges);
                        }
                        rl_title.setBackgroundResource(R.mipmap.bg_open_vip_title7);

                        vip_authority_tv.setText(getResources().getString(R.string.vip_privilege_number_text,
                                privilegeCount));

                    }
                    String notice = baseBean.getData().getNote();
                    // The note text is replaced only when it is non-empty; otherwise the text
                    // already shown stays.
                    if (!TextUtils.isEmpty(notice)) {
                        tvNote.setText(notice);
                    }


                }

                    dismissLoadingDialog();
                }
        }, "post", buildCommonParams(), "api/Wallet.Recharge/vipPackagev2");
    }

    private HashMap<String, String> buildCommonParams() {
        // Both list requests share this fixed pair: request id "0" and 20 rows.
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "20");
        return params;
    }


    public void openVipProtocal(View view) {
        // Builds the protocol page URL from the stored backup domain and the app name, then opens
        // it in WebViewActivity with a fixed title extra.
        String url = PrefsCache.getInstance().getString("webImBackUpDomain",
                "http://web.example") + "/protocol/android_vip" + ".php?appName=" + getString(com.umeng.R.string.app_name);
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "会员协议");
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web payment dialog is dismissed only when it is still showing and the activity is
        // finishing.
        if (webPayDialog != null &&
                webPayDialog.isShowing() && isFinishing()) {
            webPayDialog.dismiss();
        }
    }
}
