package com.cydelix.ui.adapter;

import android.support.v7.widget.GridLayoutManager;

/**
 * Decides each item's column span from its view type.
 */
class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final MultiTypeAdapter owner;

    final GridLayoutManager manager;

    GridSpanSizeLookup(MultiTypeAdapter owner, GridLayoutManager manager) {
        this.owner = owner;
        this.manager = manager;
    }

    // view type 18 takes a single span, every other type fills the whole row
    @Override
    public int getSpanSize(int position) {
        int itemViewType = owner.getItemViewType(position);
        // With a span count of 2, type 18 items sit two per row, and every other type takes a full
        // row.
        return itemViewType != 18 ? manager.getSpanCount() : 1;
    }
}
