/*
 * Starts a pull-to-refresh of the address list by going back to the first page and reloading.
 * Setting refreshing before calling loadAddressList lets AddressListLoadCallback clear the old
 * rows when the response arrives; checkCanDoRefresh keeps the library's default rule.
 */
package com.cydelix.ui.account;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class AddressListRefreshHandler extends PtrDefaultHandler {
   AddressListRefreshHandler(AddressListPage listPage) {
      this.page = listPage;
   }

   @Override
   public void onRefreshBegin(PtrFrameLayout frame) {
      this.page.refreshing = true;
      this.page.pageIndex = 1;
      this.page.loadAddressList();
   }

   @Override
   public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
      return super.checkCanDoRefresh(frame, content, header);
   }

   final AddressListPage page;
}
