/*
 * Pull-to-refresh handler for the community list that restarts paging from the first page URL.
 */
package com.cydelix.ui.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class CommunityRefreshHandler extends PtrDefaultHandler {
    final CommunityFragment fragment;

    CommunityRefreshHandler(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // isLoading tells CommunityDataCallback to clear the adapter, and lastUrl is reset so no
        // old next-page link survives.
        fragment.isLoading = true;
        fragment.pageIndex = 1;
        fragment.lastUrl = null;
        fragment.loadData(fragment.pageUrl);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
        return super.checkCanDoRefresh(ptrFrameLayout, content, header);
    }
}
