/*
 * Contract for a ViewPager page indicator that also listens to page changes, binding to a pager,
 * selecting items and forwarding page events.
 */
package com.cydelix.ui.widget;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void notifyDataSetChanged();

    public enum IndicatorType {
        DEFAULT, ANIM_LINE, ANIM_CIRCLE
    }
}
