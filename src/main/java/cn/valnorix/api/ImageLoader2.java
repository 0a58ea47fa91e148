package cn.valnorix.api;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

/**
 * View and size helpers: compound drawables on text views, dp/sp and screen sizes.
 */
public class ImageLoader2 {

    /** Icon at the right of the text (sort arrows). */
    public static void setDrawable(TextView textView, int resId) {
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
    }

    public static void setLeftDrawable(TextView textView, int resId) {
        textView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public static void setTextDrawable(TextView textView, int resId) {
        setLeftDrawable(textView, resId);
    }

    public static void setIcon(TextView textView, int resId) {
        setLeftDrawable(textView, resId);
    }

    public static void setLeftIcon(TextView textView, int resId) {
        setLeftDrawable(textView, resId);
    }

    public static float dp2px(Context context, int dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float dpToPx(Context context, int dp) {
        return dp2px(context, dp);
    }

    public static float sp2px(Context context, int sp) {
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
