package com.dk.floatingview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Stand-in for DkFloatingView (com.dk.floatingview, a floating-window library, not served): a view
 * floating over the screens in an overlay window. show() shows it, hide() takes it off the screen;
 * a click on one of its views reports the view id.
 */
public class DkFloatingView extends FrameLayout {

    public interface ViewClickListener {
        void onClick(int viewId);
    }

    private final WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
    private ViewClickListener listener;

    DkFloatingView(Context context, int layoutRes, ViewGroup.LayoutParams params) {
        super(context);
        inflate(context, layoutRes, this);
        windowParams.width = params.width;
        windowParams.height = params.height;
        if (params instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) params;
            windowParams.gravity = lp.gravity == -1 ? Gravity.TOP | Gravity.START : lp.gravity;
            windowParams.x = lp.rightMargin + lp.leftMargin;
            windowParams.y = lp.bottomMargin + lp.topMargin;
        }
        windowParams.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        windowParams.format = PixelFormat.TRANSLUCENT;
        listenTo(this);
    }

    private void listenTo(View view) {
        if (view.getId() != View.NO_ID) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v.getId());
                    }
                }
            });
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                listenTo(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private WindowManager windowManager() {
        return (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    public void show() {
        setVisibility(VISIBLE);
        if (getParent() == null) {
            windowManager().addView(this, windowParams);
        }
    }

    public void hide() {
        if (getParent() != null) {
            windowManager().removeView(this);
        }
    }

    public void setOnClickListener(ViewClickListener listener) {
        this.listener = listener;
    }
}
