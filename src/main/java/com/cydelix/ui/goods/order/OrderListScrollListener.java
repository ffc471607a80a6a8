package com.cydelix.ui.goods.order;

import android.support.v7.widget.RecyclerView;

/**
 * Loads the next page when the last row becomes visible.
 */
class OrderListScrollListener extends RecyclerView.OnScrollListener
{
    final OrderListFragment fragment;

    OrderListScrollListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        fragment.lastVisiblePosition = fragment.layoutManager.findLastVisibleItemPosition();
        // If we are so close to end position
        // We'll load more items for next page
        // if we're not loading more right now.
        if (!fragment.loadingMore &&
                fragment.lastVisiblePosition + 1 == fragment.adapter.getItemCount() && fragment.adapter.getItemCount() % 10 > 0) {
            fragment.page++;
            fragment.loadingMore = true;
            fragment.loadOrders();
        }
    }
}
