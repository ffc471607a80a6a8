/*
 * Starts a pull-to-refresh by setting refreshing and resetting page to 1 before loadPage, so
 * ListDataCallback clears old rows before adding page one.
 */
package com.cydelix.ui.base;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class RefreshHandler extends PtrDefaultHandler {
    final CommonListPage page;

    RefreshHandler(CommonListPage commonListPage) {
        this.page = commonListPage;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        this.page.refreshing = true;
        this.page.page = 1;
        this.page.loadPage();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Keeps the library's default test for whether pulling may start.
        return super.checkCanDoRefresh(frame, content, header);
    }
}
