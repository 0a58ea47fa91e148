/*
 * A pager title that scales between minScale and full size as it becomes selected or unselected,
 * on top of the parent's colour transition.
 */
package app.ui;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 带伸缩效果的颜色渐变标题控件
 */
public class ScaleTitleView extends ColorTransitionPagerTitleView {
    /**
     * Scale of a fully unselected title; a fully selected title is at 1.0.
     */
    private float minScale = 0.75f;

    public ScaleTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {  // 进入
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Grows from minScale towards 1. For example, at enterPercent 0.5 the scale is 0.75 + 0.25
        // * 0.5 = 0.875.
        setScaleX(minScale + (1.0f - minScale) * enterPercent);
        setScaleY(minScale + (1.0f - minScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {  // 离开
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Shrinks from 1 towards minScale, reaching 0.75 at leavePercent 1.
        setScaleX(1.0f + (minScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (minScale - 1.0f) * leavePercent);
    }

    public float getMinScale() {
        return minScale;
    }

    /**
     * The new value is used from the next onEnter or onLeave call; the current scale is left as it
     * is.
     */
    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }
}
