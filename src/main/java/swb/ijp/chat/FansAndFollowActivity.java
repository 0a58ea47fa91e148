/*
 * Screen showing two tabs, each backed by a fragment in a ViewPager: MyFollowFragment first,
 * MyFansFragment second. initListeners reads the starting tab from the "data_type" intent extra
 * and sets the title to the stored nickname. It then builds the pager and tabs, gives each tab a
 * custom label view and selects the requested tab. The selected label uses 16sp and color_5F5F63,
 * unselected labels 14sp and color_BDC4CE. This styling is applied both at setup and on every
 * selection change.
 */
package swb.ijp.chat;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valnorix.api.UserPrefs;

import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.base.BaseFragment2;
import com.valnorix.ijo.fragment.MyFansFragment;
import com.valnorix.ijo.fragment.MyFollowFragment;
import com.valnorix.app.utils.TabLayoutUtils;

import java.util.ArrayList;
import java.util.List;

public class FansAndFollowActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Index order matches the fragments list: index 0 pairs with MyFollowFragment and index 1 with
     * MyFansFragment.
     */
    private static final String[] titles = {"关注", "粉丝"};
    private List<BaseFragment2> fragments = new ArrayList<>();
    /**
     * Index of the tab to open, held as text. initListeners overwrites it from the intent extra
     * and parses it, so the extra must be "0" or "1" for the parse and the tab lookup to succeed.
     */
    String dataType = "0";

    @Override
    public void initData() {
        super.initData();
    }

    @OnClick({R.id.iv_back})
    public void backClick() {
        finish();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        dataType = getIntent().getStringExtra("data_type");
        // An empty string is the fallback when no nickname is stored.
        String nickName = UserPrefs.getInstance().getString("nickName", "");
        tv_title.setText(nickName);

        fragments.add(new MyFollowFragment());
        fragments.add(new MyFansFragment());
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int i) {
                return titles[i];
            }
        });

        tab_layout.addTab(tab_layout.newTab());
        tab_layout.addTab(tab_layout.newTab());
        // setupWithViewPager fills the tabs from the adapter's pages, so the custom label views
        // are applied in the loop below, to the tabs that exist after this call.
        tab_layout.setupWithViewPager(viewPager);
        // These callbacks find the label inside the tab's custom view, so they rely on the loop
        // below having set item_tab_layout on every tab.
        tab_layout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tab_text).setSelected(true);
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setTextColor(getResources().getColor(com.common.sns.R.color.color_5F5F63));
                textView.invalidate();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tab_text).setSelected(false);
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setTextColor(getResources().getColor(R.color.color_BDC4CE));
                textView.invalidate();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Posted so the margins are applied after the tab strip has been laid out; 45 and 45 are
        // passed to TabLayoutUtils as given.
        tab_layout.post(new Runnable() {
            @Override
            public void run() {
                TabLayoutUtils.setTabMargins(tab_layout, 45, 45);
            }
        });


        // Example with data_type "1": tab 0 gets 14sp and color_BDC4CE, and tab 1 gets 16sp and
        // color_5F5F63.
        for (int j = 0; j < titles.length; j++) {
            TabLayout.Tab tab = tab_layout.getTabAt(j);
            tab.setCustomView(R.layout.item_tab_layout);
            tab.setTag(j);
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            textView.setText(titles[j]);

            if (j == Integer.parseInt(dataType)) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setTextColor(getResources().getColor(com.common.sns.R.color.color_5F5F63));
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setTextColor(getResources().getColor(R.color.color_BDC4CE));
            }
        }
        // Tab selection and pager position use the same parsed index, so the two start in step.
        tab_layout.getTabAt(Integer.parseInt(dataType)).select();
        viewPager.setCurrentItem(Integer.parseInt(dataType));
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_fans_and_follow;
    }

}
