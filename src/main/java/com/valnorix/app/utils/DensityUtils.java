package com.valnorix.app.utils;

import android.content.Context;

/**
 * dp / px conversions
 */
public class DensityUtils {

    private static final DensityUtils INSTANCE = new DensityUtils();

    public static DensityUtils getInstance() {
        return INSTANCE;
    }

    public int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public int toPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public int toPixels(Context context, float dp) {
        return dp2px(context, dp);
    }

    public int getDp(Context context, float dp) {
        return dp2px(context, dp);
    }

    public int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public float px2sp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
