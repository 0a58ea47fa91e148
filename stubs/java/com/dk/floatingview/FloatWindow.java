package com.dk.floatingview;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Stand-in for DkFloatingView's FloatWindow, its builder and holder (see DkFloatingView): with(Context) builds
 * the floating view from a layout and its placement, get() returns the one built.
 */
public class FloatWindow {
    static DkFloatingView view;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static DkFloatingView get() {
        return view;
    }

    public static class Builder {
        private final Context context;
        private int layoutRes;
        private ViewGroup.LayoutParams params;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setLayoutId(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder setLayoutParam(ViewGroup.LayoutParams params) {
            this.params = params;
            return this;
        }

        public void build() {
            view = new DkFloatingView(context.getApplicationContext(), layoutRes, params);
        }
    }
}
