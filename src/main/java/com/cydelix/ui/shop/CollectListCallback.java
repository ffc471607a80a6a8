/*
 * Turns one page of the favourite-shop response into adapter items. It manages the loading footer,
 * the end-of-list footer, replacement on pull-to-refresh and the edit button. It reads page.page,
 * refreshing and loadingMore, which the page, the refresh handler and the scroll listener set
 * before each request.
 */
package com.cydelix.ui.shop;

import android.view.View;

import com.cydelix.model.BooleanRequest;
import com.cydelix.request.remote.ShopListItem;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.widget.CustomRecyclerView;
import com.cydelix.ygowpt.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class CollectListCallback implements DataCallback {
    final ShopCollectPage page;

    CollectListCallback(ShopCollectPage page) {
        this.page = page;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> resultMap) {
        page.recyclerView.setEmptyViewType(CustomRecyclerView.NO_SHOP);

        page.loadingMore = false;
        // Rebuilt for every response, holding only this page's rows plus any footer, which are
        // then appended to the adapter.
        page.items = new ArrayList<>();
        // The response must contain "list"; a null list throws at size().
        List<Map<String, Object>> list = (List<Map<String, Object>>) resultMap.get("list");

        for (int i = 0; i < list.size(); i++) {
            ShopListItem payload = new ShopListItem("ChannelListItem", list.get(i));
            page.items.add(payload);
        }

        // a full page of 10 means more may follow, so a loading footer is appended
        if (list.size() == 10) {
            BooleanRequest booleanRequestLoading = new BooleanRequest(page.getResources().getString(R.string.loading), false);
            page.items.add(booleanRequestLoading);
            // After a full page, items holds 10 rows plus the footer, and 11 / 10 = 1. So when the
            // adapter already has rows, its last entry (the previous page's loading footer) is
            // removed before the new batch is added.
            if (page.adapter != null && page.adapter.getItems().size() > 0) {
                if (page.items != null && page.items.size() / 10 > 0)
                    page.adapter.removeItem(page.adapter.getItemCount() - 1);
            }
        } else if ((list.size() >= 0) && (page.page != 1)) {
            page.adapter.removeItem(page.adapter.getItemCount() - 1);
            BooleanRequest booleanRequestNoLoadMore = new BooleanRequest(page.getResources().getString(R.string.loading_no_more), true);
            page.items.add(booleanRequestNoLoadMore);
            page.loadingMore = true;
        }

        // On refresh the adapter is cleared before the new rows go in, even when the new list is
        // empty, so an empty refresh empties the view. Otherwise the rows are appended.
        if (page.items != null && (page.items.size() > 0 || page.refreshing)) {

            if (page.refreshing) {
                if (page.adapter.getItems().size() > 0) {
                    page.adapter.clearItems();
                }
            }
            page.adapter.addItems(page.items);
            page.refreshing = false;
        }
        if (page.adapter.getItems().size() > 0) {
            page.titleBar.setRightButtonText("编辑");
            page.titleBar.setRightButtonVisibility(View.VISIBLE);
        } else {
            page.titleBar.setRightButtonVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDataHandleFailed(String errorCode, String errorInfo) {
        page.refreshing = false;
        // On failure the empty view switches to its error type, loading is allowed again and the
        // page is stepped back so the retry asks for the same page.
        page.recyclerView.setEmptyViewType(CustomRecyclerView.NO_COLLECT);
        page.loadingMore = false;
        // The counter never drops below 1.
        if (page.page > 1) {
            page.page--;
        }
    }

    @Override
    public void onDataHandleExtra(String extra) {

    }
}
