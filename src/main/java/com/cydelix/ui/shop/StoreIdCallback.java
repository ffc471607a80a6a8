/*
 * Resolves a shop detail URL into a store id: the response's "modules" list supplies the id, which
 * is stored on the presenter before the store home request is sent.
 */
package com.cydelix.ui.shop;

import com.cydelix.net.DataCallback;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.utils.RequestUtils;

import java.util.List;
import java.util.Map;

class StoreIdCallback implements DataCallback {
    final ShopDetailPresenter presenter;

    StoreIdCallback(ShopDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> data) {
        List modules = (List) data.get("modules");
        if (modules != null) {
            // The id comes from the first module; without a "modules" entry nothing further loads
            // and the page stays empty.
            this.presenter.storeId = RequestUtils.toStr(((Map) modules.get(0)).get("store_id"));
            this.presenter.loadStoreHome();
        }

    }

    @Override
    public void onDataHandleFailed(String code, String message) {
        Toaster.toast(message);
    }

    @Override
    public void onDataHandleExtra(String extraType) {
    }
}
