/*
 * Drives paging of the goods list: onScrolled records the last visible position, and when
 * scrolling settles on the final adapter row it raises the page and requests the next one.
 */
package com.cydelix.ui.pay;

import android.support.v7.widget.RecyclerView;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final GoodSearchFragment owner;

    LoadMoreScrollListener(GoodSearchFragment goodSearchFragment) {
        this.owner = goodSearchFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        super.onScrollStateChanged(recyclerView, i);
        // State 0 is RecyclerView.SCROLL_STATE_IDLE; for example, 21 items with position 20
        // visible triggers a load, but only with more than 10 rows and isLoadingMore clear.
        if (!this.owner.isLoadingMore && i == 0 && this.owner.lastVisiblePosition + 1 == this.owner.adapter.getItemCount() && this.owner.adapter.getItems().size() > 10) {
            this.owner.page++;
            this.owner.isLoadingMore = true;
            this.owner.requestGoods();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int i2) {
        super.onScrolled(recyclerView, i, i2);
        // Read from the manager in use; its value is kept for the idle check above.
        this.owner.lastVisiblePosition = this.owner.layoutManager.findLastVisibleItemPosition();
    }
}
