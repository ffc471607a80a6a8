package com.cydelix.ui.goods.wishlist;

import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page once scrolling stops on the last row and more than 10 rows are shown. For
 * example, with 11 rows (10 goods plus the footer) and the last visible position 10, 10 + 1 equals
 * 11, so page 2 is requested.
 */
class WishlistScrollListener extends RecyclerView.OnScrollListener {
    final WishlistFragment fragment;

    WishlistScrollListener(WishlistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (!fragment.loadingMore && newState == RecyclerView.SCROLL_STATE_IDLE && fragment.lastVisiblePosition + 1 == fragment.adapter.getItemCount() &&
                fragment.adapter.getItems().size() > 10) {
            fragment.page++;
            fragment.loadingMore = true;
            fragment.loadData();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Records the last visible position on each scroll for the idle check above.
        fragment.lastVisiblePosition = fragment.layoutManager.findLastVisibleItemPosition();
    }
}
