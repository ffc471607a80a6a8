/*
 * Loads the next page of AccountListPage when scrolling stops with the last row showing.
 * onScrolled records the last visible position, and onScrollStateChanged checks it once the list
 * is idle.
 */
package com.cydelix.ui.wallet;

import android.support.v7.widget.RecyclerView;

// 上滑
class AccountListScroll extends RecyclerView.OnScrollListener {

    final AccountListPage page;

    AccountListScroll(AccountListPage page) {
        this.page = page;
    }

    @Override
    public void onScrollStateChanged(RecyclerView rv, int newState) {
        super.onScrollStateChanged(rv, newState);

        if (!page.loadingMore && newState == RecyclerView.SCROLL_STATE_IDLE) {

            // More than 10 items means at least a full page plus its footer; with 11 items and
            // position 10 visible, page goes from 1 to 2.
            if (page.lastVisiblePosition + 1 == page.adapter.getItemCount() && page.adapter.getItems().size() > 10) {

                page.page++;
                page.loadingMore = true;
                page.requestAccounts();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        super.onScrolled(rv, dx, dy);
        page.lastVisiblePosition = page.layoutManager.findLastVisibleItemPosition();
    }
}
