/*
 * Gives each grid cell its column span for the two-column layout set in onTypeImageLittleClick:
 * adapter view type 0 spans every column, and any other type spans one.
 */
package com.cydelix.ui.pay;

import android.support.v7.widget.GridLayoutManager;

class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final GoodSearchFragment owner;

    GridSpanSizeLookup(GoodSearchFragment goodSearchFragment) {
        this.owner = goodSearchFragment;
    }

    @Override
    public int getSpanSize(int i) {
        return this.owner.adapter.getItemViewType(i) == 0 ? ((GridLayoutManager) this.owner.layoutManager).getSpanCount() : 1;
    }
}
