/*
 * Keeps a view's height equal to the bottom of the window's visible display frame, re-checking on
 * every global layout pass, so the view shrinks when that frame shrinks, as it does for a soft
 * keyboard.
 */
package com.valnorix.app.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 布局变化时把view的高度设为窗口可见区域的底部位置
 */
public class LayoutHeightFixer {
    private ViewGroup.LayoutParams layoutParams;
    private View targetView;
    private int lastHeight;
    public static void attach(View view) {
        // The instance is kept alive only by the listener it registers, and nothing here removes
        // that listener.
        new LayoutHeightFixer(view);
    }

    private LayoutHeightFixer(View view) {
        if (view!=null){
            targetView=view;
            ViewTreeObserver viewTreeObserver = targetView.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    updateLayoutHeight();
                }
            });
            // Layout params are read once here, so the view must already have them when attach is
            // called.
            layoutParams = targetView.getLayoutParams();
        }
    }

    private void updateLayoutHeight() {
        int newHeight = getVisibleBottom();
        // Only a changed value triggers requestLayout, which keeps the layout it causes from
        // repeating. lastHeight starts at 0, so the first non-zero bottom is always applied.
        if (newHeight != lastHeight) {
            layoutParams.height = newHeight;
            targetView.requestLayout();
            lastHeight = newHeight;
        }
    }

    private int getVisibleBottom() {
        Rect rect = new Rect();
        targetView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom;
    }
}
