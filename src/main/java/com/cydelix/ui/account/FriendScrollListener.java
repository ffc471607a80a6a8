/*
 * Drives load-more for the friend list. It records the last visible row on each scroll and
 * requests the next page when scrolling stops on the last row.
 */
package com.cydelix.ui.account;

import android.support.v7.widget.RecyclerView;

class FriendScrollListener extends RecyclerView.OnScrollListener {
    final FriendListFragment fragment;

    FriendScrollListener(FriendListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Example: page 1 gave ten friends plus a footer, 11 items; idling on position 10 moves
        // page to 2 and sets isLoading so repeat idle events send nothing. Ten or fewer items
        // never trigger.
        if(!fragment.isLoading&&newState == RecyclerView.SCROLL_STATE_IDLE&&fragment.lastVisiblePosition+1==fragment.adapter.getItemCount()&&fragment.adapter.getItems().size()>10){ //默认从第一页开始，只有大于一页以上才进行处理
            fragment.page++;
            fragment.isLoading = true;
            fragment.requestData();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        fragment.lastVisiblePosition = fragment.layoutManager.findLastVisibleItemPosition();
    }
}
