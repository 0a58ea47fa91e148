package cn.valnorix.api;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Whether a permission is granted; when it isn't, asks for it with the given request code.
 */
public class PermissionUtils {

    public static boolean checkStoragePermission(Activity activity, String permission, int requestCode) {
        return check(activity, permission, requestCode);
    }

    public static boolean checkCameraPermission(Activity activity, String permission, int requestCode) {
        return check(activity, permission, requestCode);
    }

    private static boolean check(Activity activity, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }
}
