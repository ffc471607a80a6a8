/*
 * Turns each paged response for the withdrawal-account list into rows in the owning
 * AccountListPage's adapter, reading and writing that page's shared fields (page, refreshing,
 * loadingMore, accountList). A failure rolls back a page number that the scroll listener advanced.
 * A success wraps each returned account as a row and may add a footer row whose kind depends on
 * whether 10 items came back. A refresh response replaces the adapter contents, and later pages
 * are appended.
 */
package com.cydelix.ui.wallet;

import com.cydelix.model.BooleanRequest;
import com.cydelix.model.NamedParamRequest;
import com.cydelix.model.Payload;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.widget.CustomRecyclerView;
import com.cydelix.ygowpt.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// 提现账号列表回调
class AccountListCallback implements DataCallback {
    /**
     * The page whose fields this callback changes; AccountListRefresh and AccountListScroll share
     * the same page and start the requests handled here.
     */
    final AccountListPage page;

    AccountListCallback(AccountListPage page) {
        this.page = page;
    }

    @Override
    public void onDataHandleFailed(String errorCode, String errorMessage) {
        page.refreshing = false;

        page.recyclerView.setEmptyViewType(CustomRecyclerView.NO_DATA);
        page.loadingMore = false;
        // Only later pages are rolled back: a failed page-2 request returns page to 1, so the next
        // scroll asks for page 2 again, and page never drops below 1.
        if (page.page > 1) {
            page.page--;
        }
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> data) {

        // NO_DATA is set whether the call succeeds or fails; NO_NETWORK is used for being offline.
        page.recyclerView.setEmptyViewType(CustomRecyclerView.NO_DATA);
        page.loadingMore = false;

        // A new list for each response, so accountList holds only this response's rows, not
        // everything already in the adapter.
        page.accountList = new ArrayList<Payload>();

        // If "list" is missing or not a List, accountList stays empty and only the refresh branch
        // below can act.
        if (data.get("list") instanceof List) {
            List<Map<String, Object>> accounts = (List<Map<String, Object>>) data.get("list");

            for (int i = 0; i < accounts.size(); i++) {

                // Each account map becomes a "list_address" row that also carries fromSource.
                com.cydelix.model.NamedParamRequest param = new NamedParamRequest("list_address", accounts.get(i), page.fromSource);
                page.accountList.add(param);
            }

            // A full page of 10 means more may follow, so a "loading" footer with flag false is
            // appended.
            if (accounts.size() == 10) {

                BooleanRequest loading = new BooleanRequest(page.getResources().getString(R.string.loading), false);
                page.accountList.add(loading);

                if (page.adapter != null && page.adapter.getItems().size() > 0 && page.accountList != null && page.accountList.size() / 10 > 0) {

                    // Removes the previous footer before this page is added; for page 2 that is
                    // index (2-1)*10 = 10, the row after the first 10 accounts.
                    page.adapter.removeItem((page.page - 1) * 10);
                }

            } else if (accounts.size() >= 0 && page.page != 1) {

                // A short page after the first: drop the old footer at (page-1)*10, add a "no
                // more" footer with flag true, and keep loadingMore set so the scroll listener
                // stops asking.
                page.adapter.removeItem((page.page - 1) * 10);
                BooleanRequest loading = new BooleanRequest(page.getResources().getString(R.string.loading_no_more), true);
                page.accountList.add(loading);
                page.loadingMore = true;
            }
        }

        if (page.accountList != null && (page.accountList.size() > 0 || page.refreshing)) {

            // Replace rather than append on refresh; an empty response to a refresh empties the
            // list and clears refreshing.
            if (page.refreshing && page.adapter.getItems().size() > 0) {
                page.adapter.clearItems();
            }
            // Without a refresh, this response's rows and footer are appended after the rows
            // already shown.
            page.adapter.addItems(page.accountList);
            page.refreshing = false;
        }
    }

    @Override
    public void onDataHandleExtra(String extra) {

    }
}
