/*
 * Pull-to-refresh handler for the home list that reloads page one from pageUrl; shopChanged makes
 * HomeDataCallback clear old rows, and lastUrl is dropped.
 */
package com.cydelix.ui.fragment;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class ListRefreshHandler extends PtrDefaultHandler {
    final CommonFragment fragment;

    ListRefreshHandler(CommonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.shopChanged = true;
        fragment.pageIndex = 1;
        fragment.lastUrl = null;
        fragment.loadData(fragment.pageUrl);
    }
}
