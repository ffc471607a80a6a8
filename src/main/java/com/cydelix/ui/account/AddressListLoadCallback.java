/*
 * Turns an address-list response into adapter rows for AddressListPage, reading and writing the
 * page's shared paging fields pageIndex, loadingMore, refreshing and items. Each entry of the
 * response's "list" becomes a "list_address" row tagged with the page's fromSource, and a footer
 * row shows whether more pages may follow. On failure it only resets the flags and steps pageIndex
 * back, so the next scroll load asks for the same page again.
 */
package com.cydelix.ui.account;

import com.cydelix.model.BooleanRequest;
import com.cydelix.model.FilePathRequest;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.widget.CustomRecyclerView;
import com.cydelix.ygowpt.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class AddressListLoadCallback implements DataCallback {
   AddressListLoadCallback(AddressListPage listPage) {
      this.page = listPage;
   }

   @Override
   public void onDataHandleExtra(String extra) {
   }

   @Override
   public void onDataHandleFailed(String code, String message) {
      // Both flags are cleared so that a new pull-to-refresh or scroll load can start after the
      // failure.
      page.refreshing = false;
      page.recyclerView.setEmptyViewType(CustomRecyclerView.NO_DATA);
      page.loadingMore = false;
      if(page.pageIndex > 1) {
         --page.pageIndex;
      }
   }

   @Override
   public void onDataHandleSuccess(Map<String, Object> result) {
      page.recyclerView.setEmptyViewType(CustomRecyclerView.NO_DATA);
      page.loadingMore = false;
      // items holds only this response's rows; they are appended to the adapter below and replace
      // the old rows only during a refresh.
      page.items = new ArrayList<>();
      if(result.get("list") instanceof List) {
         List addressList = (List)result.get("list");

         for(int index = 0; index < addressList.size(); ++index) {
            FilePathRequest addressItem = new FilePathRequest("list_address",(Map)addressList.get(index),page.fromSource);
            page.items.add(addressItem);
         }

         // a full page of 10 means more may follow: append a loading footer
         if(addressList.size() == 10) {
            BooleanRequest footer = new BooleanRequest(page.getResources().getString(R.string.loading), false);
            page.items.add(footer);
            if(page.adapter != null && page.adapter.getItems().size() > 0 && page.items != null && page.items.size() / 10 > 0) {
               // Removes the previous page's loading footer: after a full first page of ten rows
               // the footer sits at position 10, which is (2 - 1) * 10 when page 2 arrives.
               page.adapter.removeItem((page.pageIndex - 1) * 10);
            }
         } else if(addressList.size() >= 0 && page.pageIndex != 1) {
            page.adapter.removeItem((page.pageIndex - 1) * 10);
            BooleanRequest footer = new BooleanRequest(page.getResources()
                    .getString(R.string.loading_no_more), true);
            page.items.add(footer);
            page.loadingMore = true;
         }
      }

      if(page.items != null && (page.items.size() > 0 || page.refreshing)) {
         if(page.refreshing && page.adapter.getItems().size() > 0) {
            // The old list is cleared only once a response has arrived; an empty response to a
            // refresh leaves the list empty.
            page.adapter.clearItems();
         }

         page.adapter.addItems(page.items);
         page.refreshing = false;
      }

   }

   final AddressListPage page;
}
