// Stand-in for AndroidUtilCode's ToastUtils (com.blankj:utilcode, served only as an AndroidX build): shows a
// short toast with the application set by Utils.init. Only the member the app calls.
package com.blankj.utilcode.util;

import android.widget.Toast;

public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showShort(String text) {
        Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show();
    }
}
