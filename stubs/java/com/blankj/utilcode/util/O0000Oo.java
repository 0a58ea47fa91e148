// Stand-in for AndroidUtilCode's ToastUtils (com.blankj:utilcode, served only as an AndroidX build): shows a
// short toast with the application set by Utils.init. O000000o(String) is the name the app calls showShort by.
package com.blankj.utilcode.util;

import android.widget.Toast;

public final class O0000Oo {

    private O0000Oo() {
    }

    public static void O000000o(String text) {
        Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show();
    }
}
