package com.valnorix.ijo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valnorix.ijo.base.BaseFragment2;

import java.util.List;

/**
 * One fragment a page, for the tabs of the nearby, entertainment and match pages.
 */
public class NearbyPagerAdapter extends FragmentPagerAdapter {

    private final List<BaseFragment2> fragments;

    public NearbyPagerAdapter(FragmentManager fm, List<BaseFragment2> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
