/*
 * Shows two lists in a ViewPager under a sliding tab strip. Page 0 holds LookMeFragment and page 1
 * holds MeLookFragment, with titles in the same order. The search key on the keyboard passes the
 * typed keyword to the fragment on the current page. Switching pages clears the search text. The
 * pager adapter refreshes the fragment list and both fields from instantiateItem, so filtering
 * reaches the instances the FragmentManager actually shows, including ones it restored after
 * recreation.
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
import com.valnorix.ijo.fragment.LookMeFragment;
import com.valnorix.ijo.fragment.MeLookFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看被查看
 */

public class LookAndBeLookActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tab_layout;
    @BindView(R.id.view_page)
    ViewPager view_page;
    @BindView(R.id.edt_search_text)
    EditText edt_search_text;

    /**
     * Index order must match the fragments list: 0 for LookMe and 1 for MeLook.
     */
    private String[] titles=new String[2];
    private ArrayList<Fragment>fragments;
    private LookMeFragment lookMeFragment;
    private MeLookFragment meLookFragment;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //使页面中的edittext获取到焦点，但是键盘并不弹出
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Fragment order fixes page positions, which the search handler relies on when it checks
        // getCurrentItem() for 0 or 1.
        fragments=new ArrayList<>();
        lookMeFragment=new LookMeFragment();
        fragments.add(lookMeFragment);
        meLookFragment=new MeLookFragment();
        fragments.add(meLookFragment);
        titles[0]=getResources().getString(R.string.look_me_text);
        titles[1]=getResources().getString(R.string.me_look_text);

        FragmentAdapter fragmentAdapter =new FragmentAdapter(getSupportFragmentManager(),fragments);
        view_page.setAdapter(fragmentAdapter);
        view_page.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Clears the search box whenever another page is selected; the fragments are not
                // asked to refilter here.
                edt_search_text.getText().clear();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Binds the tab strip to the pager using the two titles filled in above.
        tab_layout.setViewPager(view_page,titles);

        edt_search_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers filtering, and an empty box is
                // ignored.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if(!TextUtils.isEmpty(edt_search_text.getText())){
                        if (view_page.getCurrentItem()==0){
                            lookMeFragment.filterByKeyword(edt_search_text.getText().toString());
                        }else if (view_page.getCurrentItem()==1){
                            meLookFragment.filterByKeyword(edt_search_text.getText().toString());
                        }
                    }
                }
                // Returning false reports the action as not consumed, so default editor handling
                // still runs.
                return false;
            }
        });
    }

    @OnClick(R.id.img_back)
    public void back(){
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lookandbelook;
    }

    private class  FragmentAdapter extends FragmentPagerAdapter{
        private List<Fragment> fragments;
        public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments=fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the FragmentManager has no fragment for
            // the position yet.
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super may return a fragment the FragmentManager already holds, such as one restored
            // after recreation, instead of the one from getItem. Storing it back in the list and
            // fields keeps filterByKeyword aimed at the displayed instance.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            if (fragment instanceof LookMeFragment) {
                lookMeFragment = (LookMeFragment) fragment;
            } else if (fragment instanceof MeLookFragment) {
                meLookFragment = (MeLookFragment) fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
