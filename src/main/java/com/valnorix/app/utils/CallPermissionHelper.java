package com.valnorix.app.utils;

import android.app.Activity;

/**
 * The camera-and-microphone request of the call screens; its PermissionCallback is
 * {@link PermissionRequester.PermissionCallback}.
 */
public class CallPermissionHelper extends PermissionRequester {

    public CallPermissionHelper(Activity activity) {
        super(activity);
    }
}
