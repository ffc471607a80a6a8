/*
 * Handles the storeHome response for ShopDetailPresenter, binding the shop header first and then
 * the goods list; a failure only shows the server's message.
 */
package com.cydelix.ui.shop;

import com.cydelix.net.DataCallback;
import com.cydelix.ui.widget.Toaster;

import java.util.List;
import java.util.Map;

class StoreHomeCallback implements DataCallback {
    final ShopDetailPresenter presenter;

    StoreHomeCallback(ShopDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> data) {
        this.presenter.bindShopInfo(data);
        // "goods_list" must be present, because bindGoodsList calls size() on it.
        List goodsList = (List) data.get("goods_list");
        this.presenter.bindGoodsList(goodsList);
    }

    @Override
    public void onDataHandleFailed(String code, String message) {
        Toaster.toast(message);
    }

    @Override
    public void onDataHandleExtra(String extraType) {
    }
}
