/*
 * Pull-to-refresh handler for the favourite-shop list. It marks the page as refreshing, rewinds it
 * to page 1 and reloads, so CollectListCallback replaces rows instead of appending them.
 * checkCanDoRefresh defers to the library default.
 */
package com.cydelix.ui.shop;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class ShopCollectRefreshHandler extends PtrDefaultHandler {
    final ShopCollectPage page;

    ShopCollectRefreshHandler(ShopCollectPage page) {
        this.page = page;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Both fields are set before loading because the offline path and the callback read them.
        page.refreshing = true;
        page.page = 1;
        page.loadCollectList();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return super.checkCanDoRefresh(frame, content, header);
    }
}
