/*
 * Gives span sizes for the two-column grid of the small-image style: a view type 0 row takes the
 * full width and other items sit two per row.
 */
package com.cydelix.ui.platformcity;

import android.support.v7.widget.GridLayoutManager;

class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final SearchMoreResultPage page;

    GridSpanSizeLookup(SearchMoreResultPage searchmoreresultpage) {
        super();
        page = searchmoreresultpage;
    }

    @Override
    public int getSpanSize(int i) {
        // view type 0 spans the whole row
        return page.adapter.getItemViewType(i) != 0 ? 1 : ((GridLayoutManager) page.layoutManager).getSpanCount();
    }
}
