/*
 * Handles the shop.searchHistory response: a missing or empty "list" shows the empty-history
 * message, and otherwise the keywords become chips through showSearchHistory. A failed request
 * leaves the panel as it was.
 */
package com.cydelix.ui.pay;

import com.cydelix.net.DataCallback;

import java.util.List;
import java.util.Map;

class SearchHistoryCallback implements DataCallback {
    final GoodSearchFragment owner;

    SearchHistoryCallback(GoodSearchFragment goodSearchFragment) {
        this.owner = goodSearchFragment;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> stringObjectMap) {
        List list = (List) stringObjectMap.get("list");
        if (list == null || list.size() <= 0) {
            this.owner.showEmptyHistory();
        } else {
            this.owner.showSearchHistory(list);
        }
    }

    @Override
    public void onDataHandleFailed(String code, String msg) {
    }

    @Override
    public void onDataHandleExtra(String str) {
    }
}
