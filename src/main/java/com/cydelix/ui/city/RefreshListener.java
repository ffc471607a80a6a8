package com.cydelix.ui.city;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Pull-to-refresh restarts at page 1 and sets refreshing, so the result replaces the list.
 */
class RefreshListener extends in.srain.cube.views.ptr.c { final ShopListPresenter presenter; RefreshListener(ShopListPresenter presenter) { this.presenter = presenter; }

    @Override
    public void a(PtrFrameLayout frame) {
        this.presenter.refreshing = true;
        this.presenter.page = 1;
        this.presenter.loadShops();
    }
}
