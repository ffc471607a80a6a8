package com.cydelix.ui.goods.wishlist;

import android.view.View;

import com.cydelix.network.DataCallback;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.ygowpt.R;

import java.util.List;
import java.util.Map;

/**
 * Applied only on success; on failure the selection and edit mode stay as they were.
 */
class CancelCollectCallback implements DataCallback {
    final WishlistFragment fragment;
    final List selectedItems;

    CancelCollectCallback(WishlistFragment fragment, List list) {
        this.fragment = fragment;

        selectedItems = list;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> result) {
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
    public void onDataHandleFailed(String stateCode, String reason) {
    }

    @Override
    public void onDataHandleExtra(String stateCode) {
    }
}
