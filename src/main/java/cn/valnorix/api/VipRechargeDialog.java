/*
 * Shows a bottom VIP purchase dialog with a horizontal list of packages loaded from the
 * vipPackagev2 endpoint. When more than two packages arrive, the third is preselected. Tapping a
 * package stores it in selectedPackage and updates the confirm text. Confirming copies the
 * package's id and money into fields, then, depending on the cached payType, either opens a
 * CoinDialog and requests rechargeVip or opens a WebViewDialog on a recharge URL. The confirm
 * click dismisses this dialog, but those follow-up dialogs keep reading packageId, money,
 * useWechatPay and referer from this object.
 */
package cn.valnorix.api;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.VipPackageAdapter2;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.AliPayResultBean;
import com.valnorix.ijo.bean.VIPPackageV2Bean;
import com.valnorix.ijo.bean.WeChatPayResultBean;
import com.valnorix.app.utils.ClipboardUtil;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.PayManager;
import com.valnorix.app.utils.ToastUtils;
import com.umeng.analytics.AnalyticsConfig;

import java.lang.reflect.Type;
import java.util.HashMap;

import swb.ijp.common.AppContext;
import app.ui.CoinDialog;
import app.ui.WebViewDialog;

/**
 * VIP充值
 *
 */
public class VipRechargeDialog {

    private Context context;
    private Dialog dialog;

    private VipPackageAdapter2 packageAdapter;
    RecyclerView packageRecyclerView;
    private PayManager payLauncher;
    /**
     * Set by onPayTypeConfirmed. requestRecharge reads it twice: for the pay_type parameter and to
     * choose the response type to parse.
     */
    private boolean useWechatPay;
    /**
     * Read from PrefsCache on every show, with "1" as the default. Only "1" leads to the
     * CoinDialog path.
     */
    private String payType;
    TextView confirmButton;
    ImageView topImage;


    private CoinDialog confirmDialog;
    private WebViewDialog webPayDialog;

    /**
     * money and packageId are copied from selectedPackage at confirm time and are read later by
     * the confirm dialog, the recharge request and the web URL.
     */
    private String money;
    private String packageId;
    /**
     * Taken from the package response. It is passed to WebViewDialog only when that dialog is
     * first created.
     */
    private String referer;
    View speedView;

    /**
     * Null until a tap or the preselection after loading. A confirm click does nothing while it is
     * null.
     */
    private VIPPackageV2Bean.ListBean selectedPackage;

    public VipRechargeDialog(Context context) {
        this.context = context;
        // The cast means the Context must be a BaseActivity, otherwise construction throws
        // ClassCastException.
        payLauncher = new PayManager((BaseActivity) context);
    }

