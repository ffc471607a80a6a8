/*
 * Turns the industry response's list into CategoryItem payloads for the right-hand grid. When a
 * reload is pending it clears the grid first, then shows the new items. On failure it only drops
 * the reloading flag, so new selections are accepted again.
 */
package com.cydelix.ui.fragment.platform;

import com.cydelix.request.paged.CategoryItem;
import com.cydelix.net.DataCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class IndustryCategoryCallback implements DataCallback {
    final PlatformCategoryFragment fragment;

    IndustryCategoryCallback(PlatformCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onDataHandleSuccess(Map<String, Object> result) {
        fragment.categories = new ArrayList<>();
        List<Map> list = (List<Map>) result.get("list");
        for (int i = 0; i < list.size(); i++) {
            CategoryItem data = new CategoryItem("CategoryListItem", list.get(i));
            fragment.categories.add(data);
        }
        // The grid is cleared here rather than when the load starts, so the old categories stay
        // visible until new data arrives.
        if (fragment.reloading) {
            fragment.gridAdapter.clear();
            fragment.reloading = false;
        }
        // An empty list adds nothing. The grid then stays as it was, or stays empty if a reload
        // just cleared it.
        if (fragment.categories != null && fragment.categories.size() > 0) {
            fragment.gridAdapter.setData(fragment.categories);
        }
    }

    @Override public void onDataHandleFailed(String errorCode, String errorMessage) {
        fragment.reloading = false;
    }

    @Override public void onDataHandleExtra(String extraUrl) {

    }
}
