/*
 * Builds and shows a centered login dialog that the user cannot cancel, with cancel, confirm,
 * user-agreement and privacy-policy actions. showDialog inflates the layout, sizes it and wires
 * the four views. Cancel goes through dismissDialog, confirm only forwards to the caller's
 * listener without closing anything, and the two text links open VestWebViewActivity with a built
 * URL. The dialog field is shared by both methods, so dismissDialog has nothing to close until
 * showDialog has run.
 */
package com.valnorix.majiabao.login.config;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.ScreenUtils;
import cn.valnorix.api.DensityUtil2;

import com.valnorix.majiabao.common.activity.VestWebViewActivity;
import com.valnorix.majiabao.login.R;

public class LoginConfigDialog {

    private Context context;
    private Dialog dialog;
    private String message;

    public LoginConfigDialog(Context context){
        this.context=context;
    }

    public void showDialog(final View.OnClickListener onClickListener) {
        // Each call builds a new Dialog and overwrites this field, so dismissDialog can only reach
        // the latest one.
        this.dialog = new Dialog(context, R.style.BottomDialog_vest);
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_config_login, null);
        this.dialog.setContentView(view);
        // Neither an outside tap nor the back key closes the dialog; only the cancel view or a
        // dismissDialog call does.
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setCancelable(false);
        final Window window = this.dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // These params exist only because setContentView ran first, since the view was inflated
        // with no parent and so carried none of its own.
        final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Leaves a 60dp total gap: on a 1080px-wide screen where dp2px(60) gives 180, the width
        // becomes 900px.
        lp.width = context.getResources().getDisplayMetrics().widthPixels - DensityUtil2.dp2px(60.0F);
        view.setLayoutParams(lp);

        final View cancelView = view.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                LoginConfigDialog.this.dismissDialog();
            }
        });
        final View okView = view.findViewById(R.id.tv_ok);
        okView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
               onClickListener.onClick(view);
            }
        });
        final View registerView = view.findViewById(R.id.tv_txt_register);
        registerView.setOnClickListener(new View.OnClickListener() {
            // Builds the agreement URL from the cached webImBackUpDomain host, or the built-in
            // default when none is cached, plus the app name.
            public void onClick(View view) {

                //此用户协议的url
                final String str = PrefsCache.getInstance().getString("webImBackUpDomain", "http://web.sitehost.example")+ "/protocol/android_register.php?appName=" + context.getResources().getString(R.string.app_name);
                final Intent intent = new Intent(context, VestWebViewActivity.class);
                intent.putExtra("url", str);
                context.startActivity(intent);
            }
        });
        final View privacyView = view.findViewById(R.id.tv_txt_privacy);
        privacyView.setOnClickListener(new View.OnClickListener() {
            // This URL uses the fixed host rather than the cached domain, and also sends the
            // channel from ScreenUtils.getChannel as package_name.
            public void onClick(final View view) {
                //此隐私政策的url
                final String str = "http://web.sitehost.example/protocol/android_privacy.php?appName=" + context.getResources().getString(R.string.app_name) + "&package_name=" + ScreenUtils.getChannel((Context) context);
                final Intent intent = new Intent(context, VestWebViewActivity.class);
                intent.putExtra("url", str);
                context.startActivity(intent);
            }
        });
        // 17 is Gravity.CENTER (CENTER_HORIZONTAL 1 | CENTER_VERTICAL 16), so the dialog sits
        // mid-screen despite the bottom-dialog style.
        this.dialog.getWindow().setGravity(17);
        this.dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        this.dialog.show();

    }
    /**
     * Does nothing if showDialog was never called or the dialog is already closed, so it can be
     * called more than once.
     */
    public void dismissDialog() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
