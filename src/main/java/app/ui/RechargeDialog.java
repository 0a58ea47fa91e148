/*
 * Shows a bottom-anchored grid of coin packages and starts payment for the one the user taps. The
 * tap handler records the package id and amount, then branches on the cached "payType" preference.
 * A value of "1" opens a confirmation CoinDialog whose answer picks WeChat or Alipay and posts a
 * recharge order; any other value loads a web recharge page in a WebViewDialog. packageId, money
 * and wechatPay are fields that earlier steps set and later steps read, so the order must be tap,
 * then confirm, then request.
 */
package app.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.HttpConfig;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.ChargePackageGridAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.AliPayResultBean;
import com.valnorix.ijo.bean.ChargePackageBean;
import com.valnorix.ijo.bean.WeChatPayResultBean;
import com.valnorix.app.utils.PayManager;
import com.valnorix.app.utils.ToastUtils;
import com.umeng.analytics.AnalyticsConfig;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import swb.ijp.common.AppContext;

public class RechargeDialog extends Dialog {
    @BindView(R.id.package_grid)
    GridView gridView;
    /**
     * Host activity, used as the context for the child dialogs, the adapter, PayManager and
     * toasts.
     */
    private BaseActivity activity;
    /**
     * Comes from the package data and is passed to WebViewDialog only when that dialog is first
     * created.
     */
    private String wxpayReferer;
    private List<ChargePackageBean.ListBean> packageList;
    /**
     * Read once in the constructor, so a change to the stored preference takes effect only in a
     * new RechargeDialog.
     */
    private String payType;
    private ChargePackageGridAdapter adapter;
    /**
     * packageId and money are set by the most recent tap and read by the confirm dialog, the order
     * request and the web URL, so they must be set before either path runs.
     */
    private String packageId;
    private String money;
    private PayManager payHelper;
    private CoinDialog loadingDialog;
    /**
     * Holds the confirm dialog's answer. It selects pay_type "2" rather than "3" and decides which
     * result type the order response is parsed into.
     */
    private boolean wechatPay;
    /**
     * Created lazily on the first web recharge and reused after that.
     */
    private WebViewDialog webDialog;

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Clears every check first so that exactly one package stays marked, then notifies the
            // adapter to redraw; position indexes packageList because the adapter was given this
            // same list.
            for (ChargePackageBean.ListBean bean : packageList) {
                bean.setChecked(false);
            }
            ChargePackageBean.ListBean cp = packageList.get(position);
            cp.setChecked(true);
            adapter.notifyDataSetChanged();
            packageId = cp.getId();
            money = cp.getMoney();

            //到内购模式和第三方模式
            //1:内购
            if ("1".equals(payType)) {
                showConfirmDialog();
            } else {
                openWebRecharge();
            }

