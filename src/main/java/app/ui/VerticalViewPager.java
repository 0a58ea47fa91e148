/*
 * A ViewPager that can switch to vertical paging by remapping each touch event's coordinates
 * before the base class sees them. setVertical stores the mode and installs a page transformer. In
 * vertical mode the transformer cancels the normal horizontal slide and moves pages along Y
 * instead; in horizontal mode it fades and shrinks the incoming page. No transformer is installed
 * until setVertical is called.
 */
package app.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(@NonNull Context context) {
        super(context);
    }

    public VerticalViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean vertical = false;

    private void initTransformer() {
        // Passing true asks the pager to draw pages from last to first; over-scroll effects are
        // also turned off.
        setPageTransformer(true, new ScalePageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
        initTransformer();
    }

    /**
     * Swaps the axes, scaled to the view's size, and edits the event in place. In a 400x800 pager,
     * (200, 100) becomes (50, 400), and swapping again restores (200, 100).
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (vertical) {
            boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
            // Because the event was edited in place, it is swapped back so whoever handles it next
            // sees the original coordinates.
            swapXY(ev);
            return intercepted;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (vertical) {
            return super.onTouchEvent(swapXY(ev));
        } else {
            return super.onTouchEvent(ev);
        }
    }

    // 自定义动画辅助类（实现缩放动画）
    private class ScalePageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(@NonNull View view, float position) {
            if (vertical) {
                if (position < -1) {
                    // (-∞,-1) 不可见
                    view.setAlpha(0);
                } else if (position <= 1) {
                    // [-1,1]
                    view.setAlpha(1);
                    // Translating X by -position times the width cancels the pager's horizontal
                    // offset. Translating Y by position times the height moves the page vertically
                    // instead; for example, position -0.5 on an 800px-tall page gives translationY
                    // -400.
                    view.setTranslationX(view.getWidth() * -position);
                    float yPosition = position * view.getHeight();
                    view.setTranslationY(yPosition);
                } else {
                    // (1,+∞) 不可见
                    view.setAlpha(0);
                }
            } else {
                int width = view.getWidth();
                if (position < -1) {
                    // (-∞,-1) 当前view不可见
                    view.setAlpha(0);
                } else if (position <= 0) {
                    // [-1,0] 当前view保持原位、原大小
                    view.setAlpha(1);
                    view.setTranslationX(0);
                    view.setScaleX(1);
                    view.setScaleY(1);
                } else if (position <= 1) {
                    // (0,1] 渐隐并缩小
                    view.setAlpha(1 - position);
                    // The page is pinned on X while it shrinks: scale is 0.75 +
                    // (1-|position|)*0.25, so position 0.4 gives scale 0.9 and alpha 0.6.
                    view.setTranslationX(width * -position);
                    view.setTranslationY(0);
                    float c = Math.abs(position);
                    c = 1 - c;
                    float scaleFactor = 0.75f + c * 0.25f;
                    view.setScaleX(scaleFactor);
                    view.setScaleY(scaleFactor);
                } else {
                    // (1,+∞) 不可见
                    view.setAlpha(0);
                }
            }
        }
    }
}
