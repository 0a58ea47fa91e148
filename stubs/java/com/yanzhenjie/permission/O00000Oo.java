// Stand-in for AndPermission (com.yanzhenjie:permission; served only as AndroidX builds), under the obfuscated
// names the app calls: O000000o(Context, String...) = hasPermission, O000000o(Context) = with; on its options
// O000000o() = runtime, then O000000o() = setting, O000000o(action) = onComeback, O00000Oo() = start (opens the
// app's system settings page); O00000Oo() = overlay, then O000000o/O00000Oo(action) = onGranted/onDenied and
// O00000oO() = start. Only the members the app calls.
package com.yanzhenjie.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

public class O00000Oo {

    public static boolean O000000o(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static O000000o O000000o(Context context) {
        return new O000000o(context);
    }

    public static class O000000o {
        private final Context context;

        O000000o(Context context) {
            this.context = context;
        }

        public Runtime O000000o() {
            return new Runtime(context);
        }

        public Overlay O00000Oo() {
            return new Overlay(context);
        }
    }

    public static class Runtime {
        private final Context context;

        Runtime(Context context) {
            this.context = context;
        }

        public Setting O000000o() {
            return new Setting(context);
        }
    }

    /** Opens the app's page in the system settings, where the user can grant what was refused. */
    public static class Setting {
        private final Context context;

        Setting(Context context) {
            this.context = context;
        }

        public Setting O000000o(com.yanzhenjie.permission.Setting.Action comeback) {
            return this;
        }

        public void O00000Oo() {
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

        public Overlay O000000o(com.yanzhenjie.permission.Action<Void> onGranted) {
            granted = onGranted;
            return this;
        }

        public Overlay O00000Oo(com.yanzhenjie.permission.Action<Void> onDenied) {
            denied = onDenied;
            return this;
        }

        public void O00000oO() {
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
