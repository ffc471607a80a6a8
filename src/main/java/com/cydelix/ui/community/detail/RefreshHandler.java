/*
 * Runs pull-to-refresh for the detail page: it marks the page as refreshing, resets paging to page
 * 1 with load-more open, then requests comments and both counts; CommentListCallback rebuilds the
 * list because refreshing is set.
 */
package com.cydelix.ui.community.detail;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class RefreshHandler extends PtrDefaultHandler {
    final CommunityDetailPage page;

    RefreshHandler(CommunityDetailPage page) {
        this.page = page;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        page.refreshing = true;
        page.page = 1;
        page.canLoadMore = true;
        page.loadComments();
        page.refreshCounts();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return super.checkCanDoRefresh(frame, content, header);
    }
}
