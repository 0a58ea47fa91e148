package cn.valnorix.api;

import android.widget.TextView;

/**
 * Compound-drawable helper under the short name some rows call it by.
 */
public class akn {

    public static void O00000o(TextView textView, int resId) {
        ImageLoader2.setLeftDrawable(textView, resId);
    }
}
