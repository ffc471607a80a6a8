/*
 * Lets the channel goods grid mix full-width rows with one-cell goods tiles by asking the adapter
 * for each position's view type.
 */
package com.cydelix.ui.fragment.mall;

import android.support.v7.widget.GridLayoutManager;

class ChannelGoodsSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final ChannelGoodsListFragment channelGoodsListFragment;

    ChannelGoodsSpanSizeLookup(ChannelGoodsListFragment channelgoodslistfragment) {
        channelGoodsListFragment = channelgoodslistfragment;
    }

    // View type 0 spans the whole row, every other item takes one cell
    @Override
    public int getSpanSize(int i) {
        // The cast requires the fragment's layoutManager to be a GridLayoutManager; with a span
        // count of 2, a type-0 row takes both cells.
        return channelGoodsListFragment.adapter.getItemViewType(i) != 0 ? 1 : ((GridLayoutManager) channelGoodsListFragment.layoutManager).getSpanCount();
    }

}
