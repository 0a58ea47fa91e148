/*
 * Gives a TabLayout equal-width tabs with fixed left and right margins by reaching its private tab
 * strip through reflection and rewriting each tab view's layout params.
 */
package com.valnorix.app.utils;

import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

public class TabLayoutUtils {
    public static void setTabMargins(TabLayout tabs, int left, int right) {
        //反射获取 TabLayout 的成员变量 mTabStrip
        Class tl = tabs.getClass();
        Field field_mTabStrip = null;
        try {
            // getDeclaredField looks only at the exact runtime class, so for a TabLayout subclass
            // the field is not found and the method returns with nothing changed.
            field_mTabStrip = tl.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return;
        }
        field_mTabStrip.setAccessible(true);
        LinearLayout mTabStrip = null;
        try {
            mTabStrip = (LinearLayout) field_mTabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        //输入的单位是dp，再转化为其适配手机的margin像素值
        left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, left, Resources.getSystem().getDisplayMetrics());
        right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, right, Resources.getSystem().getDisplayMetrics());
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            View tabView = mTabStrip.getChildAt(i);
            //必须保证每个 tab 的padding都是0
            tabView.setPadding(0,0,0,0);
            // Width 0 with weight 1 makes the tabs share the strip equally; only tabs present now
            // are changed, so tabs added later keep their old params.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
            params.leftMargin = left;
            params.rightMargin = right;
            tabView.setLayoutParams(params);
            tabView.invalidate();
        }
    }
}
