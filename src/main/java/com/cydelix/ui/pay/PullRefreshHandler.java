/*
 * Connects pull-to-refresh on the goods list to a reload: it marks a refresh and resets to page
 * one, so GoodsListCallback replaces the rows.
 */
package com.cydelix.ui.pay;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class PullRefreshHandler extends PtrDefaultHandler {
    final GoodSearchFragment owner;

    PullRefreshHandler(GoodSearchFragment goodSearchFragment) {
        this.owner = goodSearchFragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptr) {
        this.owner.isRefreshing = true;
        this.owner.page = 1;
        this.owner.requestGoods();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout in, View content, View header) {
        // Keeps the library's default rule for when a pull may start.
        return super.checkCanDoRefresh(in, content, header);
    }
}
