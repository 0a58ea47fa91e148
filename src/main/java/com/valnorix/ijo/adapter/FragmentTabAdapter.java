/*
 * Serves a fixed set of fragments to a view pager, with one title per page, using the two lists
 * exactly as passed in.
 */
package com.valnorix.ijo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valnorix.ijo.base.BaseFragment2;

import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {
    private List<BaseFragment2> fragments;
    /**
     * Read at the same positions as fragments. The page count comes from fragments alone, so
     * titles needs at least as many entries as fragments.
     */
    private List<String> titles;

    public FragmentTabAdapter(List<String> titles, List<BaseFragment2> fragments, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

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
        return titles.get(position);
    }
}
