/*
 * Registered in WebViewPage.initWebView as the ProgressWebView's title listener; onTitle receives
 * each page title and reads the page's titleBar field.
 */
package com.cydelix.ui.base;

import com.cydelix.jsbridge.TitleListener;
import com.cydelix.utils.StringUtils;

/**
 * 标题变更监听
 *
 */
class TitleChangeListener implements TitleListener {
	
	// 所属Page类
	final WebViewPage page;
	
	// 构造函数
	TitleChangeListener(WebViewPage page) {
		this.page = page;
	}

	@Override
	public void onTitle(String title) {
		if (page.titleBar != null) {
			if (!StringUtils.isBlank(title)) {
			}
		}
		
	}
	
}
