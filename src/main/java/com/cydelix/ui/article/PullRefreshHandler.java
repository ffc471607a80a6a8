/*
 * Starts a reload when the user pulls down the CategoryPage list, and leaves the pull check to the
 * library's default.
 */
package com.cydelix.ui.article;

import android.text.TextUtils;
import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * CustomRecyclerView的下拉回调类
 */
class PullRefreshHandler extends PtrDefaultHandler {
	
	// 所属Page类
	final CategoryPage page;
	
	// 构造函数
	PullRefreshHandler(CategoryPage page) {
		this.page = page;
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// 刷新数据
		if (TextUtils.isEmpty(page.classifyId)) {
			// Before the category is known, the intent url is requested again; if both the url and
			// classifyId are empty, nothing is requested.
			if (!TextUtils.isEmpty(page.url)) {
				page.loadByUrl(page.url);
			}
		} else {
			// Once the category is known, loading restarts at page 1, and refreshing tells
			// ArticleListCallback to clear the old rows.
			page.refreshing = true;
			page.page = 1;
			page.loadPage();
		}
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
			View header) {
		return super.checkCanDoRefresh(frame, content, header);
	}
}
