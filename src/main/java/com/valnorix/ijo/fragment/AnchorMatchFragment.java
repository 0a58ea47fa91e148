/*
 * Hosts a two-page swiper with a "match" page and a "grab chat" page, plus a header label for each
 * and a search icon. The page can change by swiping, which goes through the page-change listener,
 * or by tapping a label or its container, which goes through onViewClicked. Both paths restyle the
 * labels, toggle the indicators and record the choice in two places: the static
 * AppConfig.currentTab (1 for match, 2 for grab) and the "is_time_grab_chat" preference (false for
 * match, true for grab). The bound views must exist before setupViews runs.
 */
package com.valnorix.ijo.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valnorix.api.AppConfig;
import cn.valnorix.api.PrefsCache;

import com.valnorix.app.utils.LogUtils;
import com.valnorix.ijo.R;
import com.valnorix.ijo.adapter.NearbyPagerAdapter;
import com.valnorix.ijo.base.BaseFragment2;

import java.util.ArrayList;
import java.util.List;

import swb.ijp.chat.SearchActivity;

public class AnchorMatchFragment extends BaseFragment2 {

    @BindView(R.id.search_img)
    ImageView searchImg;
    @BindView(R.id.tv_match)
    TextView tvMatch;
    @BindView(R.id.tv_grab_chat)
    TextView tvGrabChat;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_match_indicator)
    TextView tvMatchIndicator;
    @BindView(R.id.tv_grab_indicator)
    TextView tvGrabIndicator;

    private NearbyPagerAdapter pagerAdapter;
    /**
     * Order matters: list position becomes the pager index, so index 0 is MatchFragment and index
     * 1 is GrabchatFragment.
     */
    private List<BaseFragment2> fragments;
    private View mView;

    @Override
    protected View createView() {
        // Inflated with no parent. ButterKnife.bind then fills every @BindView field and wires the
        // click handlers, so setupViews and onViewClicked depend on this call having run.
        mView = View.inflate(getActivity(), R.layout.anchor_match_fragment, null);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void setupViews() {
        super.setupViews();

        fragments = new ArrayList<>();
        fragments.add(new MatchFragment());
        fragments.add(new GrabchatFragment());
        // The tab code follows the page index plus one, so page 0 stores 1 and page 1 stores 2,
        // the same as in the listener and click handler below.
        AppConfig.currentTab = 1;
        pagerAdapter = new NearbyPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // The page listener is attached only further down, so selecting page 0 here never reaches
        // onPageSelected, and the first page's header style is applied by hand on the following
        // lines.
        viewPager.setCurrentItem(0);
        this.tvMatchIndicator.setVisibility(View.VISIBLE);
        this.tvMatch.setTextSize(24);
        this.tvMatch.setTextColor(getResources().getColor(R.color.color_c333333));
        this.tvMatch.getPaint().setFakeBoldText(true);
        this.tvGrabChat.setTextColor(getResources().getColor(R.color.color_c999999));
        this.tvGrabChat.getPaint().setFakeBoldText(false);
        this.tvGrabChat.setTextSize(20);

        // Keeps the header and the shared tab state in step when the user swipes rather than taps.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {}

            @Override
            public void onPageSelected(int i) {
                // Any index other than 0 counts as the grab page; with the two-item list that can
                // only be 1.
                if (i == 0) {
                    tvMatchIndicator.setVisibility(View.VISIBLE);
                    tvGrabIndicator.setVisibility(View.GONE);
                    tvMatch.setTextSize(24);
                    tvMatch.setTextColor(getResources().getColor(R.color.color_c333333));
                    tvMatch.getPaint().setFakeBoldText(true);
                    tvGrabChat.setTextColor(getResources().getColor(R.color.color_c999999));
                    tvGrabChat.getPaint().setFakeBoldText(false);
                    tvGrabChat.setTextSize(20);
                    tvMatchIndicator.setVisibility(View.VISIBLE);
                    tvGrabIndicator.setVisibility(View.GONE);
                    AppConfig.currentTab = 1;
                    // Written together with currentTab so the stored flag and the static tab code
                    // always describe the same page after a switch.
                    PrefsCache.getInstance().putBoolean("is_time_grab_chat", false);
                } else {
                    tvMatchIndicator.setVisibility(View.GONE);
                    tvGrabIndicator.setVisibility(View.VISIBLE);
                    tvGrabChat.setTextSize(24);
                    tvGrabChat.setTextColor(getResources().getColor(R.color.color_c333333));
                    tvGrabChat.getPaint().setFakeBoldText(true);
                    tvMatch.setTextColor(getResources().getColor(R.color.color_c999999));
                    tvMatch.getPaint().setFakeBoldText(false);
                    tvMatch.setTextSize(20);
                    AppConfig.currentTab = 2;
                    PrefsCache.getInstance().putBoolean("is_time_grab_chat", true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // Only logs the scroll state (idle, dragging or settling); it changes nothing.
                LogUtils.log("onPageScrollStateChanged()", "i=" + i);
            }
        });
    }

    @Override
    protected void release() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again and the match tab was last active, the flag is forced
        // back to false. If the grab tab (2) was active, the stored value is left as it is.
        if (hidden == false && AppConfig.currentTab == 1) {
            PrefsCache.getInstance().putBoolean("is_time_grab_chat", false);
        }
    }

    /**
     * Both each label and its surrounding container route here, so a tap anywhere in a tab area
     * behaves the same.
     */
    @OnClick({R.id.tv_match, R.id.tv_grab_chat, R.id.search_img, R.id.ll_match, R.id.ll_grab_chat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_match:
            case R.id.tv_match:
                // The styling below repeats onPageSelected. This way the header is still set when
                // the tapped tab is already current and the pager reports no page change.
                viewPager.setCurrentItem(0);
                tvMatch.setTextSize(24);
                tvMatch.setTextColor(getResources().getColor(R.color.color_c333333));
                tvMatch.getPaint().setFakeBoldText(true);
                tvGrabChat.setTextColor(getResources().getColor(R.color.color_c999999));
                tvGrabChat.getPaint().setFakeBoldText(false);
                tvGrabChat.setTextSize(20);
                tvMatchIndicator.setVisibility(View.VISIBLE);
                tvGrabIndicator.setVisibility(View.GONE);
                AppConfig.currentTab = 1;
                PrefsCache.getInstance().putBoolean("is_time_grab_chat", false);
                break;
            case R.id.ll_grab_chat:
            case R.id.tv_grab_chat:
                viewPager.setCurrentItem(1);
                tvGrabChat.setTextSize(24);
                tvGrabChat.setTextColor(getResources().getColor(R.color.color_c333333));
                tvGrabChat.getPaint().setFakeBoldText(true);
                tvMatch.setTextColor(getResources().getColor(R.color.color_c999999));
                tvMatch.getPaint().setFakeBoldText(false);
                tvMatch.setTextSize(20);
                tvMatchIndicator.setVisibility(View.GONE);
                tvGrabIndicator.setVisibility(View.VISIBLE);
                AppConfig.currentTab = 2;
                PrefsCache.getInstance().putBoolean("is_time_grab_chat", true);
                break;
            case R.id.search_img:
                // Opens search on top of this screen; the tab state is not touched.
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
        }
    }
}
