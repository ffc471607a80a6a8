/*
 * Marks one message row as read once the server accepts the read record sent by
 * MessageListPage.markMessageRead. The stored position is looked up in the adapter's current
 * items, and only a MapOnlyRequest row gets is_read set to 1, followed by a full
 * notifyDataSetChanged; a failure changes nothing.
 */
package com.cydelix.ui.account;

import com.cydelix.model.MapOnlyRequest;
import com.cydelix.model.Payload;
import com.cydelix.net.DataCallback;

import java.util.Map;

class MessageReadCallback implements DataCallback {
   MessageReadCallback(MessageListPage listPage, int position) {
      this.page = listPage;
      this.position = position;
   }

   @Override
   public void onDataHandleExtra(String extra) {
   }

   @Override
   public void onDataHandleFailed(String code, String message) {
   }

   @Override
   public void onDataHandleSuccess(Map<String, Object> result) {
      if(this.page.adapter != null) {
         Payload item = (Payload)this.page.adapter.getItems().get(this.position);
         if(item instanceof MapOnlyRequest) {
            ((MapOnlyRequest)item).getParams().put("is_read", 1);
            this.page.adapter.notifyDataSetChanged();
         }
      }

   }

   final MessageListPage page;
   final int position;
}
