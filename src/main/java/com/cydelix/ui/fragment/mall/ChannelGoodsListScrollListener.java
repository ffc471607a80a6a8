/*
 * Drives infinite scrolling for the channel goods grid: onScrolled records the last visible
 * position, and when scrolling settles on the final adapter row it bumps pageIndex, marks loading
 * and asks the fragment for the next page, whose callback later clears loading or rolls the page
 * back.
 */
package com.cydelix.ui.fragment.mall;

import android.support.v7.widget.RecyclerView;

class ChannelGoodsListScrollListener extends RecyclerView.OnScrollListener {
    final ChannelGoodsListFragment channelGoodsListFragment;

    ChannelGoodsListScrollListener(ChannelGoodsListFragment channelgoodslistfragment) {
        channelGoodsListFragment = channelgoodslistfragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerview, int i) {
        super.onScrollStateChanged(recyclerview, i);
        // Scrolling stopped on the last item: request the next page
        if (!channelGoodsListFragment.loading && i == 0 && channelGoodsListFragment.lastVisibleItem + 1 == channelGoodsListFragment.adapter.getItemCount()
                && channelGoodsListFragment.adapter.getItems().size() > 10) {
            // State 0 is RecyclerView's idle state; setting loading before the request stops later
            // idle events from firing a second request for the same page.
            channelGoodsListFragment.pageIndex++;
            channelGoodsListFragment.loading = true;
            channelGoodsListFragment.loadNextGoodsPage();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerview, int i, int j) {
        super.onScrolled(recyclerview, i, j);

        // Runs on every scroll step, so lastVisibleItem is current by the time the idle state
        // arrives.
        channelGoodsListFragment.lastVisibleItem = channelGoodsListFragment.layoutManager.findLastVisibleItemPosition();
    }

}
