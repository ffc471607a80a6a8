/*
 * Handles the reply to a collect request from the goods detail page. Success shows a toast and
 * failure unchecks the collect box so it shows the goods as not collected; both paths re-enable
 * the box that the page disabled before sending.
 */
package com.cydelix.ui.goods.wishlist;

import com.cydelix.net.DataCallback;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.ygowpt.R;

import java.util.Map;

class CollectCallback implements DataCallback {

    private final GoodsDetailPage page;

    CollectCallback(GoodsDetailPage page) {
        this.page = page;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> data) {
        Toaster.toast(R.string.good_has_collect);
        page.collectCheckBox.setEnabled(true);
    }

    @Override
    public void onDataHandleFailed(String errorId, String errorDesc) {
        page.collectCheckBox.setChecked(false);
        page.collectCheckBox.setEnabled(true);
    }

    @Override
    public void onDataHandleExtra(String extra) {
        // do nothing
    }

}
