/*
 * Shows three tabs for friends, follows and fans in a swipeable pager under one search box.
 * Pressing the keyboard's search key passes non-empty text to the current tab's fragment through
 * filterFans, and switching tabs clears the box. initListeners first sets the fragment fields to
 * new instances. FriendsPagerAdapter then replaces them with the instances the pager actually
 * shows, so searches reach the attached fragments.
 */
package swb.ijp.chat;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.fragment.MineFriendFragment;
import com.valnorix.ijo.fragment.MyFansFragment;
import com.valnorix.ijo.fragment.MyFollowFragment;

import java.util.ArrayList;
import java.util.List;

public class MyFriendActivity extends BaseActivity {

    private MineFriendFragment friendFragment;
    private MyFollowFragment followFragment;
    private MyFansFragment fansFragment;

    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.edt_search_text)
    EditText edt_search_text;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tab_layout;
    @BindView(R.id.view_page)
    ViewPager view_page;

    /**
     * Titles by position; their order must match the order of fragments, since the tab layout
     * pairs them by index.
     */
    private String[] tabTitles = new String[3];
    private ArrayList<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens, even though the search box could
        // take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }


    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void initListeners() {
        super.initListeners();
        fragments = new ArrayList<>();
        friendFragment = new MineFriendFragment();
        fragments.add(friendFragment);
        followFragment = new MyFollowFragment();
        fragments.add(followFragment);
        fansFragment = new MyFansFragment();
        fragments.add(fansFragment);
        tabTitles[0] = getResources().getString(R.string.friend_text);
        tabTitles[1] = getResources().getString(R.string.follow_text);
        tabTitles[2] = getResources().getString(R.string.fans_text);
        FriendsPagerAdapter adapter = new FriendsPagerAdapter(getSupportFragmentManager(), fragments);
        view_page.setAdapter(adapter);
        view_page.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Clears the box on every page change so text typed for one tab doesn't stay on
                // another; the newly shown tab is not re-filtered here.
                edt_search_text.getText().clear();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Titles and adapter both order tabs as friends, follows, fans, and the index checks in
        // the search listener rely on that order.
        tab_layout.setViewPager(view_page, tabTitles);
        edt_search_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Empty text is ignored; returning false leaves the action unconsumed so default
                // handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(edt_search_text.getText())) {
                    if (view_page.getCurrentItem() == 0) {
                        friendFragment.filterFans(edt_search_text.getText().toString());
                    } else if (view_page.getCurrentItem() == 1) {
                        followFragment.filterFans(edt_search_text.getText().toString());
                    } else if (view_page.getCurrentItem() == 2) {
                        fansFragment.filterFans(edt_search_text.getText().toString());
                    }
                }
                return false;
            }
        });
    }


    @OnClick(R.id.img_back)
    public void back() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_friend_activity;
    }

    /**
     * Fragment pager serving the three fragments from the list it is given, in that list's order.
     */
    private class FriendsPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragmentList;

        public FriendsPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragmentList = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter reuses a fragment already registered with the FragmentManager,
            // for example after the activity is recreated, instead of calling getItem. Storing the
            // returned instance keeps friendFragment, followFragment and fansFragment pointing at
            // the fragments actually on screen.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Positions 0 to 2 match the order the fragments were added; a cast would fail if that
            // order changed.
            if (position == 0) {
                friendFragment = (MineFriendFragment) fragment;
            } else if (position == 1) {
                followFragment = (MyFollowFragment) fragment;
            } else if (position == 2) {
                fansFragment = (MyFansFragment) fragment;
            }
            return fragment;
        }
    }


}
