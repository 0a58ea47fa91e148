/*
 * Connects a ViewPager to a MagicIndicator by forwarding the pager's scroll, selection and
 * scroll-state events to the indicator unchanged.
 */
package net.lucode.hackware.magicindicator;

import android.support.v4.view.ViewPager;

/**
 * 绑定ViewPager和MagicIndicator
 */
public class ViewPagerHelper {
    public static void bind(final MagicIndicator magicIndicator, final ViewPager viewPager) {
        // Each call adds one more listener and nothing here removes it, so binding the same pair
        // twice delivers every event twice.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }
}
