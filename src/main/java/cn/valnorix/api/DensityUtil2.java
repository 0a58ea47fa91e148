package cn.valnorix.api;

import android.content.res.Resources;

/**
 * dp to px by the system's display metrics, for code that holds no Context.
 */
public class DensityUtil2 {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dip2px(float dp) {
        return dp2px(dp);
    }
}
