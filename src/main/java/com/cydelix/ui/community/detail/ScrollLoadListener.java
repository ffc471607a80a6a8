/*
 * Triggers loading the next comment page: onScrolled records the last visible row, and when
 * scrolling stops on the adapter's final row while canLoadMore is set, the page number is advanced
 * and canLoadMore cleared before loadComments runs.
 */
package com.cydelix.ui.community.detail;

import android.support.v7.widget.RecyclerView;

class ScrollLoadListener extends RecyclerView.OnScrollListener {
    final CommunityDetailPage page;

    ScrollLoadListener(CommunityDetailPage page) {
        this.page = page;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (page.canLoadMore && newState == RecyclerView.SCROLL_STATE_IDLE && page.lastVisiblePosition + 1 == page.adapter.getItemCount()) {
            page.page++;
            page.canLoadMore = false;
            page.loadComments();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        page.lastVisiblePosition = page.layoutManager.findLastVisibleItemPosition();
    }
}