            // The grid is dismissed as soon as either path has started, while the confirm or web
            // dialog that was just shown stays open by itself.
            dismiss();
        }
    };

    public RechargeDialog(@NonNull BaseActivity activity, ChargePackageBean data) {
        super(activity, R.style.MyDialogStyle);
        this.activity = activity;
        wxpayReferer=data.getWxpayReferer();
        packageList = data.getList();
        // With no stored value the default "1" applies, so the in-app confirm path is used.
        payType = PrefsCache.getInstance().getString("payType", "1");
        payHelper = new PayManager(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.charge_dialog);
        ButterKnife.bind(this);
        // The adapter shares packageList, so the setChecked calls in the click listener show up
        // after notifyDataSetChanged.
        adapter = new ChargePackageGridAdapter(activity, packageList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(onItemClickListener);

        // Anchors the dialog to the bottom at full width with content height, and dims the screen
        // behind it by half.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setDimAmount(0.5f);
    }

    @OnClick(R.id.img_back)
    public void closeDialog() {
        this.dismiss();
    }

    public void showConfirmDialog() {
        // The confirm dialog is built once, with its title and listener set only then; each later
        // show refreshes only the amount.
        if (loadingDialog == null) {
            loadingDialog = new CoinDialog(activity);
            loadingDialog.setTitle("充值金币");
            loadingDialog.setPayListener(confirmed -> onConfirmed(confirmed));
        }
        loadingDialog.setSum(money);
        loadingDialog.show();
    }

    /**
     * The confirm answer must be stored before requestPayOrder, because both buildRequestParams
     * and the response parsing read wechatPay.
     */
    private void onConfirmed(boolean confirmed) {
        wechatPay = confirmed;
        loadingDialog.dismiss();
        requestPayOrder();
    }

    /**
     * Posts the order and parses the raw string response with the type that matches wechatPay. A
     * code of "0" means success, and the returned URL goes to PayManager.notifyResult; any other
     * code shows the server message as a toast.
     */
    private void requestPayOrder() {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                JsonParser jp = new cn.valnorix.api.JsonParser();

                if (wechatPay) {
                    // The anonymous TypeToken subclass keeps the generic argument, so the parser
                    // can build the nested result object.
                    Type type = new TypeToken<BaseBean<WeChatPayResultBean>>() {}.getType();
                    BaseBean<WeChatPayResultBean> resp = jp.fromJson((String) result, type);

                    if ("0".equals(resp.getCode())) {
                        WeChatPayResultBean payResult = resp.getData();
                        payHelper.notifyResult(payResult.getUrl());
                    } else {
                        ToastUtils.showToast(activity.getApplicationContext(), resp.getMsg());
                    }
                } else { //alipay
                    Type type = new TypeToken<BaseBean<AliPayResultBean>>() {}.getType();
                    BaseBean<AliPayResultBean> resp = jp.fromJson((String) result, type);

                    if ("0".equals(resp.getCode())) {
                        AliPayResultBean payResult = resp.getData();
                        String url = payResult.getUrl();
                        payHelper.notifyResult(url);
                    } else {
                        ToastUtils.showToast(activity.getApplicationContext(), resp.getMsg());
                    }
                }
            }

            @Override
            public void onFail(Object error) {
                ToastUtils.showToast(activity.getApplicationContext(), "充值失败，请稍后重试");
            }
        }, "post", buildRequestParams(), "api/Wallet.Recharge/rechargeCoin");
    }

    /**
     * Example: after a confirmed tap on a package with id "7", this returns {package_id: "7",
     * pay_type: "2"}; an unconfirmed answer gives "3".
     */
    private HashMap<String, String> buildRequestParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("package_id", packageId);
        params.put("pay_type", wechatPay ? "2" : "3");
        return params;
    }

    /**
     * Builds the recharge URL from the stored domain (or its default), the selected package and
     * amount, the analytics channel, the app package name, the stored oaid and the cookie string.
     */
    private void openWebRecharge() {
        String oaid = PrefsCache.getInstance().getString("oaid", "");

        String channel = AnalyticsConfig.getChannel(AppContext.getContext());
        // Keeps only the text before the first underscore, so "abc_01" becomes "abc"; a null or
        // empty channel becomes "".
        if (!TextUtils.isEmpty(channel)) {
            if (channel.contains("_")) {
                channel = channel.split("_")[0];
            }
        } else {
            channel = "";
        }

        String bundleId = AppContext.getContext().getPackageName();
        String url = PrefsCache.getInstance().getString("webImBackUpDomain", "https://web.recharge.example") + "/recharge/?type=0&package_id=" + packageId + "&money=" + money
                + "&canclose=1&cantovip=1&deeplink=1&version=230227&package_name=" + channel + "&bundle_id=" + bundleId +"&oaid="+oaid+ "&" + HttpConfig.getCookieString();
        if (webDialog == null) {
            webDialog = new WebViewDialog(activity, R.style.MyDialogStyle, url, wxpayReferer);

            //点击dismiss
            webDialog.setOnDismissListener(new OnDismissListener() {
                // The listener is attached once, at creation. If the web dialog is closed while
                // still loading, this dialog closes too; once loading has finished, only the web
                // dialog goes away.
                @Override
                public void onDismiss(DialogInterface dialog) {
                    //加载未完成前dialog点击dismiss收起
                    if (webDialog.isLoading()) {
                        //收起金币列表跟加载界面
                        RechargeDialog.this.dismiss();
                    }
                }
            });
        } else {
            // The constructor URL applies only at creation, so a reused dialog has to load the new
            // URL explicitly.
            webDialog.loadUrl(url);
        }
        webDialog.show();
    }
}
