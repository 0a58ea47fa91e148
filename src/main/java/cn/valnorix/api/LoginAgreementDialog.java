/*
 * Builds and shows a centered agreement dialog inside the given activity that the user cannot
 * cancel. It has cancel and agree buttons and links to service, privacy and optional operator
 * terms. Each button tap records a tracking event. Each link opens the activity component named in
 * its intent and passes the page address in the "url" extra. The caller's listener runs only on
 * agree, and the dialog then stays open until the caller calls dismiss.
 */
package cn.valnorix.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.common.sns.R;

public class LoginAgreementDialog {

    private Dialog dialog;
    private Activity activity;

    public LoginAgreementDialog(Activity context) {
        this.activity = context;
    }

    /**
     * 用户协议弹框
     * @param operatorType 运营商
     */
    public void showAgreementDialog(int operatorType, final View.OnClickListener listener) {
        // A new dialog is built on each call; one still showing from an earlier call is dismissed first.
        dismiss();
        dialog = new Dialog(activity, R.style.BottomDialog_vest);
        final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_config_login_vest, null);
        dialog.setContentView(view);
        // Together with setCancelable(false), neither an outside touch nor the back key closes the
        // dialog; only the cancel button or a call to dismiss does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        final Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The params are read after setContentView has attached the view; because the view was
        // inflated with a null root, it carries no params before that.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // If dip2px(80) returns 240, a screen 1080 pixels wide gives a dialog 840 pixels wide.
        params.width = activity.getResources().getDisplayMetrics().widthPixels - DensityUtil2.dip2px(80.0F);
        view.setLayoutParams(params);
        //取消点击事件
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //埋点：登录弹窗"不同意"次数
                Tracker.trackEventWithActivity("login_agreement_cancel",activity);
                dismiss();
            }
        });
        //确定点击事件
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEventWithActivity("login_agreement_agree",activity);
                // Called without a null check, so a listener must be passed; the dialog is not
                // dismissed here.
                listener.onClick(v);
            }
        });
        //服务协议
        view.findViewById(R.id.tv_txt_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder sb = new StringBuilder();
                // The base comes from a stored preference with a fixed fallback, and the app name
                // is appended without URL encoding.
                sb.append(SharedPrefsHelper.getInstance().getString("webImBackUpDomain","http://web.example")).append("/protocol/android_register.php");
                sb.append("?appName=").append(activity.getResources().getString(R.string.app_name));
                String url = sb.toString();
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(activity, "swb.ijp.ab.IX"));
                intent.putExtra("url", url);
                activity.startActivity(intent);
            }
        });
        //隐私协议
        view.findViewById(R.id.tv_txt_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder sb = new StringBuilder();
                sb.append("http://web.example/protocol/android_privacy.php");
                sb.append("?appName=").append(activity.getResources().getString(R.string.app_name));
                // Unlike the service link, this one uses a fixed base and appends a channel value
                // from ScreenUtils as package_name.
                sb.append("&package_name=").append(ScreenUtils.getChannel((Context) activity));
                String url = sb.toString();
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(activity, "swb.ijp.ab.IX"));
                intent.putExtra("url", url);
                activity.startActivity(intent);
            }
        });
        //服务协议的运营商
        TextView operatorTv = (TextView) view.findViewById(R.id.tv_txt_operator);
        // Stays the link for any type other than 2 or 3. This includes values above 3, where the
        // text view stays visible with its layout text.
        String operatorUrl = "https://wap.cmpassport.com/resources/html/contract.html";
        //operatorType为0时隐藏运营商协议，默认链接为中国移动认证服务条款
        if (operatorType == 0) {
            operatorTv.setVisibility(View.GONE);
        } else {
            operatorTv.setVisibility(View.VISIBLE);
            if (operatorType == 1) {
                operatorTv.setText("、《中国移动认证服务条款》");
                operatorUrl = "https://wap.cmpassport.com/resources/html/contract.html";
            } else if (operatorType == 2) {
                operatorTv.setText("、《联通统一认证服务条款》");
                operatorUrl = "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true";
            } else if (operatorType == 3) {
                operatorTv.setText("、《天翼账号服务与隐私协议》");
                operatorUrl = "https://e.189.cn/sdk/agreement/detail.do";
            }
        }
        // The anonymous listener below needs an effectively final copy, because operatorUrl is
        // reassigned above.
        final String finalUrl = operatorUrl;
        operatorTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(activity, "swb.ijp.ab.IX"));
                intent.putExtra("url", finalUrl);
                activity.startActivity(intent);
            }
        });
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }

    /**
     * Does nothing when no dialog was built or when it is already hidden; the field keeps the old
     * dialog either way.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
