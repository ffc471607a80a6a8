/*
 * Changes only measurement: a wrap_content or unspecified height is replaced by a very large
 * AT_MOST size so ListView measures every row, while an EXACTLY height passes through unchanged.
 */
package com.cydelix.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that grows to the height of all its rows when its height is not fixed (wrap_content),
 * so it can sit inside a scrolling parent; with a fixed or weighted height it is a plain list.
 */
public class AutoListView extends ListView {

    public AutoListView(Context context) {
        super(context);
    }

    public AutoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // MAX_VALUE >> 2 fits the 30 size bits of a MeasureSpec; with AT_MOST, ListView sums
            // all its rows up to that bound.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
