/*
 * Implements load-more for MyAssetPage. onScrolled keeps the page's lastVisiblePos current; when
 * scrolling stops with the last item visible and no load pending, the next page is requested.
 */
package com.cydelix.ui.wallet;

import android.support.v7.widget.RecyclerView;

import com.cydelix.ygowpt.R;

class AssetScrollListener extends RecyclerView.OnScrollListener {
    final MyAssetPage page;

    AssetScrollListener(MyAssetPage page) {
        this.page = page;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // 停止滑动且已到最后一条时加载下一页
        if (!page.loadingMore && newState == RecyclerView.SCROLL_STATE_IDLE && (page.lastVisiblePos + 1 == page.adapter.getItemCount())) {
            // pageNo is bumped before the request and is rolled back by loadRecords when offline
            // and by the callback when the request fails.
            page.pageNo++;
            page.loadingMore = true;
            if (page.tabType == 0) {
                page.titleBar.setTitle(page.getString(R.string.mall_my_asset));
            } else {
                page.titleBar.setTitle(page.getString(R.string.mall_withdraw_history));
            }
            page.loadRecords(page.tabType);

        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        page.lastVisiblePos =  page.layoutManager.findLastVisibleItemPosition();
    }
}
