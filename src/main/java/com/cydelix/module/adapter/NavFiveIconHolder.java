/*
 * Holds the RelativeLayout whose children are the icon cells that NavFiveIconAdapter sizes and
 * fills by index.
 */
package com.cydelix.module.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.cydelix.ygowpt.R;

/**
 * Navigator Icon Layout Holder
 */
class NavFiveIconHolder extends RecyclerView.ViewHolder {
    RelativeLayout container;

    public NavFiveIconHolder(View itemView) {
        super(itemView);
        container = (RelativeLayout) itemView.findViewById(R.id.id_nav_five_icon_container);
    }
}
