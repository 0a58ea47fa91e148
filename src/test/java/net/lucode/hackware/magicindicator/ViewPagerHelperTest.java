package net.lucode.hackware.magicindicator;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import cn.valnorix.api.FreshPrefs;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.ScaleTitleView;
import cn.valnorix.api.NavigatorAdapter;
import cn.valnorix.api.PagerIndicator;
import cn.valnorix.api.PagerTitleView;

/** Tab titles over a ViewPager, set up as NobleCenterActivity does: the page shown has the selected colour. */
@RunWith(RobolectricTestRunner.class)
public class ViewPagerHelperTest {

    @Before
    public void setUp() throws Exception {
        FreshPrefs.reset();  // an earlier test's click leaves ButterKnife's debounce closed
    }
    private static final int NORMAL = Color.parseColor("#999999");
    private static final int SELECTED = Color.parseColor("#333333");

    @Test
    public void selectedPageColoursItsTitle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ViewPager viewPager = new ViewPager(activity);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        MagicIndicator magicIndicator = new MagicIndicator(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(magicIndicator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120));
        root.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
        activity.setContentView(root);

        CommonNavigator commonNavigator = new CommonNavigator(activity);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.80f);
        commonNavigator.setAdapter(new NavigatorAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public PagerTitleView getTitleView(Context context, final int index) {
                ScaleTitleView title = new ScaleTitleView(context);
                title.setText("tab" + index);
                title.setNormalColor(NORMAL);
                title.setSelectedColor(SELECTED);
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return title;
            }

            @Override
            public PagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineWidth(60);
                indicator.setColors(Color.parseColor("#FE3C30"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);

        ScaleTitleView first = (ScaleTitleView) findTitle(root, "tab0");
        ScaleTitleView third = (ScaleTitleView) findTitle(root, "tab2");
        assertEquals(SELECTED, first.getCurrentTextColor());
        assertEquals(NORMAL, third.getCurrentTextColor());

        third.performClick();
        assertEquals(2, viewPager.getCurrentItem());
        assertEquals(NORMAL, first.getCurrentTextColor());
        assertEquals(SELECTED, third.getCurrentTextColor());
    }

    private static View findTitle(View view, String text) {
        if (view instanceof ScaleTitleView && text.equals(((ScaleTitleView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findTitle(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
