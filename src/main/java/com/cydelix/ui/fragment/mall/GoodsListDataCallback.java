/*
 * Turns one page of goods into list rows for the goods list fragment and keeps its paging state in
 * step. Each entry becomes a ListItem row, a loading or no-more footer is appended, the previous
 * footer is removed at index (page - 1) * 10, and the rows are added after a clear when refreshing
 * is set. A response without "list" changes only the flags and empty view. Failure releases
 * loading, clears refreshing and rolls page back.
 */
package com.cydelix.ui.fragment.mall;

import com.cydelix.net.DataCallback;
import com.cydelix.model.BooleanRequest;
import com.cydelix.request.config.ListItem;
import com.cydelix.ui.widget.CustomRecyclerView;
import com.cydelix.ygowpt.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class GoodsListDataCallback implements DataCallback {
    final GoodsListFragment goodsListFragment;

    GoodsListDataCallback(GoodsListFragment goodslistfragment) {
        goodsListFragment = goodslistfragment;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> pagedata) {
        goodsListFragment.recyclerView.setEmptyViewType(CustomRecyclerView.NO_DATA);
        // A fresh list holds only this page's rows, so addItems appends just the new page.
        goodsListFragment.goodsList = new ArrayList();
        goodsListFragment.loading = false;
        List list = (List) pagedata.get("list");
        BooleanRequest booleanrequest;
        // Without "list", loading is still cleared and refreshing keeps its value.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                ListItem listitem = new ListItem("GoodsListItem", (Map) list.get(i));
                goodsListFragment.goodsList.add(listitem);
            }

            // A full page of 10 means more may follow; otherwise show the "no more" footer
            if (list.size() == 10) {
                if (goodsListFragment.isAdded()) {
                    booleanrequest = new BooleanRequest(goodsListFragment.getResources().getString(R.string.loading), false);
                    goodsListFragment.goodsList.add(booleanrequest);
                }
                // The previous footer sits at index (page - 1) * 10. On page 2 that is 10, just
                // after the first 10 goods, so it is removed before the new rows and footer are
                // added.
                if (goodsListFragment.adapter != null && goodsListFragment.adapter.getItems().size() > 0) {
                    if (goodsListFragment.goodsList != null && goodsListFragment.goodsList.size() / 10 > 0) {
                        goodsListFragment.adapter.removeItem((goodsListFragment.page - 1) * 10);
                    }
                }
            } else if (list.size() >= 0 && goodsListFragment.page != 1) {
                // A short later page removes the old footer and adds a final no-more footer; a
                // short first page gets no footer.
                goodsListFragment.adapter.removeItem((goodsListFragment.page - 1) * 10);
                if (goodsListFragment.isAdded()) {
                    booleanrequest = new BooleanRequest(goodsListFragment.getResources().getString(R.string.loading_no_more), true);
                    goodsListFragment.goodsList.add(booleanrequest);
                }
                // loading stays true after the last page, keeping the scroll listener from
                // requesting more until a later success resets it.
                goodsListFragment.loading = true;
            }

            if (goodsListFragment.goodsList != null && goodsListFragment.goodsList.size() > 0) {
                // During a refresh the old rows are cleared so page 1 replaces them rather than
                // being appended.
                if (goodsListFragment.refreshing && goodsListFragment.adapter.getItems().size() > 0) {
                    goodsListFragment.adapter.clearItems();
                }
                goodsListFragment.adapter.addItems(goodsListFragment.goodsList);
                goodsListFragment.refreshing = false;
            }

        }
    }

    @Override
    public void onDataHandleFailed(String errorCode, String errorMsg) {
        // refreshing is cleared so a later success appends instead of clearing the list.
        goodsListFragment.refreshing = false;
        // Failure frees loading and steps the incremented page back, so scrolling retries it.
        goodsListFragment.loading = false;
        if (goodsListFragment.page > 1) {
            goodsListFragment.page--;
        }
        goodsListFragment.recyclerView.setEmptyViewType(CustomRecyclerView.NO_DATA);
    }

    @Override
    public void onDataHandleExtra(String pageTitle) {
    }
}
