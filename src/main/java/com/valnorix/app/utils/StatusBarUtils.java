/*
 * Colors the status bar across Android versions and reports screen facts such as status bar height
 * and a tall aspect ratio. On Lollipop and later the window paints the bar itself, in the color
 * produced by withAlpha. On KitKat the bar is made translucent, and a plain View of status-bar
 * height with id android.R.id.custom is added to the decor view and colored. On Jelly Bean only
 * the layout flags are set. The static default color and alpha read by applyDefaultStatusBar stay
 * 0 until assigned, and isLongScreen computes once and caches its answer in two static flags.
 */
package com.valnorix.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.support.annotation.FloatRange;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {
    /**
     * longScreenChecked marks that longScreen already holds the cached answer.
     */
    private volatile static boolean longScreen, longScreenChecked;
    public static int defaultStatusBarColor;
    public static float defaultAlpha;


    public static void applyDefaultStatusBar(Activity activity) {
        setStatusBarColor(activity, defaultStatusBarColor, defaultAlpha);
    }
    public static void setStatusBarColor(Activity activity, int statusColor, @FloatRange(from = 0.0, to = 1.0) float alpha) {
        setWindowStatusBarColor(activity.getWindow(), statusColor, alpha);
    }

    public static void setWindowStatusBarColor(Window window, int statusColor, @FloatRange(from = 0.0, to = 1.0) float alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(withAlpha(statusColor, alpha));
            // LAYOUT_STABLE and LAYOUT_FULLSCREEN let the content lay out under the status bar;
            // OR-ing keeps the existing visibility bits.
            int vis = window.getDecorView().getSystemUiVisibility();
            int newVis = vis | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(newVis);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            setViewStatusBarColor((ViewGroup) window.getDecorView(), statusColor, alpha);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            int vis = window.getDecorView().getSystemUiVisibility();
            int newVis = vis | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(newVis);
        }
    }


    public static void setViewStatusBarColor(ViewGroup rootView, int statusColor, @FloatRange(from = 0.0, to = 1.0) float alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusColor = withAlpha(statusColor, alpha);
            View statusBarView = rootView.findViewById(android.R.id.custom);
            // An existing bar view is found again by its id. A new one is added only when the
            // resulting color is non-zero, so a request that comes out as 0 creates no view.
            if (statusBarView == null && statusColor != 0) {
                statusBarView = new View(rootView.getContext());
                statusBarView.setId(android.R.id.custom);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(rootView.getContext()));
                // Added as the last child, with match-parent width and the status bar's pixel
                // height.
                rootView.addView(statusBarView, params);
            }
            if (statusBarView != null) {
                statusBarView.setBackgroundColor(statusColor);
            }
        }
    }


    public static boolean isLongScreen(Context context) {
        if (longScreenChecked) {
            return longScreen;
        }
        // Set before computing, so every path, including the early returns that answer false,
        // caches its result.
        longScreenChecked = true;
        longScreen = false;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return false;
        }
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);

        // 判断长宽比例
        float width, height;
        if (point.x < point.y) {
            width = point.x;
            height = point.y;
        } else {
            width = point.y;
            height = point.x;
        }
        // The ratio of the long side to the short side of the real size ignores orientation. For
        // example, 1080x2340 gives about 2.17 and counts, while 1080x1920 gives about 1.78 and
        // does not.
        if (height / width >= 1.97f) {
            longScreen = true;
        }

        return longScreen;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        } else {
            // When the platform dimension is not found, falls back to 24dp converted with the
            // system display metrics.
            result = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, Resources.getSystem().getDisplayMetrics());
        }
        return result;
    }

    public static int withAlpha(int color, @FloatRange(from = 0.0, to = 1.0) float alpha) {
        // A color whose alpha byte is 0 is treated as opaque before scaling, so 0x3366CC with
        // alpha 0.5 gives 255*0.5 = 127, which is 0x7F3366CC. A color with its own alpha is scaled
        // from that value instead.
        int a = ((color & 0xFF000000) == 0 ? 0xFF : color >>> 24);
        return ((int) (a * alpha) << 24) | (0x00FFFFFF & color);
    }
}
