/*
 * Hosts two pages, a moments feed and a short-video list, in a ViewPager under a horizontal title
 * strip. It keeps the strip, the pager and the add-moment button in step. initViews builds all of
 * them: a title tap moves the pager, and a page change updates the selected title, the button's
 * visibility and the shared AppContext.dynamicLabel. The add button opens AddMomentActivity.
 */
package com.valnorix.ijo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.UserPrefs;

import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.CommentAdapter;
import com.valnorix.ijo.adapter.NearbyPagerAdapter;
import com.valnorix.ijo.base.BaseFragment2;
import com.valnorix.app.utils.PermissionRequester;

import java.util.ArrayList;
import java.util.List;

import app.main.AppContext;
import swb.ijp.chat.AddMomentActivity;

/**
 * 娱乐 界面  动态  视频
 */

public class EntertainmentFragment extends BaseFragment2 {

    @BindView(R.id.rct_nearby_title)
    RecyclerView rct_nearby_title;
    @BindView(R.id.img_add_moment)
    ImageView img_add_moment;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private CommentAdapter titleAdapter;
    private List<BaseFragment2> pageFragments;

    private MomentsFragment dynamicFragment;
    private VideoNewFragment videoFragment;

    private String userType;

    private PermissionRequester permissionHelper;
    private NearbyPagerAdapter pagerAdapter;

    private View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionHelper = new PermissionRequester(getActivity());
    }

    @Override
    protected View createContentView() {
        rootView = View.inflate(getActivity(), R.layout.entertainment_fragment, null);
        return rootView;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void initViews() {
        super.initViews();
        userType = UserPrefs.getInstance().getString("userType", "");
        //创建Fragment
        dynamicFragment = new MomentsFragment();
        videoFragment = new VideoNewFragment();
        //管理Fragment的集合
        pageFragments = new ArrayList<>();
        pageFragments.add(dynamicFragment);
        pageFragments.add(videoFragment);

        //初始化标题栏
        List<String> titles = new ArrayList<>();
        titles.add("动态");
        titles.add("短视频");

        // A third title and its page, the party rooms, are added only when the cached game_live_show
        // flag is "1" (default "0").
        if ("1".equals(PrefsCache.getInstance().getString("game_live_show", "0"))) {
            titles.add("直播");
            pageFragments.add(new PartyFragment());
        }

        titleAdapter = new CommentAdapter();
        titleAdapter.setSelectedStyle(2);
        titleAdapter.setNewData(titles);
        // Selection is set by hand here and in both listeners, because the title adapter does not
        // follow the pager on its own.
        titleAdapter.setSelectedPosition(0);
        img_add_moment.setVisibility(View.VISIBLE);

        LinearLayoutManager manager1 = new LinearLayoutManager(getActivity());
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rct_nearby_title.setLayoutManager(manager1);
        rct_nearby_title.setAdapter(titleAdapter);
        // Forwards to onTitleSelected, which moves the pager; the onPageSelected that follows then
        // selects the same title again.
        titleAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> onTitleSelected(baseQuickAdapter, view, i));

        //初始化ViewPager
        pagerAdapter = new NearbyPagerAdapter(getChildFragmentManager(), pageFragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // A limit of 3 covers every page, so neither page is destroyed when the other is shown.
        viewPager.setOffscreenPageLimit(3);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the title strip in step when the user swipes instead of tapping.
                titleAdapter.setSelectedPosition(position);

                // Each branch records the visible tab in the static AppContext.dynamicLabel and
                // shows the add button only on the moments page at position 0.
                if (position == 1) {
                    titleAdapter.setSelectedStyle(2);
                    img_add_moment.setVisibility(View.GONE);
                    AppContext.dynamicLabel = "VideoLabel";
                } else if (position == 2) {
                    titleAdapter.setSelectedStyle(2);
                    img_add_moment.setVisibility(View.GONE);
                    AppContext.dynamicLabel = "LiveLabel";
                } else if (position == 0) {
                    titleAdapter.setSelectedStyle(2);
                    img_add_moment.setVisibility(View.VISIBLE);
                    AppContext.dynamicLabel = "DynamicLabel";
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) { }
        });
    }

    /**
     * Title index i is used directly as the page index, so titles and pages must stay in the same
     * order.
     */
    private void onTitleSelected(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        titleAdapter.setSelectedPosition(i);
        viewPager.setCurrentItem(i);
    }

    @OnClick({R.id.img_add_moment})
    public void onAddMoment() {
        startActivity(new Intent(getActivity(), AddMomentActivity.class));
    }

}
