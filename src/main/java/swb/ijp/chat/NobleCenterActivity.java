/*
 * Shows a three-page ViewPager with a tab strip above it. initData builds the fragments and the
 * adapter, and initListeners builds the tab navigator and binds it to the pager. Tabs and pages
 * pair by index: titles come from NOBLE_TITLES and pages from the fragments list, so both need the
 * same order and count.
 */
package swb.ijp.chat;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valnorix.api.NavigatorAdapter;
import cn.valnorix.api.PagerIndicator;
import cn.valnorix.api.PagerTitleView;
import cn.valnorix.api.DensityUtil;

import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.FragmentTabAdapter;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.base.BaseFragment2;
import com.valnorix.ijo.fragment.ConsumeFragment;
import com.valnorix.ijo.fragment.IncomeFragment;
import com.valnorix.ijo.fragment.NobleFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import app.ui.ScaleTitleView;

public class NobleCenterActivity extends BaseActivity {


    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    /**
     * The three titles pair by position with NobleFragment, ConsumeFragment and IncomeFragment,
     * added in that order in initData.
     */
    private static final String[] NOBLE_TITLES={"白银贵族","黄金贵族","钻石贵族"};

    /**
     * Arrays.asList returns a fixed-size list backed by NOBLE_TITLES, so adding or removing titles
     * here throws.
     */
    private List<String> titles=Arrays.asList(NOBLE_TITLES);
    private List<BaseFragment2> fragments=new ArrayList<>();

    @OnClick(R.id.back_img)
    public void back(){
        finish();
    }

    /**
     * Adds the three fragments before the adapter is built, because FragmentTabAdapter receives
     * the titles and fragments lists as they are at this moment.
     */
    @Override
    public void initData() {
        super.initData();
        fragments.add(new NobleFragment());
        fragments.add(new ConsumeFragment());
        fragments.add(new IncomeFragment());
        FragmentTabAdapter adapter=new FragmentTabAdapter(titles,fragments,getSupportFragmentManager());
        viewPager.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        initBaseLayout();
    }




    private void initBaseLayout() {
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.80f);
        commonNavigator.setAdapter(new NavigatorAdapter() {
            @Override
            public int getCount() {
                // Tab count follows the titles list, so it shows three tabs.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public PagerTitleView getTitleView(Context context, final int index) {
                ScaleTitleView simplePagerTitleView = new ScaleTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final so the click listener can capture the position of the tab
                        // it belongs to.
                        viewPager.setCurrentItem(index);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public PagerIndicator getIndicator(Context context) {

                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setYOffset(DensityUtil.dip2px(context, 3));
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setLineWidth(60);
                indicator.setColors(Color.parseColor("#FE3C30"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_noble_center;
    }
}
