package com.cydelix.ui.goods.wishlist;

import android.view.View;

import com.cydelix.net.DataCallback;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.ygowpt.R;

import java.util.List;
import java.util.Map;

/**
 * Answers a cancel-collect request, for one of two callers chosen by the constructor used.
 * From the goods detail checkbox: on failure the box is checked again to show it is still
 * collected. From the wishlist's batch cancel: applied only on success; on failure the selection
 * and edit mode stay as they were.
 */
class CancelCollectCallback implements DataCallback {

    private final GoodsDetailPage page;
    final WishlistFragment fragment;
    final List selectedItems;

    CancelCollectCallback(GoodsDetailPage page) {
        this.page = page;
        this.fragment = null;
        this.selectedItems = null;
    }

    CancelCollectCallback(WishlistFragment fragment, List list) {
        this.page = null;
        this.fragment = fragment;

        selectedItems = list;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> data) {
        if (page != null) {
            Toaster.toast(R.string.good_has_collect_cancel);
            page.collectCheckBox.setEnabled(true);
            return;
        }
        // Selected rows are removed before edit mode is left, so the edit button's visibility
        // reflects the shortened list.
        fragment.adapter.resetSelection();
        fragment.adapter.removeItems(selectedItems);
        fragment.editButton.setText("编辑");
        fragment.deleteBar.setVisibility(View.GONE);
        fragment.searchButton.setVisibility(View.VISIBLE);
        fragment.titleView.setVisibility(View.GONE);
        fragment.editing = false;
        fragment.adapter.clearSelection();
        fragment.adapter.setEditMode(false);
        // With no rows left, the edit button is hidden again.
        if (fragment.adapter.getItems().size() > 0) {
            fragment.editButton.setVisibility(View.VISIBLE);
        } else {
            fragment.editButton.setVisibility(View.INVISIBLE);
        }
        Toaster.toast(R.string.good_has_collect_cancel_success);
    }

    @Override
    public void onDataHandleFailed(String errorId, String errorDesc) {
        if (page != null) {
            // Reverts the optimistic uncheck made by the click.
            page.collectCheckBox.setChecked(true);
            page.collectCheckBox.setEnabled(true);
        }
    }

    @Override
    public void onDataHandleExtra(String extra) {
        // do nothing
    }

}
