/*
 * Requests the next page of CategoryPage when the list comes to rest at its end. onScrolled keeps
 * page.lastVisiblePosition current, and onScrollStateChanged compares it with the adapter's item
 * count.
 */
package com.cydelix.ui.article;

import android.support.v7.widget.RecyclerView;

/**
 * CategoryPage的内部类：加载更多的回调
 */
class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
	
	// 所属Page类
	final CategoryPage page;
	
	// 构造函数
	LoadMoreScrollListener(CategoryPage page) {
		this.page = page;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		// 加载更多
		if (!page.loadingMore && newState == RecyclerView.SCROLL_STATE_IDLE && (page.lastVisiblePosition + 1) == page.adapter.getItemCount()) {
			// Reached only when no load is running, scrolling has stopped and the last row is
			// visible; with 11 rows, 10 + 1 equals the count. More than 10 rows means a full first
			// page was shown, so a short first page never loads more. page is incremented before
			// loadPage sends it.
			if (page.adapter.getItems().size() > 10) {
				page.page++;
				page.loadingMore = true;
				page.loadPage();
			}
		};
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		page.lastVisiblePosition = page.layoutManager.findLastVisibleItemPosition();
	}
}
