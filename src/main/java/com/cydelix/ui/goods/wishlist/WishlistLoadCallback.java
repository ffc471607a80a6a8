/*
 * Merges one page of the collection list into the adapter. A full page of 10 rows gets a loading
 * footer, and a short later page gets a no-more footer that also stops paging. A refresh replaces
 * the old rows, and a failure steps page back.
 */
package com.cydelix.ui.goods.wishlist;

import android.view.View;

import com.cydelix.model.BooleanRequest;
import com.cydelix.request.config.WishlistGoodsItem;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.widget.CustomRecyclerView;
import com.cydelix.ygowpt.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class WishlistLoadCallback implements DataCallback {
    final WishlistFragment fragment;

    WishlistLoadCallback(WishlistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> resultMap) {
        fragment.recyclerView.setEmptyViewType(CustomRecyclerView.NO_COLLECT);
        fragment.loadingMore = false;
        fragment.items = new ArrayList<>();
        // The response must carry a list under "list"; each map becomes one WishlistGoodsItem row.
        List data = (List) resultMap.get("list");
        for (int i = 0; i < data.size(); i++) {
            WishlistGoodsItem item = new WishlistGoodsItem("ChannelListItem", (Map) data.get(i));
            fragment.items.add(item);
        }

        // A full page of 10 means more may follow: the new page ends with a loading footer, and
        // the previous last adapter row, which is the old footer, is removed so only one footer
        // remains.
        if (data.size() == 10) {
            BooleanRequest load = new BooleanRequest(fragment.getResources().getString(R.string.loading), false);
            fragment.items.add(load);
            if (fragment.adapter != null && fragment.adapter.getItems().size() > 0) {
                if (fragment.items != null && fragment.items.size() / 10 > 0) {
                    fragment.adapter.removeItem(fragment.adapter.getItemCount() - 1);
                }
            }
        } else if (data.size() >= 0 && fragment.page != 1) {
            fragment.adapter.removeItem(fragment.adapter.getItemCount() - 1);
            BooleanRequest load = new BooleanRequest(fragment.getResources().getString(R.string.loading_no_more), true);
            fragment.items.add(load);
            fragment.loadingMore = true;
        }

        if (fragment.items != null && (fragment.items.size() > 0 || fragment.refreshing)) {
            // Only a refresh clears the old rows, even when it returns none; a load-more appends.
            if (fragment.refreshing && fragment.adapter.getItems().size() > 0) {
                fragment.adapter.clearItems();
            }
            fragment.adapter.addItems(fragment.items);
            fragment.refreshing = false;
        }
        // The edit button is shown only while the adapter holds rows.
        if (fragment.adapter.getItems().size() > 0) {
            fragment.editButton.setVisibility(View.VISIBLE);
        } else {
            fragment.editButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDataHandleFailed(String stateCode, String reason) {
        fragment.refreshing = false;
        // Failure clears loadingMore and steps the advanced page back.
        fragment.recyclerView.setEmptyViewType(CustomRecyclerView.NO_COLLECT);
        fragment.loadingMore = false;
        if (fragment.page > 1) {
            fragment.page--;
        }
    }

    @Override
    public void onDataHandleExtra(String stateCode) {
    }
}
