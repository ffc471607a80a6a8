/*
 * Turns a page of shop data into adapter rows for ShopListPresenter. Each response entry becomes a
 * ShopItem, and a full page of 10 is followed by a loading footer. A short page after page 1 gets
 * a no-more footer and sets loadingMore, so LoadMoreScrollListener stops paging. A refresh clears
 * the adapter first; otherwise the old footer is removed and the rows are appended.
 */
package com.cydelix.ui.city;

import com.cydelix.model.BooleanRequest;
import com.cydelix.request.simple.ShopItem;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.widget.CustomRecyclerView;
import com.cydelix.ygowpt.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ShopListDataCallback implements DataCallback {
    final ShopListPresenter presenter;

    ShopListDataCallback(ShopListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> map) {
        this.presenter.recyclerView.setEmptyViewType(CustomRecyclerView.NO_SHOP);
        this.presenter.shops = new ArrayList();
        // loadingMore is cleared up front so the next scroll can page again; the short-page branch
        // below sets it back.
        this.presenter.loadingMore = false;
        List<Map<String, Object>> list = (List) map.get("list");
        for (int i = 0; i < list.size(); i++) {
            this.presenter.shops.add(new ShopItem("LocationShopListItem", (Map) list.get(i)));
        }
        // A full page of 10 means more pages may follow
        if (list.size() == 10) {
            this.presenter.shops.add(new BooleanRequest(this.presenter.getResources().getString(R.string.loading), false));
            if (!(this.presenter.shopAdapter == null || this.presenter.shopAdapter.getItemCount() <= 0 || this.presenter.shops == null || this.presenter.shops.size() / 10 <= 0)) {
                // Removes the previous page's footer, which sits at (page-1)*10. For page 3 it is
                // removed at 20.
                this.presenter.shopAdapter.removeFooter((this.presenter.page - 1) * 10);
            }
        } else if (list.size() >= 0 && this.presenter.page != 1) {
            // For a short second page, the footer left by page 1 at index 10 is removed before the
            // no-more footer is added. A short first page gets no footer.
            this.presenter.shopAdapter.removeFooter((this.presenter.page - 1) * 10);
            this.presenter.shops.add(new BooleanRequest(this.presenter.getResources().getString(R.string.loading_no_more), true));
            this.presenter.loadingMore = true;
        }
        // A refresh replaces the current rows instead of appending to them.
        if (this.presenter.refreshing && this.presenter.shopAdapter != null && this.presenter.shopAdapter.getItemCount() > 0) {
            // Clearing before addAll makes the rows of the new page 1 replace the old ones.
            this.presenter.shopAdapter.clear();
        }
        if (this.presenter.shops != null && this.presenter.shops.size() > 0) {
            this.presenter.shopAdapter.addAll(this.presenter.shops);
            // refreshing is cleared only after rows were actually added.
            this.presenter.refreshing = false;
        }
    }

    @Override
    public void onDataHandleFailed(String code, String msg) {
        this.presenter.refreshing = false;
        // NO_DATA is shown. loadingMore is cleared and the page stepped back so a later scroll
        // retries it.
        this.presenter.recyclerView.setEmptyViewType(CustomRecyclerView.NO_DATA);
        this.presenter.loadingMore = false;
        if (this.presenter.page > 1) {
            this.presenter.page--;
        }
    }

    @Override
    public void onDataHandleExtra(String state) {
    }
}
