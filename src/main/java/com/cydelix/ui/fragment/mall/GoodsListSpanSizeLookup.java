package com.cydelix.ui.fragment.mall;

import android.support.v7.widget.GridLayoutManager;

class GoodsListSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final GoodsListFragment goodsListFragment;

    GoodsListSpanSizeLookup(GoodsListFragment goodslistfragment) {
        goodsListFragment = goodslistfragment;
    }

    // View type 0 spans the whole row, every other item takes one cell
    @Override
    public int getSpanSize(int i) {
        return goodsListFragment.adapter.getItemViewType(i) != 0 ? 1 : ((GridLayoutManager) goodsListFragment.layoutManager).getSpanCount();
    }

}
