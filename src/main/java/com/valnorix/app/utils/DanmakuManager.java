package com.valnorix.app.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valnorix.ijo.bean.LotteryBroadCast;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Flies each lottery broadcast across the top of the screen as one line of text.
 */
public class DanmakuManager {

    private static final long DURATION = 6000;

    private final Context context;
    private final DanmakuView danmakuView;

    public DanmakuManager(Context context, DanmakuView danmakuView) {
        this.context = context;
        this.danmakuView = danmakuView;
    }

    public void show(LotteryBroadCast broadCast) {
        if (danmakuView == null || broadCast.getData() == null) {
            return;
        }
        final TextView item = new TextView(context);
        item.setText(broadCast.getData().getNote());
        item.setTextColor(Color.WHITE);
        item.setBackgroundColor(0x99000000);
        int padding = DensityUtils.getInstance().dp2px(context, 6);
        item.setPadding(padding, padding / 2, padding, padding / 2);
        item.setSingleLine(true);
        danmakuView.addView(item, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        item.measure(0, 0);
        float from = danmakuView.getWidth() > 0 ? danmakuView.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
        ObjectAnimator animator = ObjectAnimator.ofFloat(item, "translationX", from, -item.getMeasuredWidth());
        animator.setDuration(DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                danmakuView.removeView(item);
            }
        });
        animator.start();
    }
}
