// Stand-in for AndPermission (com.yanzhenjie:permission; served only as AndroidX builds): hasPermissions, and
// with(context) whose runtime().setting() opens the app's system settings page and whose overlay() asks for the
// draw-over-other-apps permission. Only the members the app calls.
package com.yanzhenjie.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

public class AndPermission {

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static Options with(Context context) {
        return new Options(context);
    }

    public static class Options {
        private final Context context;

        Options(Context context) {
            this.context = context;
        }

        public Runtime runtime() {
            return new Runtime(context);
        }

        public Overlay overlay() {
            return new Overlay(context);
        }
    }

    public static class Runtime {
        private final Context context;

        Runtime(Context context) {
            this.context = context;
        }

        public Setting setting() {
            return new Setting(context);
        }
    }

    /** Opens the app's page in the system settings, where the user can grant what was refused. */
    public static class Setting {
        private final Context context;

        Setting(Context context) {
            this.context = context;
        }

        public Setting onComeback(com.yanzhenjie.permission.Setting.Action comeback) {
            return this;
        }

        public void start() {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** The draw-over-other-apps permission: granted goes on at once, else its settings page opens. */
    public static class Overlay {
        private final Context context;
        private com.yanzhenjie.permission.Action<Void> granted;
        private com.yanzhenjie.permission.Action<Void> denied;

        Overlay(Context context) {
            this.context = context;
        }

        public Overlay onGranted(com.yanzhenjie.permission.Action<Void> onGranted) {
            granted = onGranted;
            return this;
        }

        public Overlay onDenied(com.yanzhenjie.permission.Action<Void> onDenied) {
            denied = onDenied;
            return this;
        }

        public void start() {
            if (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context)) {
                if (granted != null) {
                    granted.onAction(null);
                }
                return;
            }
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            if (denied != null) {
                denied.onAction(null);
            }
        }
    }
}
