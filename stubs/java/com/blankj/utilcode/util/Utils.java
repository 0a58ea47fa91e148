package com.blankj.utilcode.util;

import android.app.Application;

/**
 * Stand-in for AndroidUtilCode's Utils (com.blankj:utilcode): the served 1.30.7 is an AndroidX
 * build whose lifecycle callbacks need androidx.lifecycle, absent from this support-library app.
 * It keeps the application for the toast helper (ToastUtils).
 */
public class Utils {
    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        return app;
    }
}
