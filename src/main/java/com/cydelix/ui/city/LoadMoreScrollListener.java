/*
 * Pages the shop list of ShopListPresenter: it tracks the last visible position while scrolling
 * and loads the next page once scrolling stops at the end.
 */
package com.cydelix.ui.city;

import android.support.v7.widget.RecyclerView;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final ShopListPresenter presenter;

    LoadMoreScrollListener(ShopListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Load the next page once scrolling stops on the last item
        if (!this.presenter.loadingMore && newState == 0 && this.presenter.totalCount + 1 == this.presenter.shopAdapter.getItemCount() && this.presenter.shopAdapter.getItemCount() > 10) {
            // With 10 shops plus a footer, the adapter holds 11 items, so the load fires when
            // position 10 is the last one visible. More than 10 items are required, and
            // loadingMore blocks a second request until the callback clears it.
            this.presenter.page++;
            this.presenter.loadingMore = true;
            this.presenter.loadShops();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Updated on every scroll so onScrollStateChanged sees the current last visible position.
        this.presenter.totalCount = this.presenter.layoutManager.findLastVisibleItemPosition();
    }
}
