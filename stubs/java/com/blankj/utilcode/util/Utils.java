package com.blankj.utilcode.util;

import android.app.Application;

/**
 * Stand-in for AndroidUtilCode's Utils (com.blankj:utilcode): the served 1.30.7 is an AndroidX
 * build whose lifecycle callbacks need androidx.lifecycle, absent from this support-library app.
 * No helper of the library is used beyond this call.
 */
public class Utils {
    public static void init(Application application) {
    }
}
