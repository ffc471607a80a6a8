/*
 * Turns a paged list response into row models for PlatformFlagTabFragment and hands them to its
 * adapter. The fragment's flagType picks the row class, and for article tabs its showType picks
 * the layout variant. Each response rebuilds fragment.items, ends the refresh and resets the
 * loading flag. The adapter contents are replaced on page 1 and extended on later pages.
 */
package com.cydelix.ui.fragment.platform;

import com.cydelix.model.BaseParamRequest;
import com.cydelix.request.basic.ArticleCell;
import com.cydelix.request.basic.ArticleLargeItem;
import com.cydelix.request.basic.ArticleSimpleItem;
import com.cydelix.request.basic.ArticleTextItem;
import com.cydelix.request.config.ListItem;
import com.cydelix.request.remote.ShopListItem;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.widget.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ListDataCallback implements DataCallback {
    final PlatformFlagTabFragment fragment;

    ListDataCallback(PlatformFlagTabFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each call starts from a new empty items list, so fragment.items holds only the latest page,
     * while the adapter keeps the accumulated rows.
     */
    public void onDataHandleSuccess(Map<String, Object> map) {
        fragment.recyclerView.refreshComplete();
        fragment.recyclerView.setEmptyViewType(CustomRecyclerView.NO_DATA);
        fragment.items = new ArrayList();
        fragment.loading = false;
        // A missing or non-list "list" entry skips row building and leaves items empty.
        if (map.get("list") instanceof List) {
            List list = (List) map.get("list");
            if (list == null) {
                return;
            }
            for (int i = 0; i < list.size(); i++) {
                Map hashMap = (Map) list.get(i);
                BaseParamRequest shopListItem;
                // A flagType not matched here adds no row for that entry.
                switch (fragment.flagType) {
                    case "classify_goods":
                    case "industry_goods":
                        shopListItem = new ListItem("list_goods", hashMap);
                        fragment.items.add(shopListItem);
                        break;
                    case "classify_article":
                        // showType 1 and 2 both build ArticleCell with that value, and 3, 4 and 5
                        // choose the simple, large and text article classes; any other value falls
                        // back to ArticleCell with 1, so 0 or 7 render like 1.
                        switch (fragment.showType) {
                            case 1:
                                shopListItem = new ArticleCell("list_article", hashMap, fragment.showType);
                                break;
                            case 2:
                                shopListItem = new ArticleCell("list_article", hashMap, fragment.showType);
                                break;
                            case 3:
                                shopListItem = new ArticleSimpleItem("list_article", hashMap);
                                break;
                            case 4:
                                shopListItem = new ArticleLargeItem("list_article", hashMap);
                                break;
                            case 5:
                                shopListItem = new ArticleTextItem("list_article", hashMap);
                                break;
                            default:
                                shopListItem = new ArticleCell("list_article", hashMap, 1);
                                break;
                        }
                        fragment.items.add(shopListItem);
                        break;
                    case "shops_list":
                        shopListItem = new ShopListItem("ShopListItem", hashMap);
                        fragment.items.add(shopListItem);
                        break;
                }
            }
        }
        // Fewer than 10 rows leaves loading true instead of the false set above, so 7 rows gives
        // true and 10 gives false; an empty response also ends with loading true.
        if (fragment.items.size() < 10) {
            fragment.loading = true;
        }
        // The adapter is touched only when the page produced at least one row, so an empty page
        // keeps the rows already shown.
        if (!(fragment.items == null || fragment.items.size() <= 0 || fragment.listAdapter == null)) {
            // Page 1 replaces what the adapter holds, and later pages append after it.
            if (fragment.page == 1) {
                fragment.listAdapter.clear();
            }
            fragment.listAdapter.addItems(fragment.items);
        }
    }

    /**
     * Failure ends the refresh, unblocks loading and steps the page back, and items and the
     * adapter stay as they were.
     */
    public void onDataHandleFailed(String msgCode, String errorMsg) {
        fragment.recyclerView.refreshComplete();
        fragment.recyclerView.setEmptyViewType(CustomRecyclerView.NO_DATA);
        fragment.loading = false;
        if (fragment.page > 1) {
            fragment.page--;
        }
    }

    /**
     * Ends the refresh and clears loading, but keeps the empty-view type and the page number as
     * they were.
     */
    public void onDataHandleExtra(String json) {
        fragment.recyclerView.refreshComplete();
        fragment.loading = false;
    }
}
