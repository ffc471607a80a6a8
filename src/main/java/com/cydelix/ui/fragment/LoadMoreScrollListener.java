/*
 * Drives paging for a CommonFragment: onScrolled keeps the last visible adapter position in
 * loadState, and when scrolling stops with that position on the final item and no load in flight,
 * the page index is advanced and lastUrl is loaded again.
 */
package com.cydelix.ui.fragment;

import android.support.v7.widget.RecyclerView;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final CommonFragment fragment;

    LoadMoreScrollListener(CommonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        if (!fragment.loadingMore) {
            // E.g. with 20 items, a last visible position of 19 meets 19 + 1 == 20.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && fragment.loadState + 1 == fragment.adapter.getItemCount()) {
                fragment.pageIndex++;
                fragment.loadingMore = true;
                if (fragment.lastUrl != null) {
                    fragment.loadData(fragment.lastUrl);
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        fragment.loadState = fragment.layoutManager.findLastVisibleItemPosition();
    }
}
