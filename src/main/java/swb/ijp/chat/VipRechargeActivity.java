/*
 * Shows VIP membership packages and a grid of privileges, and starts a purchase for the chosen
 * package. Setup reads the payment mode and user id from preferences and loads a scrolling notice
 * list. Each onResume reloads the packages from the server, preselects the third one, and fills
 * the privilege grid, title background and confirm button from it; tapping a package swaps these
 * by the package's type. Confirm then does one of two things: it opens a CoinDialog whose choice
 * posts a recharge request and hands the returned url to PayManager, or, for any other payment
 * mode, it opens a WebViewDialog on a recharge page built from the package, channel and cookies.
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

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.HttpConfig;
import cn.valnorix.api.ImageLoader;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.VipAuthorityAdapter;
import com.valnorix.ijo.adapter.VipPackageAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.AliPayResultBean;
import com.valnorix.ijo.bean.ChargeNoticeBean;
import com.valnorix.ijo.bean.VIPPackageBean;
import com.valnorix.ijo.bean.WeChatPayResultBean;
import com.valnorix.app.utils.ClipboardUtil;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.PayManager;
import com.valnorix.app.utils.ToastUtils;
import com.umeng.analytics.AnalyticsConfig;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import swb.ijp.common.AppContext;
import app.ui.CoinDialog;
import app.ui.NoticeFlipper;
import app.ui.WebViewDialog;

public class VipRechargeActivity extends BaseActivity {
    @BindView(com.common.sns.R.id.scroll_view)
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
    @BindView(R.id.note_tv)
    TextView tvNote;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    @BindView(R.id.vip_authority_tv)
    TextView vip_authority_tv;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    @BindView(R.id.view_speed)
    View view_speed;

    /**
     * Package the confirm button acts on. It stays null until a tap, or until a load returns more
     * than two packages, and onConfirm does nothing while it is null.
     */
    private VIPPackageBean.ListBean selectedPackage;
    private VipPackageAdapter vipPackageAdapter;
    private VipAuthorityAdapter privilegeAdapter;
    /**
     * Both privilege lists come from the last package load; the grid shows the svip list for type
     * "1" packages and the vip list otherwise.
     */
    private List<VIPPackageBean.VipPrivilegesBean> vipPrivileges;
    private List<VIPPackageBean.VipPrivilegesBean> svipPrivileges;
    /**
     * Set from the "1" flags of each package load; isVip chooses between the expiry text and the
     * not-opened text.
     */
    private boolean isVip;
    private boolean isSvip;
    /**
     * Referer from the package response, passed to the WebViewDialog only when it is first
     * created; later recharges reuse that dialog.
     */
    private String wxpayReferer;
    private String userUid = "";
    /**
     * These counts keep "9" and "10" until a package load overwrites them with the server's
     * values, which are then formatted into the privilege label.
     */
    private String vipPrivilegesNumber = "9";
    private String svipPrivilegesNumber = "10";
    /**
     * Copied from selectedPackage in onConfirm and read later by receiveMonthlyReward and by the
     * web recharge url.
     */
    private String packageId;
    private String money;
    /**
     * Read once in initListeners with default "1". A value of "1" leads to the CoinDialog flow;
     * any other value leads to the web recharge page.
     */
    private String payType;
    /**
     * Choice reported by the CoinDialog. It picks the response bean class and whether pay_type is
     * "2" or "3".
     */
    private boolean isWechatPay;

    private PayManager payHelper;

    /**
     * Both dialogs are created on first use and reused afterwards.
     */
    private WebViewDialog webDialog;
    private CoinDialog confirmDialog;

    /**
     * Reads payType and the user id before any click can use them, builds the PayManager that
     * later receives pay urls, starts the notice request and reports the page click.
     */
    @Override
    public void initListeners() {
        super.initListeners();
        payType = PrefsCache.getInstance().getString("payType", "1");
        userUid = UserPrefs.getInstance().getString("user_uid", "");
        payHelper = new PayManager(this);
        requestLoginGift();
        ApiDispatcher.getInstance().reportPageClick("charge_vip");
    }

    /**
     * Fills the avatar and nickname from stored prefs and sets up both lists with no data; the
     * real contents arrive from loadVipPackages, which runs in onResume.
     */
    @Override
    public void initData() {
        super.initData();
        String userAvator = UserPrefs.getInstance().getString("user_avator", "");
        String nickName = UserPrefs.getInstance().getString("nickName", "");
        ImageLoader.with(this).load(userAvator).placeholder(R.mipmap.default_head).into(imgHead);
        tvNickName.setText(nickName);
        vipPackageAdapter = new VipPackageAdapter();
        vipPackageAdapter.setOnItemClickListener((adapter, view, position) -> onPackageClick(adapter, view, position));
        vipPackageAdapter.setNewData(null);
        rvVipPackage.setHasFixedSize(true);
        rvVipPackage.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        //水平滚动
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvVipPackage.setLayoutManager(linearLayoutManager);
        //设置适配器
        rvVipPackage.setAdapter(vipPackageAdapter);

        privilegeAdapter = new VipAuthorityAdapter();
        privilegeAdapter.setNewData(null);
        rvVipAuthority.setHasFixedSize(true);
        rvVipAuthority.setNestedScrollingEnabled(false);
        // Privileges are laid out four per row.
        rvVipAuthority.setLayoutManager(new GridLayoutManager(this, 4));
        rvVipAuthority.setAdapter(privilegeAdapter);

        // The same LayoutParams object is changed on every scroll-state change and applied again,
        // so margins carry over between scrolls.
        RelativeLayout.LayoutParams speedParams = (RelativeLayout.LayoutParams) view_speed.getLayoutParams();
        rvVipPackage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    // 获取第一个和最后一个可见view的位置
                    int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    Log.e("TAG", "firstItemPosition=" + firstItemPosition);
                    Log.e("TAG", "lastItemPosition=" + lastItemPosition);
                    if (firstItemPosition == 0) {
                        speedParams.leftMargin = DensityUtils.getInstance().dp2px(VipRechargeActivity.this, 0f);
                        speedParams.rightMargin = DensityUtils.getInstance().dp2px(VipRechargeActivity.this, 0f);
                    } else if (lastItemPosition == vipPackageAdapter.getData().size() - 1) {
                        speedParams.leftMargin = DensityUtils.getInstance().dp2px(VipRechargeActivity.this, 40f);
                        speedParams.rightMargin = DensityUtils.getInstance().dp2px(VipRechargeActivity.this, 0f);
                    } else {
                        speedParams.leftMargin = DensityUtils.getInstance().dp2px(VipRechargeActivity.this, 20f);
                        speedParams.rightMargin = DensityUtils.getInstance().dp2px(VipRechargeActivity.this, 20f);
                    }
                    view_speed.setLayoutParams(speedParams);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Records the tapped package and marks it in the adapter, then applies the same styling as the
     * automatic pick in loadVipPackages. Type "1" gets the svip background, list and count; any
     * other type gets the vip ones. The confirm label is then formatted with the package's money.
     */
    private void onPackageClick(BaseQuickAdapter adapter, View view, int position) {
        selectedPackage = (VIPPackageBean.ListBean) vipPackageAdapter.getItem(position);
        vipPackageAdapter.setSelectedPosition(position);
        if ("1".equals(selectedPackage.getType())) {
            rl_title.setBackgroundResource(R.mipmap.bg_open_svip_title);
            privilegeAdapter.setNewData(svipPrivileges);
            vip_authority_tv.setText(getResources().getString(R.string.vip_privilege_number_text, svipPrivilegesNumber));
        } else {
            privilegeAdapter.setNewData(vipPrivileges);
            rl_title.setBackgroundResource(R.mipmap.bg_open_vip_title);
            vip_authority_tv.setText(getResources().getString(R.string.vip_privilege_number_text, vipPrivilegesNumber));
        }
        btn_confirm.setText(getResources().getString(R.string.open_vip_confirm_text, selectedPackage.getMoney()));
    }

    /**
     * Does nothing until a package is selected. It copies the id and money into fields for the
     * async steps that follow, reports the amount through ClipboardUtil, then branches on payType.
     */
    @OnClick(R.id.btn_confirm)
    public void onConfirm() {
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

    /**
     * Builds the CoinDialog and its pay listener only once. Each call refreshes the shown sum, so
     * confirming again with another package shows the new amount.
     */
    public void initBaseLayout() {
        if (confirmDialog == null) {
            confirmDialog = new CoinDialog(this);
            confirmDialog.setTitle("开通会员");
            confirmDialog.setPayListener(this::onPayTypeSelected);
        }
        confirmDialog.setSum(money);
        confirmDialog.show();
    }

    /**
     * The boolean parameter hides the payType field; it is the dialog's choice. It must be stored
     * in isWechatPay before the request is built, because receiveMonthlyReward reads it.
     */
    private void onPayTypeSelected(boolean payType) {
        isWechatPay = payType;
        confirmDialog.dismiss();
        requestRechargeVip();
    }

    /**
     * Posts package_id and pay_type to the rechargeVip endpoint behind a loading dialog, which
     * closes on both outcomes. On code "0" the url from the data goes to PayManager.notifyResult;
     * any other code shows the server message as a toast. The parse type has to follow
     * isWechatPay, since the two answers map to different bean classes.
     */
    private void requestRechargeVip() {
        showLoadingDialog();
        ApiDispatcher.getInstance().request(new ResultCallback() {
                    @Override
                    public void onFail(Object response) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(Object response) {
                        dismissLoadingDialog();
                        JsonParser jsonParser = new JsonParser();
                        if (isWechatPay) {
                            Type type = new TypeToken<BaseBean<WeChatPayResultBean>>() {
                            }.getType();
                            BaseBean<WeChatPayResultBean> baseBean = jsonParser.fromJson((String) response, type);
                            if ("0".equals(baseBean.getCode())) {
                                WeChatPayResultBean resultBean = baseBean.getData();
                                payHelper.notifyResult(resultBean.getUrl());
                            } else {
                                ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                            }
                        } else {
                            Type type = new TypeToken<BaseBean<AliPayResultBean>>() {
                            }.getType();
                            BaseBean<AliPayResultBean> baseBean = jsonParser.fromJson((String) response, type);
                            if ("0".equals(baseBean.getCode())) {
                                AliPayResultBean resultBean = baseBean.getData();
                                String payInfo = resultBean.getUrl();
                                payHelper.notifyResult(payInfo);
                            } else {
                                ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                            }
                        }
                    }
                }, "post"
                , receiveMonthlyReward(), "api/Wallet.Recharge/rechargeVip"
        );
    }

    /**
     * Builds the recharge parameters from fields set by onConfirm and onPayTypeSelected:
     * isWechatPay true gives pay_type "2" and false gives "3".
     */
    private HashMap<String, String> receiveMonthlyReward() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("package_id", packageId);
        paramsMap.put("pay_type", isWechatPay ? "2" : "3");
        return paramsMap;
    }

    /**
     * Builds the web recharge url and shows it in one reused WebViewDialog instead of going
     * through the CoinDialog flow.
     */
    private void requestSignInList() {
        String oaid = PrefsCache.getInstance().getString("oaid", "");

        // The analytics channel is cut at its first underscore, so "abc_01" becomes "abc"; an
        // empty or null channel becomes an empty string.
        String umChannel = AnalyticsConfig.getChannel(AppContext.getContext());
        if (!TextUtils.isEmpty(umChannel)) {
            if (umChannel.contains("_")) {
                String[] split = umChannel.split("_");
                umChannel = split[0];
            }
        } else {
            umChannel = "";
        }

        String packName = AppContext.getContext().getPackageName();
        // The base domain comes from prefs and falls back to a built-in default.
        String IM_WEB_URL = PrefsCache.getInstance().getString("webImBackUpDomain", "http://web.example");
        // The package_name query field carries the trimmed channel, while bundle_id carries the
        // app's package name; the cookie string is then appended as further query text.
        String userScoreProVipurl = IM_WEB_URL + "/recharge/?type=1&package_id=" + packageId + "&money=" + money + "&canclose=1&cantovip=1&deeplink=1&version=230227&package_name=" + umChannel + "&bundle_id=" + packName + "&oaid=" + oaid;
        userScoreProVipurl += "&" + HttpConfig.getCookieString();
        // Only the first call creates the dialog, with the current referer; later calls just load
        // the new url into it.
        if (webDialog == null) {
            webDialog = new WebViewDialog(this, R.style.MyDialogStyle, userScoreProVipurl, wxpayReferer);
        } else {
            webDialog.loadUrl(userScoreProVipurl);
        }
        // Registered again on every call. On dismiss, every package's selected flag is cleared and
        // the list is redrawn.
        webDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                claimIntegral();
                vipPackageAdapter.notifyDataSetChanged();
            }
        });

        webDialog.show();
    }

    /**
     * Clears the selected flag on every package item but leaves selectedPackage as it is, so
     * confirm still acts on the last choice.
     */
    private void claimIntegral() {
        for (int i = 0; i < vipPackageAdapter.getItemCount(); i++) {
            VIPPackageBean.ListBean listBean = vipPackageAdapter.getItem(i);
            listBean.setSelected(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.becom_vip_activity;
    }

    /**
     * Reloads packages on every resume, so coming back to this screen refreshes VIP status and,
     * when there are more than two packages, resets the selection to the third.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadVipPackages();
    }

    @OnClick(R.id.back_img)
    public void back() {
        finish();
    }

    /**
     * Fetches the scrolling recharge records using the same parameters as the package request. The
     * flipper is made visible only for code "0" with data present; failures leave it as it was and
     * show nothing.
     */
    private void requestLoginGift() {
        ApiDispatcher.getInstance().request(new ResultCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        JsonParser jsonParser = new JsonParser();
                        Type type = new TypeToken<BaseBean<ChargeNoticeBean>>() {
                        }.getType();
                        BaseBean<ChargeNoticeBean> baseBean = jsonParser.fromJson((String) response, type);
                        if ("0".equals(baseBean.getCode())) {
                            if (baseBean.getData() != null) {
                                ChargeNoticeBean chargeNoticeBean = baseBean.getData();
                                viewFlipper.setVisibility(View.VISIBLE);
                                viewFlipper.setData(chargeNoticeBean.getList());
                            }
                        }
                    }

                    @Override
                    public void onFail(Object response) {
                    }
                }, "post"
                , buildVipPackageParams(), "api/wallet.recharge/scrollRechargeRecord"
        );
    }

    /**
     * On code "0" with data, stores the referer and VIP flags, saves the raw isVip string to user
     * prefs, sets the expiry or not-opened text, stores both privilege lists and replaces the
     * package list. With more than two packages, the item at index 2 is selected and drives the
     * button label, title background and grid, just as a tap would; with two or fewer, nothing is
     * selected and the grid keeps its earlier contents. The note changes only when the server
     * sends a non-empty one.
     */
    private void loadVipPackages() {
        showLoadingDialog();
        ApiDispatcher.getInstance().request(new ResultCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        JsonParser jsonParser = new JsonParser();
                        Type type = new TypeToken<BaseBean<VIPPackageBean>>() {
                        }.getType();
                        BaseBean<VIPPackageBean> baseBean = jsonParser.fromJson((String) response, type);
                        if ("0".equals(baseBean.getCode())) {
                            if (baseBean.getData() != null) {
                                wxpayReferer = baseBean.getData().getWxpayReferer();
                                isVip = "1".equals(baseBean.getData().getIsVip());
                                isSvip = "1".equals(baseBean.getData().getIs_svip());
                                UserPrefs.getInstance().putString("isVip", baseBean.getData().getIsVip());
                                if (isVip) {
                                    tvVipInfo.setText(getString(R.string.vip_expire_date, baseBean.getData().getVipExpireDate()));
                                } else {
                                    tvVipInfo.setText(R.string.vip_unopen);
                                }
                                vipPrivileges = baseBean.getData().getVip_privileges();
                                svipPrivileges = baseBean.getData().getSvip_privileges();
                                vipPackageAdapter.setNewData(baseBean.getData().getList());
                                if (baseBean.getData().getList() != null && baseBean.getData().getList().size() > 2) {
                                    selectedPackage = baseBean.getData().getList().get(2);
                                    vipPackageAdapter.setSelectedPosition(2);
                                }
                                // The counts are updated before the block below formats them into
                                // the privilege label.
                                vipPrivilegesNumber = baseBean.getData().getVip_privileges_number();
                                svipPrivilegesNumber = baseBean.getData().getSvip_privileges_number();
                                if (baseBean.getData() != null && baseBean.getData().getList() != null && baseBean.getData().getList().size() > 2) {
                                    btn_confirm.setText(getResources().getString(R.string.open_vip_confirm_text, selectedPackage.getMoney()));
                                    if ("1".equals(selectedPackage.getType())) {
                                        privilegeAdapter.setNewData(svipPrivileges);
                                        rl_title.setBackgroundResource(R.mipmap.bg_open_svip_title);
                                        vip_authority_tv.setText(getResources().getString(R.string.vip_privilege_number_text, svipPrivilegesNumber));
                                    } else {
                                        privilegeAdapter.setNewData(vipPrivileges);
                                        rl_title.setBackgroundResource(R.mipmap.bg_open_vip_title);
                                        vip_authority_tv.setText(getResources().getString(R.string.vip_privilege_number_text, vipPrivilegesNumber));
                                    }

                                }
                                String note = baseBean.getData().getNote();
                                if (!TextUtils.isEmpty(note)) {
                                    tvNote.setText(note);
                                }

                            }
                        }
                        // Runs whether or not the response code was "0", so the loading dialog
                        // always closes after a reply.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onFail(Object response) {
                        dismissLoadingDialog();
                    }
                }, "post"
                , buildVipPackageParams(), "api/Wallet.Recharge/vipPackage"
        );
    }

    /**
     * A constant request id, a _rows value of "20" and a constant privileges value, used by both
     * the package request and the notice request.
     */
    private HashMap<String, String> buildVipPackageParams() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("_request_id", "0");
        paramsMap.put("_rows", "20");
        paramsMap.put("privileges", "202204");
        return paramsMap;
    }

    /**
     * Opens WebViewActivity on the VIP protocol page under the configured domain, with the app
     * name in the query and a fixed title.
     */
    public void openVipProtocal(View view) {
        String IM_WEB_URL = PrefsCache.getInstance().getString("webImBackUpDomain", "http://web.example");
        String url = IM_WEB_URL + "/protocol/android_vip.php?appName=" + getString(com.umeng.R.string.app_name);
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "会员协议");
        startActivity(intent);
    }

    /**
     * Dismisses a web dialog that is still showing, but only when the activity is finishing; on
     * other kinds of destroy it is left alone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webDialog != null && webDialog.isShowing()) {
            if (this.isFinishing()) {
                webDialog.dismiss();
            }
        }
    }
}
