/*
 * Holds the one ImageView of a single-icon row; it is found by id when the holder is created and
 * resized by NavSingleIconAdapter on each bind.
 */
package com.cydelix.module.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.cydelix.ygowpt.R;

/**
 * Navigator Single Icon Layout Holder
 */
class NavSingleIconHolder extends RecyclerView.ViewHolder {
    ImageView icon;

    public NavSingleIconHolder(View itemView) {
        super(itemView);
        icon = (ImageView) itemView.findViewById(R.id.id_nav_single_icon);
    }
}
