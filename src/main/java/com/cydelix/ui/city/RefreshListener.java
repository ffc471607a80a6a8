/*
 * Pull-to-refresh handler that reloads the shop list from page 1, setting refreshing so
 * ShopListDataCallback replaces the existing rows.
 */
package com.cydelix.ui.city;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class RefreshListener extends PtrDefaultHandler { final ShopListPresenter presenter; RefreshListener(ShopListPresenter presenter) { this.presenter = presenter; }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        this.presenter.refreshing = true;
        this.presenter.page = 1;
        this.presenter.loadShops();
    }
}
