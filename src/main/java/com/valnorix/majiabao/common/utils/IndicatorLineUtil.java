/*
 * Reads TabLayout's private "mTabStrip" field by reflection to get the LinearLayout that holds the
 * tab views. It then makes every tab take an equal weighted share of the width, with left and
 * right margins given in dip. Because it touches the current child views, it should run after the
 * tabs have been added.
 */
package com.valnorix.majiabao.common.utils;

import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

public class IndicatorLineUtil {

    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = TabLayout.class;
        Field tabStrip = null;
        try {
            // If the field is not found, the stack trace is printed and the method returns without
            // changing any tabs.
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return;
        }
        // The field is private, so reading it needs access enabled first.
        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Converts dip to pixels using the system display metrics rather than an activity's. For
        // example, 8 dip at density 2.0 becomes 16 px.
        int left =
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources
                        .getSystem().getDisplayMetrics());
        int right =
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources
                        .getSystem().getDisplayMetrics());
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            // Clears padding so that only the margins set below control the space around each tab.
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the strip's width equally among the tabs after their
            // margins are taken off.
            LinearLayout.LayoutParams
                    params =
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,
                            1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
