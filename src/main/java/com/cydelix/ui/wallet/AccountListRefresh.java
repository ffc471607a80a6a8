/*
 * Pull-to-refresh handler for AccountListPage. Starting a pull resets to page 1 and marks the page
 * as refreshing, so the callback replaces the list.
 */
package com.cydelix.ui.wallet;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

// 下拉刷新
class AccountListRefresh extends PtrDefaultHandler {

    final AccountListPage page;

    AccountListRefresh(AccountListPage page) {
        this.page = page;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Keeps the library's default decision on whether a pull may begin.
        return super.checkCanDoRefresh(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        page.refreshing = true;
        page.page = 1;
        page.requestAccounts();
    }
}
