/*
 * Handles a successful cart delete by removing the selected rows from the adapter and leaving edit
 * mode, which posts the remaining valid quantities. When the cart is then empty, it resets the
 * select-all icon and hides the bottom bar and the edit button.
 */
package com.cydelix.ui.fragment.mall;

import android.view.View;

import com.cydelix.model.Payload;
import com.cydelix.ygowpt.R;
import com.cydelix.net.DataCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ShoppingCartDeleteCallback implements DataCallback {
    final ShoppingCartFragment fragment;

    ShoppingCartDeleteCallback(final ShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> map) {
        List<Payload> needRemove = new ArrayList<Payload>();
        List<String> selectedList = new ArrayList<String>();

        // Selected entries are adapter positions held as strings. Rows are looked up before any
        // removal, so earlier removals cannot shift later positions.
        selectedList.addAll(fragment.cartAdapter.getSelectedStores());
        for (int i = 0; i < selectedList.size(); i++) {
            int index = Integer.valueOf(selectedList.get(i));
            needRemove.add(fragment.cartAdapter.getItem(index));
        }

        fragment.cartAdapter.resetFilter();
        fragment.cartAdapter.removeItems(needRemove);
        fragment.setEditMode(false);
        if (fragment.cartAdapter.getItemCount() == 0) {
            fragment.selectAllButton.setImageResource(R.mipmap.icon_good_cart_select_all_normal);
            fragment.bottomEditView.setVisibility(View.GONE);
            fragment.titleBar.setRightButtonVisibility(View.GONE);
        }
    }

    @Override
    public void onDataHandleFailed(String code, String message) {

    }

    @Override
    public void onDataHandleExtra(String body) {

    }
}
