package com.dk.floatingview;

import android.view.View;

/**
 * Stand-in for DkFloatingView's manager (see DkFloatingView): hides or removes the floating view.
 */
public class FloatingViewManager {
    private static final FloatingViewManager instance = new FloatingViewManager();

    public static FloatingViewManager getInstance() {
        return instance;
    }

    public void dismiss() {
        if (FloatWindow.view != null) {
            FloatWindow.view.hide();
        }
    }

    public void hide() {
        if (FloatWindow.view != null) {
            FloatWindow.view.setVisibility(View.GONE);
        }
    }
}
