/*
 * Turns a shop list response into list rows on the ShopListFragment, sets its title and drives
 * paging. For each map module it wraps every cell as a ShopListItem. It then appends a loading
 * footer when the page is full (10 cells), or a no-more footer on a short later page, and adds the
 * rows to the adapter. The loading flag gates ShopListScrollListener: success clears it so
 * scrolling can fetch again, it is set when no more pages remain, and a failure rolls the page
 * number back.
 */
package com.cydelix.ui.fragment.mall;

import com.cydelix.model.BooleanRequest;
import com.cydelix.request.remote.ShopListItem;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.widget.CustomRecyclerView;
import com.cydelix.utils.RequestUtils;
import com.cydelix.ygowpt.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ShopListDataCallback implements DataCallback {
    final ShopListFragment fragment;

    ShopListDataCallback(final ShopListFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onDataHandleSuccess(final Map<String, Object> map) {
        fragment.recyclerView.setEmptyViewType(CustomRecyclerView.NO_DATA);
        fragment.shopList = new ArrayList<>();
        fragment.loading = false;
        final String title = RequestUtils.toStr(map.get("title"));
        fragment.titleText.setText(title);
        if (map.get("modules") instanceof List) {
            final List<Map<String, Object>> modules = (List<Map<String, Object>>) map.get("modules");
            for (int m = 0; m < modules.size(); m ++) {
                if (!(modules.get(m) instanceof Map)) {
                    continue;
                }
                // Each module's rows are added on their own.
                fragment.shopList = new ArrayList<>();
                final List<Map<String, Object>> cells = (List<Map<String, Object>>) modules.get(m).get("cells");
                for (int i = 0; i < cells.size(); i ++) {
                    final ShopListItem request = new ShopListItem("ShopListItem", cells.get(i));
                    fragment.shopList.add(request);
                }
                // Exactly 10 cells counts as a full page, so more may follow.
                if (cells.size() == 10) {
                    // 加载更多
                    if (fragment.getContext() != null) {
                        final BooleanRequest loadMoreFooter = new BooleanRequest(fragment.getContext().getString(R.string.loading), false);
                        fragment.shopList.add(loadMoreFooter);
                    }
                    if (fragment.adapter != null && fragment.adapter.getData().size() > 0 && fragment.shopList != null
                            && fragment.shopList.size() / 10 > 0) {
                        // The previous page's footer sits right after its rows, at (page - 1) *
                        // 10, and is removed before the new rows go in. After page 1 the footer is
                        // at index 10, after page 2 at index 20, so on page 3 index 20 is removed.
                        fragment.adapter.removeFooter((fragment.page - 1) * 10);
                    }
                }
                else if (cells.size() >= 0 && fragment.page != 1) {
                    // 没有更多
                    fragment.adapter.removeFooter((fragment.page - 1) * 10);
                    if (fragment.getContext() != null) {
                        final BooleanRequest loadMoreHide = new BooleanRequest(fragment.getContext().getString(R.string.loading_no_more), true);
                        fragment.shopList.add(loadMoreHide);
                    }
                    // Keeping loading true stops the scroll listener from requesting more pages.
                    fragment.loading = true;
                }
                if (fragment.shopList != null && fragment.shopList.size() > 0) {
                    // On a pull refresh the old rows are cleared first, so the new first page
                    // replaces them.
                    if (fragment.refreshing && fragment.adapter.getData().size() > 0) {
                        fragment.adapter.clear();
                    }
                    fragment.adapter.addAll(fragment.shopList);
                    fragment.refreshing = false;
                }
            }
        }
    }

    @Override
    public void onDataHandleFailed(final String code, final String message) {
        fragment.refreshing = false;
        fragment.loading = false;
        if (fragment.page > 1) {
            // Undoes the increment made by the scroll listener, so the next scroll retries the
            // same page.
            fragment.page--;
        }
        fragment.recyclerView.setEmptyViewType(CustomRecyclerView.NO_DATA);
    }

    @Override
    public void onDataHandleExtra(String body) {

    }
}
