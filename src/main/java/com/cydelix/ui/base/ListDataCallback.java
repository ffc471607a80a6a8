/*
 * Turns a list response into adapter rows for CommonListPage: one ArticleCell per cell of a
 * "list_article" module, plus a footer row saying more is loading or nothing is left. It also
 * keeps the paging flags, clearing loadingMore and refreshing after a response and stepping the
 * page counter back on failure.
 */
package com.cydelix.ui.base;

import android.text.TextUtils;

import com.cydelix.model.BooleanRequest;
import com.cydelix.request.basic.ArticleCell;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.widget.CustomRecyclerView;
import com.cydelix.ygowpt.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ListDataCallback implements DataCallback {
    final CommonListPage page;

    ListDataCallback(CommonListPage commonListPage) {
        this.page = commonListPage;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> data) {
        String title = (String) data.get("title");
        if (!TextUtils.isEmpty(title)) {
            this.page.titleBar.setTitle(title);
        }
        this.page.recyclerView.refreshComplete();
        this.page.recyclerView.setEmptyViewType(CustomRecyclerView.NO_DATA);
        this.page.loadingMore = false;
        // A fresh list per response holding only this page's rows, which are appended to the
        // adapter below.
        this.page.items = new ArrayList();
        if (data.get("modules") instanceof List) {
            List<Map<String, Object>> modules = (List) data.get("modules");
            for (int i = 0; i < modules.size(); i++) {
                if (!(modules.get(i) instanceof Map)) {
                    continue;
                }
                Map<String, Object> module = (Map) modules.get(i);
                // Only "list_article" modules produce rows; a module without a name string makes
                // this switch throw a NullPointerException.
                switch ((String) module.get("name")) {
                    case "list_article":
                        List<Map<String, Object>> cells = (List) module.get("cells");
                        if (cells == null) break;
                        for(int k=0;k<cells.size();k++){
                            ArticleCell ac = new ArticleCell("list_article",cells.get(k),1);
                            this.page.items.add(ac);
                        }
                        // A full page adds a loading footer and removes the footer left by the
                        // previous page. With pageSize 6 on page 2, the new list holds 7 rows, 7 /
                        // 6 is 1, and adapter position 6 (the footer after the first six articles)
                        // is removed.
                        if(cells.size()==this.page.pageSize){
                            BooleanRequest llc = new BooleanRequest(this.page.getResources().getString(R.string.loading),false);
                            this.page.items.add(llc);
                            if(this.page.adapter!=null &&this.page.adapter.getItems().size()>0){
                                if(this.page.items!=null && (this.page.items.size()/this.page.pageSize)>0){
                                    this.page.adapter.removeItem(this.page.pageSize*(this.page.page-1));
                                }
                            }
                        }else{
                            // A short page past the first swaps the previous footer for a no-more
                            // footer and sets loadingMore, which stops LoadMoreScrollListener from
                            // asking for more until a later response clears it.
                            if(cells.size()>=0&&this.page.page!=1){
                                this.page.adapter.removeItem(this.page.pageSize*(this.page.page-1));
                                BooleanRequest llc1 = new BooleanRequest(this.page.getResources().getString(R.string.loading_no_more),true);
                                this.page.items.add(llc1);
                                this.page.loadingMore = true;
                            }
                        }
                        break;
                }
            }
        }
        if (this.page.items != null && this.page.items.size() > 0) {
            // During a pull-to-refresh the old rows are cleared first; if the response yields no
            // rows, the adapter is left as is and refreshing stays set.
            if (this.page.refreshing && this.page.adapter.getItems().size() > 0) {
                this.page.adapter.clearItems();
            }
            this.page.adapter.addItems(this.page.items);
            this.page.refreshing = false;
        }
    }

    @Override
    public void onDataHandleFailed(String code, String message) {
        // Clearing refreshing here means the next successful response appends to the existing rows
        // instead of clearing them.
        this.page.refreshing = false;
        // A failure stops the spinner, releases the load-more lock and steps the page counter back,
        // so the next load-more asks for the failed page again.
        this.page.recyclerView.refreshComplete();
        this.page.recyclerView.setEmptyViewType(CustomRecyclerView.NO_DATA);
        this.page.loadingMore = false;
        if (this.page.page > 1) {
            this.page.page--;
        }
    }

    @Override
    public void onDataHandleExtra(String data) {
    }
}
