/*
 * Holds the banner's InfiniteIndicatorLayout and sizes it to full width and a height of two fifths
 * of the screen width.
 */
package com.cydelix.module.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cydelix.ui.widget.ads.InfiniteIndicatorLayout;
import com.cydelix.utils.NetworkUtils;
import com.cydelix.ygowpt.R;

/**
 * Headline Layout Holder
 *
 */
public class HeadlineHolder extends RecyclerView.ViewHolder {
    public InfiniteIndicatorLayout indicatorLayout;

    public HeadlineHolder(View itemView) {
        super(itemView);

        this.indicatorLayout = (InfiniteIndicatorLayout) itemView.findViewById(R.id.indicator_default_circle);
        int width = (int) (NetworkUtils.getScreenWidth());
        // Integer math divides before it multiplies: a 1080-pixel screen gives 1080 / 5 * 2 = 432,
        // and 1083 also gives 432 because the remainder is dropped.
        int height = width / 5 * 2;
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        indicatorLayout.setLayoutParams(lp);

    }
}
