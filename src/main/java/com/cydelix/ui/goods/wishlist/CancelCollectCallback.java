package com.cydelix.ui.goods.wishlist;

import com.cydelix.network.DataCallback;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.ygowpt.R;

import java.util.Map;

/**
 * Answers a cancel-collect request. On failure the box is checked again to show it is still
 * collected.
 */
class CancelCollectCallback implements DataCallback {

    private final GoodsDetailPage page;

    CancelCollectCallback(GoodsDetailPage page) {
        this.page = page;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> data) {
        Toaster.toast(R.string.good_has_collect_cancel);
        page.collectCheckBox.setEnabled(true);
    }

    @Override
    public void onDataHandleFailed(String errorId, String errorDesc) {
        // Reverts the optimistic uncheck made by the click.
        page.collectCheckBox.setChecked(true);
        page.collectCheckBox.setEnabled(true);
    }

    @Override
    public void onDataHandleExtra(String extra) {
        // do nothing
    }

}
