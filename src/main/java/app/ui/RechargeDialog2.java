/*
 * A dialog that offers recharge packages in a three-column grid, with the first package checked
 * and its id and amount recorded. Tapping an item moves the checked flag and updates that
 * selection. A 60-second countdown on the pay button dismisses the dialog when it runs out, and
 * any dismissal cancels the countdown. Pay dismisses the dialog and opens a web dialog whose URL
 * carries the selection and several device and channel values. The "more" link opens the full
 * charge screen only while the host activity is alive.
 */
package app.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valnorix.api.AppConfig;
import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.DensityUtil2;
import cn.valnorix.api.HttpConfig;
import cn.valnorix.api.PrefsCache;

import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.ChargePackageAdapter3;
import com.valnorix.ijo.adapter.ChargePackageAdapter4;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.ChargePackageBean;
import com.valnorix.app.utils.CustomWebViewClient;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.GridSpaceItemDecoration;
import com.valnorix.app.utils.ToastUtils;
import com.umeng.analytics.AnalyticsConfig;

import java.util.List;

import swb.ijp.chat.ChargeActivity;
import swb.ijp.common.AppContext;

public class RechargeDialog2 extends Dialog {

    @BindView(R.id.rv_amount)
    RecyclerView rvAmount;
    @BindView(R.id.ll_pay_type_alipay)
    LinearLayout ll_pay_type_alipay;
    @BindView(R.id.ll_pay_type_wx)
    LinearLayout ll_pay_type_wx;
    @BindView(R.id.tv_charge_pay)
    TextView tvChargePay;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.iv_tip)
    ImageView iv_tip;
    @BindView(R.id.tv_more)
    TextView tv_more;

    /**
     * Holds ChargePackageAdapter4 when the first-recharge flag is set, otherwise
     * ChargePackageAdapter3.
     */
    private BaseQuickAdapter adapter;
    /**
     * money and packageId always describe the currently checked package and are copied into the
     * recharge URL.
     */
    private String money;
    private String payType = "0";//支付类型
    private String packageId = ""; //套餐id
    private String source;
    private CustomWebViewClient showCallback;

    /**
     * Created on the first pay and reused after that, with each later pay loading a fresh URL into
     * it.
     */
    private WebViewDialog webDialog;

    private BaseActivity activity;
    private List<ChargePackageBean.ListBean> packages;
    /**
     * Counts down once per timer tick and drives the countdown text on the pay button.
     */
    private int countdownSeconds = 60;

    /**
     * The list is stored as given, and this dialog changes the checked flags of its items. It must
     * not be empty, because onCreate reads index 0.
     */
    public RechargeDialog2(@NonNull BaseActivity activity, int themeResId, String source, List<ChargePackageBean.ListBean> packages) {
        super(activity, themeResId);
        this.activity = activity;
        this.source = source;
        this.packages = packages;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_recharge_discount);
        ButterKnife.bind(this);

        if (AppConfig.firstRecharge){
            iv_tip.setImageResource(R.mipmap.icon_first_recharge_top2);
        }else {
            iv_tip.setImageResource(R.mipmap.icon_dialog_recharge_discount_tip);
        }

        // Preselects the first package. An empty list throws IndexOutOfBoundsException here.
        ChargePackageBean.ListBean listBean = packages.get(0);
        listBean.setChecked(true);
        packageId = listBean.getId();
        money = listBean.getMoney();

        if (AppConfig.firstRecharge){
            adapter = new ChargePackageAdapter4();
        }
        else {
            adapter = new ChargePackageAdapter3();
            iv_tip.setImageResource(R.mipmap.icon_dialog_recharge_discount_tip);
        }
        adapter.setNewData(packages);
        adapter.bindToRecyclerView(rvAmount);
        ((SimpleItemAnimator) rvAmount.getItemAnimator()).setSupportsChangeAnimations(false);
        rvAmount.setLayoutManager(new GridLayoutManager(activity, 3));
        rvAmount.addItemDecoration(new GridSpaceItemDecoration(3, DensityUtils.getInstance().dp2px(activity,9.0f), false));
        rvAmount.setAdapter(adapter);

        // The lambda parameter adapter shadows the field of the same name.
        adapter.setOnItemClickListener((adapter, view, position) ->
                onRechargeItemSelected(adapter, view, position));

        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only starts the charge screen and dismisses while the host activity is neither
                // destroyed nor finishing.
                if (isActivityAlive()) {
                    // Activity 仍然存活，可以进行 UI 操作
                    // 启动 ChargeActivity
                    Intent intent = new Intent(activity, ChargeActivity.class);
                    activity.startActivity(intent);
                    // 关闭当前 RechargeDialog2
                    RechargeDialog2.this.dismiss();

                }

            }
        });

        // 倒计时结束时关闭弹窗
        final CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The label uses this counter rather than millisUntilFinished, so its value
                // depends on how many ticks have run.
                countdownSeconds--;
                tvChargePay.setText("立享优惠（" + countdownSeconds + "秒）");
            }
            @Override
            public void onFinish() {
                dismiss();
            }
        };
        countDownTimer.start();

        // Cancelling here stops the timer whichever way the dialog closes: pay, cancel, "more" or
        // timeout.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                countDownTimer.cancel();
            }
        });
        setupWindow();
    }

    /**
     * Clears every flag before setting one, so exactly one package is checked, then refreshes the
     * whole grid.
     */
    private void onRechargeItemSelected(BaseQuickAdapter adapter, View view, int position) {
        for (ChargePackageBean.ListBean packageBean : packages) {
            packageBean.setChecked(false); // 重置所有项为未选中
        }

        ChargePackageBean.ListBean listBean = packages.get(position);
        listBean.setChecked(true); // 选中当前项
        adapter.notifyDataSetChanged();
        packageId = listBean.getId();
        money = listBean.getMoney();

    }

    /**
     * 安全调用 UI 操作前的检查方法
     * @return Activity 是否存活
     */
    public boolean isActivityAlive() {
        return activity != null &&
                !activity.isDestroyed() &&
                !activity.isFinishing();
    }
    /**
     * When a callback object is set, it is told that no payment is in progress each time the
     * dialog appears.
     */
    @Override
    public void show() {
        super.show();
        if (showCallback != null){
            showCallback.setPayInProgress(false);
        }
    }

    /**
     * Centres the window and sizes it to the screen width minus 52dp. For example, at 1080 px and
     * density 3 the width is 1080 - 156 = 924. The height wraps the content.
     */
    private void setupWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER); // 居中显示
        WindowManager.LayoutParams params = window.getAttributes();

        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        // 宽度为屏幕宽度减去 52dp
        int maxWidth = displayMetrics.widthPixels - DensityUtil2.dp2px(52.0f);
        params.width = maxWidth;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度自适应内容
        window.setAttributes(params);
    }

    @OnClick(R.id.tv_charge_pay)
    public void pay() {
        // An empty package id shows a prompt instead of opening the payment page.
        if (!packageId.isEmpty()) {
            // 关闭弹窗后打开充值页面
            dismiss();
            // The web dialog is built on the activity, not on this dialog, so it can still show
            // after this one is dismissed.
            openRechargeWeb();

        } else {
            ToastUtils.showToast(activity, "请选择充值金额~");
        }
    }

    @OnClick(R.id.iv_cancel)
    public void closeDialog(){
        dismiss();
    }

    /**
     * The channel name is cut at its first underscore, so "store_a" becomes "store". A null or
     * empty channel becomes "". The base domain comes from preferences, with a default value.
     */
    private void openRechargeWeb() {
        //webH5 充值
        String oaid = PrefsCache.getInstance().getString("oaid", "");
        String pkName = AnalyticsConfig.getChannel(AppContext.getContext());
        if (!TextUtils.isEmpty(pkName)) {
            if(pkName.contains("_")){
                pkName=pkName.split("_")[0];
            }
        } else {
            pkName = "";
        }
        String bundleId = AppContext.getContext().getPackageName();

        //money:金额
        //bundleId:包名
        //oaid:oaid号


        String url = PrefsCache.getInstance().getString("webImBackUpDomain", "http://web.host.example") + "/recharge/?"+"type=0"+"&package_id="+packageId + "&money=" + money + "&canclose=1" + "&cantovip=1"+"&deeplink=1"+"&version=230227"+"&package_name=" + pkName +"&bundle_id="+bundleId+"&oaid="+oaid+"&"+HttpConfig.getCommonParams();
        // The first call creates the web dialog with the URL; later calls reuse it and load the
        // new URL.
        if (webDialog == null){
            webDialog = new WebViewDialog(activity,R.style.MyDialogStyle, url,source);
        }else {
            webDialog.loadUrl(url);
        }
        webDialog.show();
    }

}
