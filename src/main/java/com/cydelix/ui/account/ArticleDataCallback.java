/*
 * Turns one page of the article-list response into adapter rows for ArticleOperationFragment and
 * keeps the fragment's paging state in step. It reads and writes the fragment's package-private
 * fields directly. items is rebuilt per response, isLoading and isRefreshing are cleared, and page
 * is rolled back on failure. Cells from modules named list_article_comment or list_article_collect
 * become ArticleCell rows. A footer row then tells the list whether more pages may follow.
 */
package com.cydelix.ui.account;

import com.cydelix.model.BooleanRequest;
import com.cydelix.request.basic.ArticleCell;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.widget.EmptyLayout;
import com.cydelix.ygowpt.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ArticleDataCallback implements DataCallback {
    final ArticleOperationFragment fragment;

    ArticleDataCallback(ArticleOperationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> resultData) {
            // The overlay is hidden and the refresh animation ended before parsing, so the screen
            // settles even when no module matches.
            fragment.emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            fragment.ptrLayout.refreshComplete();
            fragment.isLoading = false;
            fragment.items = new ArrayList<>();
            Object obj = resultData.get("modules");
            // A missing or non-list modules value leaves items empty; entries that are not maps
            // are skipped.
            if (obj instanceof List<?>) {
                List<Object> modules = (List<Object>) obj;
                for (int i = 0; i < modules.size(); i++) {
                    if (!(modules.get(i) instanceof Map)) {
                        continue;
                    }
                    Map<String, Object> module = (Map<String, Object>) modules.get(i);
                    switch ((String)module.get("name")){
                        case "list_article_comment":
                        case "list_article_collect":
                            //文章列表
                            List<Object> cells = (List<Object>) module.get("cells");
                            //列表cells
                            for (int j = 0; j < cells.size(); j++) {
                                ArticleCell p = new ArticleCell("list_article", (Map<String, Object>) cells.get(j),
                                        1);
                                fragment.items.add(p);
                            }
                            //当列表item刚好为页数，说明还有更多数据，需要上拉加载更多
                            if (cells.size() == fragment.getPageSize()) {
                                BooleanRequest loading = new BooleanRequest(fragment.getResources().getString(R.string.loading), false);
                                fragment.items.add(loading);
                                //当非第一次上拉加载更多时候，清空旧的加载更多状态
                                if (fragment.adapter != null && fragment.adapter.getItems().size() > 0&&fragment.items!=null&&fragment.items.size()/10>0) {
                                    // On page 2 this removes index (2 - 1) * 10 = 10, the slot
                                    // after page 1's ten rows where page 1's footer sits, before
                                    // the new rows are appended.
                                    fragment.adapter.removeItem((fragment.page - 1) * 10);
                                }
                            } else if (cells.size() >= 0 && fragment.page != 1) {
                                //当列表item小于页数，并且不是第一页，说明没有更多数据
                                fragment.adapter.removeItem(fragment.getPageSize() * (fragment.page - 1));
                                // A short page after page 1 marks the end: the old footer gives
                                // way to a no-more footer, and isLoading stays true so scrolling
                                // requests nothing until a later success resets it.
                                BooleanRequest loading = new BooleanRequest(fragment.getResources().getString(R.string.loading_no_more), true);
                                fragment.items.add(loading);
                                fragment.isLoading = true;
                            }
                            break;
                    }

                }
            }

            //下拉刷新清空旧的数据
            if (fragment.items != null && (fragment.items.size() > 0 || fragment.isRefreshing)) {
                // An empty refresh result still enters this block, so a refresh that returns
                // nothing clears the old rows.
                if (fragment.isRefreshing && fragment.adapter.getItems().size() > 0) { //下拉刷新，刷新成功
                    fragment.adapter.clearItems();
                }
                fragment.adapter.addItems(fragment.items);
                fragment.isRefreshing = false;
            }
            // The count includes footer rows, so the no-data view appears only when the adapter is
            // completely empty.
            if (fragment.adapter.getItemCount() == 0) {
                fragment.emptyLayout.setErrorType(EmptyLayout.NODATA);
            }
    }

    @Override
    public void onDataHandleFailed(String errorCode, String errorMessage) {
        // Clearing both flags lets a new pull or scroll start; page 1 is never decremented.
        fragment.isRefreshing = false;
        fragment.emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        fragment.ptrLayout.refreshComplete();
        fragment.isLoading = false;
        if (fragment.page > 1) {
            fragment.page--;
        }
    }

    @Override
    public void onDataHandleExtra(String msg) {
    }
}
