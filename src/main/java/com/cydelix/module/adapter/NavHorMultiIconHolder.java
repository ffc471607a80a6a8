/*
 * Holds the RelativeLayout whose children NavHorMultiIconAdapter shows, sizes and fills by index,
 * hiding those that have no cell.
 */
package com.cydelix.module.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.cydelix.ygowpt.R;

/**
 * Horizontal Multiple Icon Layout Holder
 */
class NavHorMultiIconHolder extends RecyclerView.ViewHolder {
    RelativeLayout container;

    public NavHorMultiIconHolder(View itemView) {
        super(itemView);
        container = (RelativeLayout) itemView.findViewById(R.id.ll_itav_nav);
    }
}
