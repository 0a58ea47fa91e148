package com.valnorix.app.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

/**
 * Asks for runtime permissions and reports the answer to a callback. The request goes through a
 * headless fragment, so the calling screen needs no onRequestPermissionsResult of its own.
 */
public class PermissionRequester {

    private static final String TAG = "PermissionRequester";

    private final Activity activity;

    public PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    public void requestStoragePermission(PermissionCallback callback) {
        request(callback, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void requestCameraAndAudioPermission(PermissionCallback callback) {
        request(callback, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    public void requestRecordAudioPermission(PermissionCallback callback) {
        request(callback, Manifest.permission.RECORD_AUDIO);
    }

    /** The voice-message permission. */
    public void requestPermission(PermissionCallback callback) {
        requestRecordAudioPermission(callback);
    }

    public void requestCameraPermission(PermissionCallback callback) {
        request(callback, Manifest.permission.CAMERA);
    }

    /**
     * A screen that the system recreated after the process was killed has lost the app's state:
     * start the app again from its launcher screen.
     */
    public void restartApp(Activity activity, Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        activity.finish();
    }

    public void init(Activity activity, Bundle savedInstanceState) {
        restartApp(activity, savedInstanceState);
    }

    private void request(PermissionCallback callback, String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        FragmentManager fm = activity.getFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        fragment.callback = callback;
        fragment.requestPermissions(permissions, 1);
    }

    public static class RequestFragment extends Fragment {

        PermissionCallback callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            PermissionCallback cb = callback;
            callback = null;
            if (cb == null) {
                return;
            }
            if (granted) {
                cb.onGranted();
            } else {
                cb.onDenied();
            }
        }
    }

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }
}