    public void show() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_vip_recharge, null);
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        dialog.setContentView(view);

        packageRecyclerView = view.findViewById(R.id.vip_package_rv);
        confirmButton = view.findViewById(com.common.sns.R.id.tv_confirm);
        topImage = view.findViewById(R.id.imgV_top);
        speedView = view.findViewById(R.id.view_speed);


        payType = PrefsCache.getInstance().getString("payType", "1");

        packageAdapter = new VipPackageAdapter2();
        packageAdapter.setOnItemClickListener(this::onPackageSelected);
        // The list starts empty until loadPackages delivers data.
        packageAdapter.setNewData(null);

        //提高当前RecyclerView的性能
        packageRecyclerView.setHasFixedSize(true);
        packageRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        packageRecyclerView.setLayoutManager(layoutManager);
        packageRecyclerView.setAdapter(packageAdapter);

        // The same layout params object is captured once and changed by the scroll listener, which
        // then reassigns it to speedView.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) speedView.getLayoutParams();


        packageRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // This runs on scroll state changes, not on every scrolled pixel, so the margins
                // update when scrolling starts, settles or stops.
                if (layoutManager instanceof LinearLayoutManager) {
                    // 获取第一个和最后一个可见view的位置
                    int firstItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    int lastItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    Log.e("TAG", "firstItemPosition=" + firstItemPosition);
                    Log.e("TAG", "lastItemPosition=" + lastItemPosition);


                    // If the first item is visible, both margins are 0 dp. Otherwise, if the last
                    // item is visible, the margins are 40 dp left and 0 dp right. In every other
                    // case they are 20 dp on each side. DensityUtils converts each value to
                    // pixels.
                    if (firstItemPosition == 0) {
                        //第一
                        layoutParams.leftMargin = DensityUtils.getInstance().dpToPx(context, 0.0F);
                        layoutParams.rightMargin = DensityUtils.getInstance().dpToPx(context, 0.0F);

                    } else if (lastItemPosition == (packageAdapter.getData().size() - 1)) {
                        layoutParams.leftMargin = DensityUtils.getInstance().dpToPx(context, 40.0F);
                        layoutParams.rightMargin = DensityUtils.getInstance().dpToPx(context, 0.0F);


                    } else {
                        layoutParams.leftMargin = DensityUtils.getInstance().dpToPx(context, 20.0F);
                        layoutParams.rightMargin = DensityUtils.getInstance().dpToPx(context, 20.0F);


                    }
                    speedView.setLayoutParams(layoutParams);


                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });


        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedPackage != null) {
                    packageId = selectedPackage.getId();
                    money = selectedPackage.getMoney();
                    ClipboardUtil.reportOpenVip(context,money);

                    // A payType of "1" goes through the in-app pay choice. Any other value opens
                    // the web recharge page.
                    if ("1".equals(payType)) {
                        showPayConfirm();
                    } else {
                        openWebRecharge();
                    }
                    // Runs after either path has started, so the follow-up dialog appears as this
                    // one closes.
                    dialog.dismiss();
                }


            }
        });


        loadPackages();

        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }


    /**
     * Replaces the selection and redraws the confirm text with the chosen package's money through
     * the open_vip_confirm_text string.
     */
    private void onPackageSelected(BaseQuickAdapter adapter, View view, int position) {
        selectedPackage = packageAdapter.getItem(position);
        packageAdapter.setSelectedPosition(position);

        topImage.setBackgroundResource(R.mipmap.icon_top_vip);
        confirmButton.setText(context.getResources().getString(R.string.open_vip_confirm_text, selectedPackage.getMoney()));

    }


    private void loadPackages() {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<VIPPackageV2Bean>>() {
                }.getType();
                BaseBean<VIPPackageV2Bean> result = parser.fromJson((String) data, type);
                // A code other than "0", or null data, leaves the list empty and nothing selected.
                if ("0".equals(result.getCode()) && result.getData() != null) {
                    referer = result.getData().getWp_referer();

                    packageAdapter.setNewData(result.getData().getList());

                    //设置2 中间位置
                    if (result.getData().getList() != null && result.getData().getList().size() > 2) {
                        selectedPackage = result.getData().getList().get(2);

                        packageAdapter.setSelectedPosition(2);
                    }

                    // This repeats the same size check, so selectedPackage was just set and
                    // getMoney cannot run on null here.
                    if (result.getData() != null &&
                            result.getData().getList() != null &&
                            result.getData().getList().size() > 2) {
                        topImage.setBackgroundResource(R.mipmap.icon_top_vip);
                        confirmButton.setText(context.getResources().getString(R.string.open_vip_confirm_text, selectedPackage.getMoney()));

                    }
                }
            }

            @Override
            public void onFail(Object data) {

            }
        }, "post", buildPackageParams(), "api/Wallet.Recharge/vipPackagev2");
    }

    private HashMap<String, String> buildPackageParams() {
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("_request_id", "0");
        dataMap.put("_rows", "20");
        dataMap.put("privileges", "202204");
        return dataMap;
    }


    public void showPayConfirm() {
        // The CoinDialog is created once and reused. Its title and listener are set only on
        // creation, while the sum is refreshed on every call.
        if (confirmDialog == null) {
            confirmDialog = new CoinDialog(context);
            confirmDialog.setTitle("开通会员");
            confirmDialog.setPayListener(this::onPayTypeConfirmed);
        }
        confirmDialog.setSum(money);
        confirmDialog.show();
    }

    private void onPayTypeConfirmed(boolean useWechatPay) {
        this.useWechatPay = useWechatPay;

        confirmDialog.dismiss();

        // The recharge request starts only after the user has picked a pay option in the
        // CoinDialog.
        requestRecharge();
    }


    private void requestRecharge() {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                JsonParser parser = new JsonParser();
                // The response type depends on the option picked. Both branches send data's url to
                // payLauncher.openPayUrl, and a code other than "0" shows the response msg as a
                // toast.
                if (useWechatPay) {
                    Type type = new TypeToken<BaseBean<WeChatPayResultBean>>() {
                    }.getType();
                    BaseBean<WeChatPayResultBean> result = parser.fromJson((String) data, type);
                    if ("0".equals(result.getCode())) {
                        WeChatPayResultBean bean = result.getData();
                        payLauncher.openPayUrl(bean.getUrl());
                    } else {
                        ToastUtils.showToast(context, result.getMsg());
                    }
                } else {
                    Type type = new TypeToken<BaseBean<AliPayResultBean>>() {
                    }.getType();
                    BaseBean<AliPayResultBean> result = parser.fromJson((String) data, type);
                    if ("0".equals(result.getCode())) {
                        String url = result.getData().getUrl();
                        payLauncher.openPayUrl(url);
                    } else {
                        ToastUtils.showToast(context, result.getMsg());
                    }
                }
            }

            @Override
            public void onFail(Object data) {
            }
        }, "post", buildRechargeParams(), "api/Wallet.Recharge/rechargeVip");
    }

    private HashMap<String, String> buildRechargeParams() {
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("package_id", packageId);
        // Sends "2" when WeChat was chosen and "3" otherwise.
        dataMap.put("pay_type", useWechatPay ? "2": "3");
        return dataMap;
    }


    private void openWebRecharge() {
        String oaid = PrefsCache.getInstance().getString("oaid", "");
        String channel = AnalyticsConfig.getChannel(AppContext.getInstance());
        if (!TextUtils.isEmpty(channel)) {
            // Keeps only the text before the first underscore, so "abc_01" becomes "abc". A null
            // or empty channel becomes "".
            if (channel.contains("_")) {
                channel = channel.split("_")[0];
            }
        } else {
            channel = "";
        }
        String bundleId = AppContext.getInstance().getPackageName();
        // The base URL comes from the "webImBackUpDomain" pref, falling back to a default. The
        // query carries packageId, money, the trimmed channel as package_name, the app package
        // name as bundle_id, the cached oaid and the cookie string.
        String payUrl = PrefsCache.getInstance().getString("webImBackUpDomain", "http://web.example") + "/recharge/?type=1&package_id=" + packageId + "&money=" + money + "&canclose=1&cantovip=1&deeplink=1&version=230227&package_name=" + channel + "&bundle_id=" + bundleId + "&oaid=" + oaid + "&" + HttpConfig.getCookieString();
        // The WebViewDialog is built once with the first URL and referer. Later calls only load
        // the new URL, so it keeps the referer it was created with.
        if (webPayDialog == null) {
            webPayDialog = new WebViewDialog((BaseActivity) context, R.style.MyDialogStyle, payUrl, referer);
        } else {
            webPayDialog.loadUrl(payUrl);
        }
        webPayDialog.show();
    }
}
