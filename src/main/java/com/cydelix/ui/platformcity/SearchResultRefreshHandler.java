/*
 * Restarts the search at page 1 on pull-to-refresh. The old items stay in the adapter until
 * SearchResultCallback receives a non-empty first page.
 */
package com.cydelix.ui.platformcity;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class SearchResultRefreshHandler extends PtrDefaultHandler {

    final SearchMoreResultPage page;

    SearchResultRefreshHandler(SearchMoreResultPage searchmoreresultpage) {
        super();
        page = searchmoreresultpage;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrframelayout) {
        page.pageIndex = 1;
        page.requestPage();
    }
}
