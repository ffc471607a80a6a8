/*
 * Drives paging for the address list: onScrolled records the last visible position on each scroll,
 * and onScrollStateChanged uses that position to request the next page.
 */
package com.cydelix.ui.account;

import android.support.v7.widget.RecyclerView;

class AddressListScrollListener extends RecyclerView.OnScrollListener {
   AddressListScrollListener(AddressListPage listPage) {
      this.page = listPage;
   }

   @Override
   public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);
      // load the next page once scrolling stops on the last item of a full list
      if(!this.page.loadingMore && newState == 0 && this.page.lastVisiblePosition + 1 == this.page.adapter.getItemCount() && this.page.adapter.getItems().size() > 10) {
         ++this.page.pageIndex;
         this.page.loadingMore = true;
         this.page.loadAddressList();
      }
   }

   @Override
   public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
      this.page.lastVisiblePosition = this.page.layoutManager.findLastVisibleItemPosition();
   }

   final AddressListPage page;
}
