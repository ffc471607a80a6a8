/*
 * Callback for a shop's cancel-collect request: success shows a confirmation toast, and failure
 * puts the collect box back to checked.
 */
package com.cydelix.ui.shop;

import com.cydelix.net.DataCallback;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.ygowpt.R;

import java.util.Map;

/**
 * Answers a cancel-collect request. On failure the box is re-checked, since the shop is still
 * collected, and it is re-enabled in both cases.
 */
class StoreUncollectCallback implements DataCallback {
    final ShopDetailPresenter presenter;

    StoreUncollectCallback(ShopDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> data) {
        Toaster.toast(R.string.shop_has_collect_cancel);
        // The box is re-enabled here and in the failure branch, so the user can press it again
        // whatever the result.
        this.presenter.collectBox.setEnabled(true);
    }

    @Override
    public void onDataHandleFailed(String code, String message) {
        this.presenter.collectBox.setChecked(true);
        this.presenter.collectBox.setEnabled(true);
    }

    @Override
    public void onDataHandleExtra(String extraType) {
    }
}
