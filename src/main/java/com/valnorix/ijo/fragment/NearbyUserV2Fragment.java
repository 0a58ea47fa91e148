/*
 * Hosts five swipeable pages under a horizontal tab strip: two NearbyUserV2MultFragment pages
 * followed by three NearbyClassFragment pages, handed to a NearbyPagerAdapter in that order. Tab
 * clicks and page swipes both lead into selectTab, which configures the page at that index,
 * refreshes it where needed and records a label in AppContext.currentLabel. The tab adapter and
 * the pager both start at index 2. The tab list order must match fragmentList, because the two
 * share positions.
 */
package com.valnorix.ijo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valnorix.api.BaseQuickAdapter;

import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.CommentAdapter;
import com.valnorix.ijo.adapter.NearbyPagerAdapter;
import com.valnorix.ijo.base.BaseFragment2;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.main.AppContext;
import swb.ijp.chat.SearchActivity;

public class NearbyUserV2Fragment extends BaseFragment2{
    private View rootView;
    @BindView(R.id.rct_nearby_title)
    RecyclerView rct_nearby_title;
    @BindView(R.id.view_page)
    ViewPager viewPager;

    /**
     * An index in this list is both the page index and the tab index, and selectTab hard-codes
     * indexes 0 to 4 against it.
     */
    private List<BaseFragment2> fragmentList;
    private NearbyPagerAdapter pagerAdapter;
    private CommentAdapter tabAdapter;

    private NearbyUserV2MultFragment followFragment;
    private NearbyUserV2MultFragment talkedFragment;

    private NearbyClassFragment recommendFragment;
    private NearbyClassFragment hotFragment;
    private NearbyClassFragment newestFragment;

    /**
     * Set on the first selection of page 3 or 4 and never cleared here, so selectTab refreshes
     * each of those pages only once.
     */
    private boolean hotLoaded;
    private boolean newestLoaded;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createView() {
        rootView = View.inflate(getActivity(), R.layout.nearby_user_v2_fragment,null);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
    @Override
    protected void onLazyLoad() {

    }

    @Override
    public void initView() {
        super.initView();
        followFragment = new NearbyUserV2MultFragment();
        talkedFragment = new NearbyUserV2MultFragment();

        recommendFragment = new NearbyClassFragment();
        hotFragment = new NearbyClassFragment();
        newestFragment = new NearbyClassFragment();

        // Order matters: indexes 0 and 1 are the MultFragment pages and 2 to 4 the ClassFragment
        // pages, matching the label order below and the branches in selectTab.
        fragmentList = new ArrayList<>();

        fragmentList.add(followFragment);
        fragmentList.add(talkedFragment);

        fragmentList.add(recommendFragment);
        fragmentList.add(hotFragment);
        fragmentList.add(newestFragment);

        List<String> list = new ArrayList<>();

        // Five labels, one per page, in the same order as fragmentList.
        list.add("\u5173\u6ce8");
        list.add("\u804a\u8fc7");
        list.add("\u63a8\u8350");
        list.add("\u70ed\u95e8");
        list.add("\u65b0\u4eba\u699c");
        tabAdapter = new CommentAdapter();
        tabAdapter.setSelectedStyle(1);
        tabAdapter.setNewData(list);
        // Tab 2 starts highlighted to match viewPager.setCurrentItem(2) below.
        tabAdapter.setSelectedPosition(2);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rct_nearby_title.setLayoutManager(manager);
        rct_nearby_title.setAdapter(tabAdapter);

        tabAdapter.setOnItemClickListener((adapter, view, position) -> {
            NearbyUserV2Fragment.this.onTabItemClick(adapter,view,position);

        });
        //viewPager
        pagerAdapter = new NearbyPagerAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(pagerAdapter);
        // Called before the page listener is added, so the starting page 2 does not pass through
        // selectTab, and the recommend page is not refreshed by this call.
        viewPager.setCurrentItem(2);
        // With five pages, a limit of 6 keeps every created page attached while off-screen, so
        // each keeps its loaded data and the one-time refresh of pages 3 and 4 stays meaningful.
        viewPager.setOffscreenPageLimit(6);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step with swipes; tab clicks set it themselves in
                // onTabItemClick.
                tabAdapter.setSelectedPosition(position);
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }
        });
    }

    private void onTabItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The title index set here for pages 0 and 1 is set again inside selectTab below.
        if (position == 0){
            followFragment.setTitleIndex(position);
        }
        if (position == 1){
            talkedFragment.setTitleIndex(position);
        }
        tabAdapter.setSelectedPosition(position);
        // When the page actually changes, this also fires onPageSelected, which runs selectTab for
        // the same position in addition to the explicit call that follows.
        viewPager.setCurrentItem(position);
        selectTab(position);
    }

    @OnClick(R.id.ll_home_search)
    public void searchOnClick() {
        startActivity(new Intent(getActivity(), SearchActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Every branch sets the page's request id to "0" and marks it refreshing. Page 2 calls refresh
     * on every selection, pages 3 and 4 only on their first, and pages 0 and 1 not at all here.
     * Example: selecting 3, then 4, then 3 refreshes the hot page once and the newest page once,
     * with no refresh on the return to 3.
     */
    public void selectTab(int position) {
        if (position == 0) {
            followFragment.setTitleIndex(position);
            followFragment.setRequestId("0");
            followFragment.setRefreshing(true);
            // Brings the first tab back into view in the strip when the first page is selected.
            rct_nearby_title.scrollToPosition(0);
            AppContext.currentLabel = "FollowLabel";
        }
        if (position ==1){
            talkedFragment.setTitleIndex(position);
            talkedFragment.setRefreshing(true);
            talkedFragment.setRequestId("0");
            AppContext.currentLabel = "TalkedLabel";
        }
        if (position == 2) {
            recommendFragment.setRefreshType(position);
            recommendFragment.setRefreshing(true);
            recommendFragment.setRequestId("0");
            recommendFragment.refresh();
            AppContext.currentLabel = "NearbyLabel";
        }
        if (position == 3) {
            hotFragment.setRefreshType(position);
            hotFragment.setRefreshing(true);
            hotFragment.setRequestId("0");
            // only the first visit triggers a refresh
            if (!hotLoaded) {
                hotFragment.refresh();
            }
            hotLoaded = true;
            AppContext.currentLabel = "HotLabel";
        }
        if (position == 4) {
            newestFragment.setRefreshType(position);
            newestFragment.setRefreshing(true);
            newestFragment.setRequestId("0");
            if (!newestLoaded) {
                newestFragment.refresh();
            }
            newestLoaded = true;
            rct_nearby_title.scrollToPosition(5);
            AppContext.currentLabel = "NewestLabel";
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // reset the support library's child fragment manager so it is recreated on the next attach
        try {
            // Reaches the private field by name; if the support library in use lacks this field or
            // denies access, detach fails with a RuntimeException wrapping the cause.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

}
