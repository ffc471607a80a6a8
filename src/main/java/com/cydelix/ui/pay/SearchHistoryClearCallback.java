/*
 * Handles the shop.clearSearchHistory response: on success the panel is rebuilt with the
 * empty-history message, and on failure the shown history stays unchanged.
 */
package com.cydelix.ui.pay;

import com.cydelix.net.DataCallback;

import java.util.Map;

class SearchHistoryClearCallback implements DataCallback {
    final GoodSearchFragment owner;

    SearchHistoryClearCallback(GoodSearchFragment goodSearchFragment) {
        this.owner = goodSearchFragment;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> stringObjectMap) {
        this.owner.showEmptyHistory();
    }

    @Override
    public void onDataHandleFailed(String code, String msg) {
    }

    @Override
    public void onDataHandleExtra(String str) {
    }
}
