/*
 * Serves a fixed array of fragments to a ViewPager, one page per element.
 */
package com.cydelix.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class FragmentArrayAdapter extends FragmentPagerAdapter {
    private Fragment[] fragments;

    @Override
    public CharSequence getPageTitle(int position) {
        return super.getPageTitle(position);
    }

    public FragmentArrayAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        this.fragments = fragments;

    }

    @Override
    public int getCount() {
        // A null array gives zero pages instead of a NullPointerException.
        return fragments == null ? 0 : fragments.length;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so it
        // rebuilds them all.
        return POSITION_NONE;
    }
}
