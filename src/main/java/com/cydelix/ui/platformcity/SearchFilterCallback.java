/*
 * Loads the option groups for the goods filter dialog into the search page's filterOptions and
 * skips groups that would offer no choices.
 */
package com.cydelix.ui.platformcity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.cydelix.request.config.FilterOptionBean;
import com.cydelix.net.DataCallback;

class SearchFilterCallback implements DataCallback {

    final SearchMoreResultPage page;

    SearchFilterCallback(SearchMoreResultPage searchmoreresultpage) {
        page = searchmoreresultpage;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> data) {
        // filterOptions is replaced only when the response holds a list. Otherwise, and on
        // failure, it keeps its previous value, which is null before any success.
        if (data.get("list") instanceof List) {
            page.filterOptions = new ArrayList();
            List list = (List) data.get("list");
            for (int i = 0; i < list.size(); i++) {
                Map eachOption = (Map) list.get(i);
                // A group is kept when it has no 'list' key or its 'list' is a non-empty List; a
                // group whose 'list' is empty, for example, is dropped.
                if (!eachOption.containsKey("list") || ((eachOption.get("list") instanceof List) && eachOption.get("list") != null &&
                        ((List) eachOption.get("list")).size() != 0)) {
                    FilterOptionBean optionData = new FilterOptionBean("goods_filter", eachOption);
                    page.filterOptions.add(optionData);
                }
            }
        }
    }

    @Override
    public void onDataHandleFailed(String statusCode, String errorHint) {
    }

    @Override
    public void onDataHandleExtra(String errorHint) {
    }
}
