/*
 * Hosts account detail pages in a ViewPager linked to a sliding tab bar. initListeners adds a
 * single ConsumeFragment, gives the pager an adapter backed by the fragments list, and passes
 * tabTitles to the tab bar. The back image closes the screen.
 */
package swb.ijp.chat;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.base.BaseFragment2;
import com.valnorix.ijo.fragment.ConsumeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户明细
 */
public class AccountDetailsActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tab_layout;

    /**
     * Pages shown by the pager; getCount returns the list's size, so with one fragment the adapter
     * reports 1.
     */
    private List<BaseFragment2> fragments = new ArrayList<>();

    /**
     * Titles for the income and consumption pages; the adapter reads its titles from tabTitles.
     */
    private static final String[] pageTitles = new String[]{"收益明细", "消费明细"};
    private String[] tabTitles = new String[1];


    @OnClick(R.id.back_img)
    public void back() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_details_new_layout;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // tabTitles has one slot, filled from a string resource, which matches the single
        // fragment.
        tabTitles[0] = getResources().getString(R.string.consumption_details_text);
        fragments.add(new ConsumeFragment());
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });
        // The tab bar takes its titles from this array, not from the adapter's getPageTitle.
        tab_layout.setViewPager(viewPager, tabTitles);
    }

}
