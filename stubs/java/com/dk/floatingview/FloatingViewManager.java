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
        if (O00000Oo.view != null) {
            O00000Oo.view.O00000Oo();
        }
    }

    public void hide() {
        if (O00000Oo.view != null) {
            O00000Oo.view.setVisibility(View.GONE);
        }
    }
}
