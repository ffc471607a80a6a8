/*
 * Pages the goods list: onScrolled stores the last visible position in totalCount, and when
 * scrolling goes idle on the final adapter row with more than 10 rows loaded it bumps page, sets
 * loading and calls requestGoodsList.
 */
package com.cydelix.ui.fragment.mall;

import android.support.v7.widget.RecyclerView;

class GoodsListScrollListener extends RecyclerView.OnScrollListener {
    final GoodsListFragment goodsListFragment;

    GoodsListScrollListener(GoodsListFragment goodslistfragment) {
        goodsListFragment = goodslistfragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerview, int i) {
        super.onScrollStateChanged(recyclerview, i);
        // Scrolling stopped on the last item: request the next page
        if (!goodsListFragment.loading
                && i == 0
                && goodsListFragment.totalCount + 1 == goodsListFragment.adapter.getItemCount()
                && goodsListFragment.adapter.getItems().size() > 10) {
            // loading set before the request blocks repeat idle events until GoodsListDataCallback
            // clears it, or keeps them blocked after the last page.
            goodsListFragment.page++;
            goodsListFragment.loading = true;
            goodsListFragment.requestGoodsList();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerview, int i, int j) {
        super.onScrolled(recyclerview, i, j);
        goodsListFragment.totalCount = goodsListFragment.layoutManager.findLastVisibleItemPosition();
    }

}
