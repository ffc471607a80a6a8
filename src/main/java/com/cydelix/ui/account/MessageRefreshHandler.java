/*
 * Starts a pull-to-refresh of the message list: refreshing is set and pageIndex is reset to 1
 * before loadMessages, so MessageLoadCallback clears the old rows and the first page is requested.
 * checkCanDoRefresh keeps the library's default rule.
 */
package com.cydelix.ui.account;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class MessageRefreshHandler extends PtrDefaultHandler {
   MessageRefreshHandler(MessageListPage listPage) {
      this.page = listPage;
   }

   @Override
   public void onRefreshBegin(PtrFrameLayout frame) {
      this.page.refreshing = true;
      this.page.pageIndex = 1;
      this.page.loadMessages();
   }

   @Override
   public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
      return super.checkCanDoRefresh(frame, content, header);
   }

   final MessageListPage page;
}
