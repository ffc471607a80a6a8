/*
 * Feeds a ViewPager from a list of fragments held by reference: setFragments swaps the list and
 * asks the pager to redraw, and getCount and getItem read it by position.
 */
package com.cydelix.ui.adapter.platform;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over the flag screen's tab fragments, one page per tab.
 */
public class FlagPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();

    public FlagPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Shows the given fragments as the pages and redraws the pager.
     */
    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list passed to setFragments shows as no pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
