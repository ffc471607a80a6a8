/*
 * Turns a search response into result items for the search page and decides whether more pages
 * remain. On failure it undoes the page step taken for load-more. The item class built for each
 * entry depends on page.searchType, matching the endpoint chosen in requestPage.
 */
package com.cydelix.ui.platformcity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.cydelix.model.HeaderParamRequest;
import com.cydelix.model.Payload;
import com.cydelix.net.DataCallback;
import com.cydelix.request.basic.ArticleCell;
import com.cydelix.request.config.ListItem;
import com.cydelix.request.remote.ShopListItem;
import com.cydelix.ui.widget.CustomRecyclerView;

class SearchResultCallback implements DataCallback {

    final SearchMoreResultPage page;

    SearchResultCallback(SearchMoreResultPage searchmoreresultpage) {
        page = searchmoreresultpage;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> data) {
        page.recyclerView.refreshComplete();
        // This also replaces a NO_NETWORK empty type left behind by an earlier offline attempt.
        page.recyclerView.setEmptyViewType(CustomRecyclerView.NO_DATA);
        page.dataList = new ArrayList();
        // Clearing loadFinished releases the load-more guard set by the scroll listener; the size
        // check below sets it again when the page is short.
        page.loadFinished = false;
        if (data.get("list") instanceof List) {
            List msgList = (List) data.get("list");
            for (int i = 0; i < msgList.size(); i++) {
                // Entries that are neither a Map nor null are skipped, and a searchType outside 1
                // to 4 adds nothing.
                if (msgList.get(i) == null || (msgList.get(i) instanceof Map)) {
                    Map payloadData = (Map) msgList.get(i);
                    Payload item = null;
                    switch (page.searchType) {
                        case 1:
                            item = new ListItem("list_goods", payloadData);
                            page.dataList.add(item);
                            continue;
                        case 2:
                            item = new ShopListItem("ShopListItem", payloadData);
                            page.dataList.add(item);
                            continue;
                        case 3:
                            item = new ArticleCell("list_article", payloadData, 1);
                            page.dataList.add(item);
                            continue;

                        case 4:
                            item = new HeaderParamRequest("list_forum", payloadData);
                            page.dataList.add(item);
                            break;
                        default:
                            continue;
                    }
                }
            }
        }
        // fewer than 10 items means there is no further page
        if (page.dataList.size() < 10) {
            page.loadFinished = true;
        }
        if (page.dataList != null && page.dataList.size() > 0 && page.adapter != null) {
            // Page 1 replaces the adapter's items and later pages append to them. An empty page
            // leaves the adapter unchanged, so a refresh that returns nothing keeps the old
            // results.
            if (page.pageIndex == 1) {
                page.adapter.clear();
            }
            page.adapter.addItems(page.dataList);
        }
    }

    @Override
    public void onDataHandleFailed(String statusCode, String errorHint) {
        page.recyclerView.refreshComplete();
        page.recyclerView.setEmptyViewType(CustomRecyclerView.NO_DATA);
        // Clearing the flag and stepping pageIndex back lets the next idle scroll to the end try
        // the failed page again.
        page.loadFinished = false;
        if (page.pageIndex > 1) {
            page.pageIndex--;
        }
    }

    @Override
    public void onDataHandleExtra(String errorHint) {
        // Only the spinner and the load-more guard are reset; unlike the failure case, pageIndex
        // keeps its step.
        page.recyclerView.refreshComplete();
        page.loadFinished = false;
    }
}
