/*
 * Reads the server's collect state for an article and sets the presenter's title-bar icon and its
 * collectState field to match.
 */
package com.cydelix.ui.article;

import com.cydelix.net.DataCallback;
import com.cydelix.utils.RequestUtils;
import com.cydelix.ygowpt.R;

import java.util.Map;

class CollectStateCallback implements DataCallback {
	
	// 所属Presenter
	final ArticleDetailPresenter presenter;
	
	CollectStateCallback(ArticleDetailPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onDataHandleSuccess(Map<String, Object> data) {
		// 获取收藏状态
		int state = RequestUtils.toInt(data.get("state"));
		// collectState is stored as the opposite of the server state: server 0 gives the plain
		// icon and collectState 1, and any other value gives the success icon and collectState 0.
		if (state == 0) {
			// 取消收藏状态
			presenter.titleBar.setCollectionBtnImage(R.mipmap.icon_collect);
			presenter.collectState = 1;
		} else {
			presenter.titleBar.setCollectionBtnImage(R.mipmap.icon_collect_success);
			presenter.collectState = 0;
		}
	}

	@Override
	public void onDataHandleFailed(String errorCode, String errorMsg) {
	}

	@Override
	public void onDataHandleExtra(String extra) {
	}
}
