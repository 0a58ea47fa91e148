/*
 * A static entry point builds an instance that no caller holds; the global-layout listener
 * registered on the view keeps it alive and drives every resize. On each layout pass the listener
 * reads the window's visible frame. It writes a new height into the view's layout params only when
 * the frame's bottom differs from the last value written.
 */
package com.valnorix.majiabao.common.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 在每次全局布局变化时，将给定View的高度调整为窗口可见区域的底部位置，
 * 使软键盘弹出时内容不被遮挡。
 */
public class AndroidBug5497Workaround {

    private ViewGroup.LayoutParams frameLayoutParams;
    private int usableHeightPrevious;
    private View mChildOfContent; // used with ViewTreeObserver

    /**
     * The new instance is not returned, so the listener registered in the constructor holds the
     * only reference to it.
     */
    public static void assistActivity(View content) {
        new AndroidBug5497Workaround(content);
    }

    private AndroidBug5497Workaround(View content) {
        // A null view leaves the instance without a listener, so the call does nothing.
        if (content != null) {
            mChildOfContent = content;


            mChildOfContent
                    .getViewTreeObserver()
                    .addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    possiblyResizeChildOfContent();
                                }
                            });
            // These params are captured once, and every later resize writes into this same object.
            // If the view's params are replaced afterwards, height changes no longer reach the
            // view.
            frameLayoutParams = mChildOfContent.getLayoutParams();
        }
    }

    private void possiblyResizeChildOfContent() {

        int usableHeightNow = computeUsableHeight();
        // usableHeightPrevious starts at 0, so the first layout with a non-zero bottom always
        // applies a height. After that, a height is written only on change, which ends the cycle
        // in which requestLayout triggers another global layout.
        if (usableHeightNow != usableHeightPrevious) {
            frameLayoutParams.height = usableHeightNow;

            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);

        // Returns the bottom coordinate rather than the height, so space above the frame's top is
        // counted; with top 60 and bottom 1200 the view gets 1200, not 1140.
        return r.bottom;
    }
}
