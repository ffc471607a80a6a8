/*
 * A grid layout manager that always asks RecyclerView for 10 pixels of extra layout space, so
 * items just beyond the visible area are laid out ahead.
 */
package com.cydelix.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 布局时额外预留固定的布局空间
 */
public class ExtraSpaceGridLayoutManager extends GridLayoutManager {
    public ExtraSpaceGridLayoutManager(Context context, int spanCount ) {
        super(context, spanCount);
    }
    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        return 10;
    }
}
