package com.cydelix.ui.goods.wishlist;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Pull-to-refresh handler: it sets refreshing so the load callback replaces the old rows, and
 * reloads from page 1. Whether a pull may start is left to the default check.
 */
class WishlistRefreshHandler extends PtrDefaultHandler {

    final WishlistFragment fragment;

    WishlistRefreshHandler(WishlistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.refreshing = true;
        fragment.page = 1;
        fragment.loadData();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return super.checkCanDoRefresh(frame, content, header);
    }
}
