/*
 * Handles the shop.search response for GoodSearchFragment, turning each entry of the "list" array
 * into a list row and appending the rows to the adapter. It reads and writes the fragment's shared
 * paging state. isRefreshing decides whether old rows are dropped first, page and the page size
 * decide which row is removed and which footer is added, and isLoadingMore is cleared or set so
 * LoadMoreScrollListener knows whether another page may be requested.
 */
package com.cydelix.ui.pay;

import com.cydelix.model.BooleanRequest;
import com.cydelix.request.config.ListItem;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.widget.CustomRecyclerView;
import com.cydelix.ygowpt.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class GoodsListCallback implements DataCallback {
    final GoodSearchFragment owner;

    GoodsListCallback(GoodSearchFragment goodSearchFragment) {
        this.owner = goodSearchFragment;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> stringObjectMap) {
        this.owner.recyclerView.setEmptyViewType(CustomRecyclerView.NO_DATA);
        // Only a pull refresh, a new search or a history tap sets isRefreshing; sort tabs clear
        // the adapter themselves before requesting.
        if (this.owner.isRefreshing && this.owner.adapter.getItems().size() > 0) {
            this.owner.adapter.clearItems();
        }
        this.owner.goodsList = new ArrayList<>();//初始化
        this.owner.isLoadingMore = false;
        // The response must carry a "list" entry; each element becomes a GoodsListItem row.
        List list = (List) stringObjectMap.get("list");
        int i = 0;
        while (i < list.size()) {
            ListItem listItem = new ListItem("GoodsListItem", (Map) list.get(i));
            this.owner.goodsList.add(listItem);
            i++;
        }
        // A full page appends a loading footer built with false; with enough rows it first removes
        // the row at (page - 1) * 10, for example index 20 on page 3.
        if (list.size() == this.owner.getPageSize()) {
            BooleanRequest loadingItem = new BooleanRequest(this.owner.getResources().getString(R.string.loading), false);
            this.owner.goodsList.add(loadingItem);
            if (!(this.owner.adapter == null || this.owner.adapter.getItems().size() <= 0 || this.owner.goodsList == null || this.owner.goodsList.size() / 10 <= 0)) {
                this.owner.adapter.removeItemAndRefresh((this.owner.page - 1) * 10);
            }
        } else if (list.size() >= 0 && this.owner.page != 1) {
            this.owner.adapter.removeItemAndRefresh(this.owner.getPageSize() * (this.owner.page - 1));
            BooleanRequest loadingItem = new BooleanRequest(this.owner.getResources().getString(R.string.loading_no_more), true);
            this.owner.goodsList.add(loadingItem);
            this.owner.isLoadingMore = true;
        }
        // isRefreshing is cleared only when rows are appended, so a response that adds no rows
        // leaves it set.
        if (!(this.owner.goodsList == null || this.owner.goodsList.size() <= 0)) {
            this.owner.adapter.addItems(this.owner.goodsList);
            this.owner.isRefreshing = false;
        }
    }

    @Override
    public void onDataHandleFailed(String code, String msg) {
        this.owner.isRefreshing = false;
        this.owner.recyclerView.setEmptyViewType(CustomRecyclerView.NO_DATA);
        // Unlocks load-more and steps the raised page back, so the next scroll asks for the same
        // page again.
        this.owner.isLoadingMore = false;
        if (this.owner.page > 1) {
            this.owner.page--;
        }
    }

    @Override
    public void onDataHandleExtra(String str) {
    }
}
