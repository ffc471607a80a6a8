/*
 * Starts loading the next community page when scrolling stops with the last item visible, using
 * the lastUrl recorded by CommunityDataCallback.
 */
package com.cydelix.ui.fragment;

import android.support.v7.widget.RecyclerView;

class CommunityScrollListener extends RecyclerView.OnScrollListener {
    final CommunityFragment fragment;

    CommunityScrollListener(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // pageType holds the last visible position from onScrolled; for example, with 11 items and
        // position 10 visible, 10 + 1 == 11, so a load starts.
        if (!fragment.isLoadingMore && newState == RecyclerView.SCROLL_STATE_IDLE && fragment.pageType + 1 == fragment.adapter.getItemCount()) {
            fragment.pageIndex++;
            // Set before the request so repeated idle events do not start duplicate loads; the
            // data callback clears it.
            fragment.isLoadingMore = true;
            if (fragment.lastUrl != null) {
                fragment.loadData(fragment.lastUrl);
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        fragment.pageType = fragment.layoutManager.findLastVisibleItemPosition();
    }

}
