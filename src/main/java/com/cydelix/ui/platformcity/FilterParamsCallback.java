/*
 * Takes the parameters chosen in the goods filter dialog and reloads the search results from page
 * 1 with them.
 */
package com.cydelix.ui.platformcity;

import com.cydelix.ui.widget.dialog.GoodsFilterDialog;

import java.util.Map;

class FilterParamsCallback implements GoodsFilterDialog.onParamsListener {

    final SearchMoreResultPage page;

    FilterParamsCallback(SearchMoreResultPage searchmoreresultpage) {
        page = searchmoreresultpage;
    }

    @Override
    public void getParams(Map<String, String> filterParams) {
        // The stored map is merged into every later request by buildParams until the dialog
        // returns a new one.
        page.filterParams = filterParams;
        page.adapter.clear();
        page.pageIndex = 1;
        page.requestPage();
    }
}
