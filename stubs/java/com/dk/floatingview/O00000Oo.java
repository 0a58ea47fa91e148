package com.dk.floatingview;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Stand-in for DkFloatingView's builder and holder (see DkFloatingView): O000000o(Context) builds
 * the floating view from a layout and its placement, O000000o() returns the one built.
 */
public class O00000Oo {
    static DkFloatingView view;

    public static O000000o O000000o(Context context) {
        return new O000000o(context);
    }

    public static DkFloatingView O000000o() {
        return view;
    }

    public static class O000000o {
        private final Context context;
        private int layoutRes;
        private ViewGroup.LayoutParams params;

        O000000o(Context context) {
            this.context = context;
        }

        public O000000o O000000o(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public O000000o O000000o(ViewGroup.LayoutParams params) {
            this.params = params;
            return this;
        }

        public void O000000o() {
            view = new DkFloatingView(context.getApplicationContext(), layoutRes, params);
        }
    }
}
