/*
 * Holds the NavFourLinesIconView, found by id once when the holder is created;
 * NavFourLinesIconAdapter feeds it an object list on each bind.
 */
package com.cydelix.module.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydelix.ui.widget.navicon.NavFourLinesIconView;
import com.cydelix.ygowpt.R;

/**
 * Navigator Four Lines Icon Layout Holder
 */
class NavFourLinesIconHolder extends RecyclerView.ViewHolder {
    public NavFourLinesIconView iconView;

    public NavFourLinesIconHolder(View itemView) {
        super(itemView);
        this.iconView = (NavFourLinesIconView) itemView.findViewById(R.id.id_nav_icon_view);
    }
}
