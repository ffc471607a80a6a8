/*
 * Handles a successful cancel-favourites request for the shop favourites page. It removes the
 * cancelled items, leaves edit mode, resets the title and delete bars and toasts success. The
 * failure and extra callbacks leave the page untouched.
 */
package com.cydelix.ui.shop;

import android.view.View;

import com.cydelix.net.DataCallback;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.ygowpt.R;

import java.util.List;
import java.util.Map;

class CancelCollectCallback implements DataCallback {
    final ShopCollectPage page;
    /**
     * The adapter items sent for cancellation, which are exactly the ones removed on success.
     */
    final List payloads;

    CancelCollectCallback(ShopCollectPage page, List payloads) {
        this.page = page;
        this.payloads = payloads;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> resultMap) {
        // Selection keys are adapter positions, so they are cleared before removal shifts the
        // positions.
        page.adapter.clearSelectedKeys();
        page.adapter.removeItems(payloads);
        page.titleBar.setRightButtonText("编辑");
        page.deleteBar.setVisibility(View.GONE);
        page.editMode = false;
        page.adapter.unselectAll();
        page.adapter.setEditMode(false);

        // The edit button stays only while rows remain. INVISIBLE keeps its space in the title
        // bar.
        if (page.adapter.getItems().size() > 0) {
            page.titleBar.setRightButtonVisibility(View.VISIBLE);
        } else {
            page.titleBar.setRightButtonVisibility(View.INVISIBLE);
        }

        Toaster.toast(R.string.good_has_collect_cancel_success);
    }


    @Override
    public void onDataHandleFailed(String errorCode, String errorInfo) {

    }

    @Override
    public void onDataHandleExtra(String extra) {

    }
}
