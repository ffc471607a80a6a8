/*
 * Pages the channel goods list: onScrolled saves the last visible position from rightLayoutManager
 * into channelIndex, and an idle scroll state resting on the last adapter row with more than 10
 * rows loaded bumps pageIndex, sets loadingFlag and calls loadChannelGoods.
 */
package com.cydelix.ui.fragment.mall;

import android.support.v7.widget.RecyclerView;

class ChannelListScrollListener extends RecyclerView.OnScrollListener {
    final ChannelListFragment channelListFragment;

    ChannelListScrollListener(ChannelListFragment channellistfragment) {
        channelListFragment = channellistfragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerview, int i) {
        super.onScrollStateChanged(recyclerview, i);
        // Scrolling stopped on the last item: request the next page
        if (!channelListFragment.loadingFlag && i == 0 && channelListFragment.channelIndex + 1 == channelListFragment.goodsAdapter.getItemCount()
                && channelListFragment.goodsAdapter.getItems().size() > 10) {
            channelListFragment.pageIndex++;
            // loadingFlag blocks further requests until ChannelListPageCallback clears it, and
            // stays set once a short page arrives.
            channelListFragment.loadingFlag = true;
            channelListFragment.loadChannelGoods();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerview, int i, int j) {
        super.onScrolled(recyclerview, i, j);
        channelListFragment.channelIndex = channelListFragment.rightLayoutManager.findLastVisibleItemPosition();
    }
}
