/*
 * Builds GradientDrawable backgrounds in code and sets them on a view. One method makes a
 * two-color linear gradient with a single corner radius; the other makes a solid fill with a
 * separate radius per corner. Radii are given in dp and converted to pixels with the target view's
 * context before being applied. Each call replaces whatever background the view had.
 */
package com.valnorix.majiabao.common.utils;

import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.view.View;

import cn.valnorix.api.DpToPxHelper;

/**
 * 背景自定义样式工具类
 */
public class BackgroundCustomizedUtils {

    /**
     * 设置渐变色背景
     */
    public static void setGradientColorDrawable(View targetView, Float radius, @ColorInt int startColor, @ColorInt int endColor, GradientDrawable.Orientation orientation) {
        // The two colors are the gradient's start and end stops, laid out along the given
        // orientation.
        GradientDrawable gradientDrawable = new GradientDrawable(orientation, new int[]{startColor, endColor});
        // One radius applies to all four corners. It is converted with DpToPxHelper, while the
        // other method uses DpPxConversion.
        gradientDrawable.setCornerRadius(DpToPxHelper.dpToPx(targetView.getContext(), radius));
        targetView.setBackground(gradientDrawable);
    }

    /**
     * 设置不同圆角值的圆角drawable
     *
     * @param targetView        目标view
     * @param fillColor         填充色
     * @param topLeftRadius     左上角圆角值 单位dp
     * @param bottomLeftRadius  右上角圆角值 单位dp
     * @param topRightRadius    右下角圆角值 单位dp
     * @param bottomRightRadius 左下角圆角值 单位dp
     */
    public static void setRoundRadiusDrawable(View targetView, @ColorInt int fillColor, Float topLeftRadius, Float bottomLeftRadius, Float topRightRadius, Float bottomRightRadius) {
        // Uses the no-argument constructor, so the fill is one solid color rather than a gradient.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(fillColor);
        // setCornerRadii takes eight floats as four x,y pairs. Each radius is written twice, so
        // every corner is a circular arc with equal x and y radii.
        gradientDrawable.setCornerRadii(new float[]{
                DpPxConversion.getInstance().dp2px(targetView.getContext(), topLeftRadius),
                DpPxConversion.getInstance().dp2px(targetView.getContext(), topLeftRadius),
                DpPxConversion.getInstance().dp2px(targetView.getContext(), bottomLeftRadius),
                DpPxConversion.getInstance().dp2px(targetView.getContext(), bottomLeftRadius),
                DpPxConversion.getInstance().dp2px(targetView.getContext(), topRightRadius),
                DpPxConversion.getInstance().dp2px(targetView.getContext(), topRightRadius),
                DpPxConversion.getInstance().dp2px(targetView.getContext(), bottomRightRadius),
                DpPxConversion.getInstance().dp2px(targetView.getContext(), bottomRightRadius)
        });
        // A fresh drawable is made on every call, so views never share one mutable background.
        targetView.setBackground(gradientDrawable);
    }
}
