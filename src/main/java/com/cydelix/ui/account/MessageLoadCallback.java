/*
 * Turns a message-list response into adapter rows for MessageListPage, following the same paging
 * rules as the address list. Each entry of "messages" becomes a "list_msg" row, a full page of 10
 * gets a loading footer, and a shorter page after the first replaces the old footer with a no-more
 * footer. On failure the flags are cleared and pageIndex steps back, so the same page is requested
 * again.
 */
package com.cydelix.ui.account;

import com.cydelix.model.BooleanRequest;
import com.cydelix.model.MapOnlyRequest;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.widget.CustomRecyclerView;
import com.cydelix.ygowpt.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class MessageLoadCallback implements DataCallback {
   MessageLoadCallback(MessageListPage listPage) {
      this.page = listPage;
   }

   @Override
   public void onDataHandleExtra(String extra) {
   }

   @Override
   public void onDataHandleFailed(String code, String message) {
      this.page.refreshing = false;
      this.page.loadingMore = false;
      if(this.page.pageIndex > 1) {
         --this.page.pageIndex;
      }
      // Both outcomes set the NO_MESSAGE empty-view type.
      this.page.recyclerView.setEmptyViewType(CustomRecyclerView.NO_MESSAGE);
   }

   @Override
   public void onDataHandleSuccess(Map<String, Object> result) {
      this.page.recyclerView.setEmptyViewType(CustomRecyclerView.NO_MESSAGE);
      this.page.loadingMore = false;
      this.page.items = new ArrayList<>();
      if(result.get("messages") instanceof List) {
         List messages = (List)result.get("messages");

         for(int index = 0; index < messages.size(); ++index) {
            MapOnlyRequest messageItem = new MapOnlyRequest("list_msg",(Map)messages.get(index));
            this.page.items.add(messageItem);
         }

         // a full page of 10 means more may follow: append a loading footer
         if(messages.size() == 10) {
            BooleanRequest footer = new BooleanRequest(this.page.getResources().getString(R.string.loading), false);
            this.page.items.add(footer);
            if(this.page.adapter != null && this.page.adapter.getItems().size() > 0 && this.page.items != null && this.page.items.size() / 10 > 0) {
               // Removes the previous footer: when page 2 arrives after ten rows plus a footer, (2
               // - 1) * 10 = 10 is the footer's position.
               this.page.adapter.removeItem((this.page.pageIndex - 1) * 10);
            }
         } else if(messages.size() >= 0 && this.page.pageIndex != 1) {
            this.page.adapter.removeItem((this.page.pageIndex - 1) * 10);
            BooleanRequest footer = new BooleanRequest(this.page.getResources()
                    .getString(R.string.loading_no_more), true);
            this.page.items.add(footer);
            // loadingMore stays true after the last page, so no further scroll loads start until a
            // later response resets it.
            this.page.loadingMore = true;
         }
      }

      // Nothing is added when an ordinary load returns no rows; a refresh still enters this block
      // so that the old rows are cleared.
      if(this.page.items != null && (this.page.items.size() > 0 || this.page.refreshing)) {
         if(this.page.refreshing && this.page.adapter.getItems().size() > 0) {
            // The old list is cleared only once a response to the refresh has arrived.
            this.page.adapter.clearItems();
         }

         this.page.adapter.addItems(this.page.items);
         this.page.refreshing = false;
      }

   }

   final MessageListPage page;
}
