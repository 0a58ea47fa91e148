// Stand-in for AndroidUtilCode's KeyboardUtils (com.blankj:utilcode, served only as an AndroidX build): hides
// the soft keyboard of an activity. O000000o(Activity) is the name the app calls hideSoftInput(Activity) by.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class O00000Oo {

    private O00000Oo() {
    }

    public static void O000000o(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
