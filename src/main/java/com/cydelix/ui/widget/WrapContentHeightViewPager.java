/*
 * Measures every page with an unbounded height and uses the tallest as the pager's own height,
 * unless the parent fixed the height. It does this by measuring twice: once to create the pages,
 * then again with an exact height.
 */
package com.cydelix.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager that, unless its height is fixed, is as tall as its tallest page, so it can sit in a
 * wrap_content parent.
 */
public class WrapContentHeightViewPager extends ViewPager {

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An EXACTLY height is used as given; only wrap_content and unspecified heights are
        // computed.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // The pager adds its page views while it measures, so it measures once before the
            // pages can be asked for their heights.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // An unbounded height lets each page report its natural height, not one squeezed
                // by the pager.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            height += getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                // Worked example: tallest page 300 px plus 20 px padding gives 320; with an
                // AT_MOST limit of 250 the pager takes 250.
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            // The computed height is passed on as EXACTLY, so the final measure lays the pages out
            // at that size.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
