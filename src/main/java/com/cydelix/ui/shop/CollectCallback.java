/*
 * Handles the reply to a collect-store request sent by ShopDetailPresenter, and re-enables its
 * collect checkbox however the request ends.
 */
package com.cydelix.ui.shop;

import com.cydelix.net.DataCallback;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.ygowpt.R;

import java.util.Map;

class CollectCallback implements DataCallback {
    final ShopDetailPresenter presenter;

    CollectCallback(ShopDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> data) {
        Toaster.toast(R.string.shop_has_collect);
        this.presenter.collectBox.setEnabled(true);
    }

    @Override
    public void onDataHandleFailed(String code, String message) {
        // On failure the box is unchecked, which undoes the tick the user's click left on it, so
        // it again shows the store as not collected.
        this.presenter.collectBox.setChecked(false);
        this.presenter.collectBox.setEnabled(true);
    }

    @Override
    public void onDataHandleExtra(String extraType) {
    }
}
