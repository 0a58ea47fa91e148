/*
 * Shows an upgrade prompt whose version text, description and forced flag are read from PrefsCache
 * under fixed keys. onCreate binds the views and builds the version line from the installed and
 * server version names. It also hides the close icon when the flag is "1". Back presses and
 * outside taps never close the dialog, so the close icon is the only way to dismiss it. The
 * upgrade button asks for storage permission; once permission is granted, it starts ApkDownloader
 * with the saved URL and disables itself.
 */
package app.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.ScreenUtils;

import com.valnorix.app.R;
import com.valnorix.app.utils.ApkDownloader;
import com.valnorix.app.utils.PermissionRequester;
import com.valnorix.app.utils.ToastUtils;

public class ForceUpgradeDialog extends AlertDialog {

    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.tvUpdateInfo)
    TextView tvUpdateInfo;
    @BindView(R.id.force_upgrade_btn)
    TextView btnForceUpgrade;
    @BindView(R.id.close_img)
    ImageView imgClose;
    /**
     * The permission request, string lookups and downloader all take this FragmentActivity.
     */
    private FragmentActivity activity;

    public ForceUpgradeDialog(@NonNull FragmentActivity context) {
        super(context, R.style.MyDialogStyle);
        activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_dialog_force);
        // Binding must follow setContentView, because the views it looks up come from that layout.
        ButterKnife.bind(this);

        String serverVersionName = PrefsCache.getInstance().getString("serverVersionName", "");
        String upgradeDesc = PrefsCache.getInstance().getString("upgradeDesc", "");
        String forceUpgrade = PrefsCache.getInstance().getString("isForceUpgrade", "");
        // The line is the current-version label and installed version name, then str_wrap, then
        // the new-version label and serverVersionName.
        tvVersion.setText(activity.getString(R.string.str_now_version) + ScreenUtils.getVersionName(activity) + activity.getString(R.string.str_wrap)
                + activity.getString(R.string.str_new_version) + serverVersionName);
        tvUpdateInfo.setText(upgradeDesc);
        setCancelable(false);
        // Only the exact string "1" hides the close icon; any other value, including a missing
        // key, leaves it visible.
        if ("1".equals(forceUpgrade)) {

            imgClose.setVisibility(View.GONE);
        } else {
            imgClose.setVisibility(View.VISIBLE);
        }

        Window dialogWindow = this.getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度设置为全屏
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度自适应内容
        dialogWindow.setAttributes(lp);
    }

    @OnClick(R.id.force_upgrade_btn)
    public void upgrade() {
        // The download starts only in onGranted. On denial nothing changes and the button stays
        // enabled, so the user can try again.
        new PermissionRequester(activity).requestStoragePermission(new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                String apkDownloadUrl = PrefsCache.getInstance().getString("apkDownloadUrl", "");
                ToastUtils.showToast(activity, activity.getString(R.string.str_start_download));
                new ApkDownloader(activity, apkDownloadUrl, activity.getString(com.umeng.R.string.app_name), activity.getString(R.string.str_version_update));
                btnForceUpgrade.setText("正在更新...");
                // Disabling the button after the download starts stops a later tap from starting
                // another download.
                btnForceUpgrade.setEnabled(false);
            }

            @Override
            public void onDenied() {

            }
        });
    }


    @OnClick(R.id.close_img)
    public void dismissDialog() {
        // Makes a repeat click harmless when the dialog is already gone.
        if (isShowing()) {
            dismiss();
        }
    }
}
