/*
 * Drives load-more for the favourite-shop list. onScrolled records the last visible position, and
 * onScrollStateChanged uses it to request the next page once scrolling stops on the last row.
 */
package com.cydelix.ui.shop;

import android.support.v7.widget.RecyclerView;

class ShopCollectScrollListener extends RecyclerView.OnScrollListener {
    final ShopCollectPage page;

    ShopCollectScrollListener(ShopCollectPage page) {
        this.page = page;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // load the next page once scrolling stops on the last item and more than one page is shown
        if (!page.loadingMore && newState == RecyclerView.SCROLL_STATE_IDLE
                && (page.lastVisiblePosition + 1) == page.adapter.getItemCount()) {
            // More than 10 entries means at least one full page plus its footer, such as 11. A
            // first page of 7 rows never triggers a load.
            if (page.adapter.getItems().size() > 10) {
                page.page++;
                // Set before the request so repeated idle events can't request the same page
                // twice. The callback or a failure clears it again.
                page.loadingMore = true;
                page.loadCollectList();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // When nothing is shown this is -1, so the end check compares 0 with the item count.
        page.lastVisiblePosition = page.layoutManager.findLastVisibleItemPosition();
    }
}
