/*
 * Triggers the next page when scrolling stops at the last row: onScrolled records the last visible
 * position, and onScrollStateChanged checks it.
 */
package com.cydelix.ui.base;

import android.support.v7.widget.RecyclerView;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final CommonListPage page;

    LoadMoreScrollListener(CommonListPage commonListPage) {
        this.page = commonListPage;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // State 0 is the idle scroll state; the size check needs more than one page of rows, e.g.
        // six articles plus their footer make 7 > 6.
        if (!this.page.loadingMore && newState == 0 && this.page.lastVisibleItem + 1 == this.page.adapter.getItemCount()
                && this.page.adapter.getItems().size() > this.page.pageSize) {
            this.page.page++;
            this.page.loadingMore = true;
            this.page.loadPage();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        this.page.lastVisibleItem = this.page.layoutManager.findLastVisibleItemPosition();
    }
}
