/*
 * Turns a community page response into list items and appends them to the fragment's adapter. A
 * banner module becomes one item, each forum cell becomes its own item, and any other module name
 * is ignored. A full page of ten posts records the next-page URL and adds a loading footer. A
 * shorter later page swaps that footer for a no-more marker and sets isLoadingMore so
 * CommunityScrollListener stops requesting. CommunityRefreshHandler sets isLoading, which makes
 * this callback clear the adapter before adding page one.
 */
package com.cydelix.ui.fragment;

import com.cydelix.model.BooleanRequest;
import com.cydelix.model.HeaderParamRequest;
import com.cydelix.model.ListRequest;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.widget.CustomRecyclerView;
import com.cydelix.ygowpt.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class CommunityDataCallback implements DataCallback {
    final CommunityFragment fragment;

    CommunityDataCallback(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> sourceMap) {
        fragment.recyclerView.setEmptyViewType(CustomRecyclerView.NO_COMMUNITY);
        // Cleared on every response so scrolling can trigger the next page, unless it is set again
        // below.
        fragment.isLoadingMore = false;
        fragment.dataList = new ArrayList<>();

        // 区分module
        Object obj = sourceMap.get("modules");
        if (obj instanceof List) {
            List<Map> modules = (List<Map>) sourceMap.get("modules");
            for (int i = 0; i < modules.size(); i++) {
                if (!(modules.get(i) instanceof Map)) {
                    continue;
                }
                Map module = modules.get(i);
                // 获取name属性
                String moduleName = (String) module.get("name");
                switch (moduleName) {
                    case "banner":
                        // 2  轮播图
                        List cells0 = (List) module.get("cells");
                        ListRequest listRequest = new ListRequest("banner", cells0);
                        fragment.dataList.add(listRequest);
                        break;
                    case "list_forum":
                        // 16  帖子列表
                        List cells17 = (List) module.get("cells");
                        fragment.classifyId = (String) module.get("classify_id");
                        for (int j = 0; j < cells17.size(); j++) {
                            HeaderParamRequest forumRequest = new HeaderParamRequest("list_forum", (Map) cells17.get(j));
                            fragment.dataList.add(forumRequest);
                        }
                        // Exactly ten cells counts as a full page; for example, 10 posts keep
                        // paging and 7 posts end it.
                        if (cells17.size() == 10) {
                            fragment.lastUrl = (String) module.get("more_url");
                            if (fragment.adapter != null && fragment.adapter.getItems().size() > 0) {
                                // dataList already holds the ten new posts here, so size / 10 is
                                // at least 1, and the adapter's current last item is removed
                                // before the new footer arrives.
                                if (fragment.dataList != null && fragment.dataList.size() / 10 > 0) {
                                    fragment.adapter.removeItem(fragment.adapter.getItemCount() - 1);
                                }
                            }
                            // getResources needs an attached fragment, so the footer is added only
                            // while isAdded() holds.
                            if (fragment.isAdded()) {
                                BooleanRequest item = new BooleanRequest(fragment.getResources().getString(R.string.loading), false);
                                fragment.dataList.add(item);
                            }
                        } else {
                            // A size is never negative, so any page after the first reaches this
                            // branch, while a short first page gets no footer.
                            if (cells17.size() >= 0 && fragment.pageIndex != 1) {
                                fragment.adapter.removeItem(fragment.adapter.getItemCount() - 1);
                                if (fragment.isAdded()) {
                                    BooleanRequest item = new BooleanRequest(fragment.getResources().getString(R.string.loading_no_more), true);
                                    fragment.dataList.add(item);
                                }
                                // Set true to block further scroll-triggered loads.
                                fragment.isLoadingMore = true;
                            }
                        }
                        break;
                }
            }
        }
        if (fragment.dataList != null) {
            // isLoading comes from a pull refresh; the old items are cleared so page one replaces
            // the list instead of extending it.
            if (fragment.isLoading && fragment.adapter != null) {
                fragment.adapter.clearItems();
            }
            fragment.adapter.addItems(fragment.dataList);
            fragment.isLoading = false;
        }
    }

    @Override
    public void onDataHandleFailed(String code, String errMsg) {
        fragment.recyclerView.setEmptyViewType(CustomRecyclerView.NO_COMMUNITY);
        fragment.isLoadingMore = false;
        // Rolls back the page counter raised by the scroll listener, never going below 1; for
        // example, 3 becomes 2.
        if (fragment.pageIndex > 1) {
            fragment.pageIndex--;
        }
    }

    @Override
    public void onDataHandleExtra(String json) {

    }
}
