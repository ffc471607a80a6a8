/*
 * Loads the next page of a flag tab when scrolling stops with the last item visible. onScrolled
 * keeps lastVisiblePosition current for that check.
 */
package com.cydelix.ui.fragment.platform;

import android.support.v7.widget.RecyclerView;

class TabScrollListener extends RecyclerView.OnScrollListener {
    final PlatformFlagTabFragment fragment;

    TabScrollListener(PlatformFlagTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // A load already in flight blocks another one. When offline, loadPage clears the flag
        // again.
        if (fragment.loading) {
            return;
        }
        // For example, with 20 items and position 19 last visible, 19 + 1 == 20, so the page goes
        // up by one and loading is set before the request.
        if (newState == RecyclerView.SCROLL_STATE_IDLE
                && fragment.lastVisiblePosition + 1 == fragment.listAdapter.getItemCount()) {
            //加载更多
            fragment.page++;
            fragment.loading = true;
            fragment.loadPage();
        }
    }

    @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        fragment.lastVisiblePosition = fragment.layoutManager.findLastVisibleItemPosition();
    }
}
