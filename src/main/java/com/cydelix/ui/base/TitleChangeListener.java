package com.cydelix.ui.base;

import com.cydelix.jsbridge.WebTitleListener;
import com.cydelix.utils.StringUtils;

/**
 * 标题变更监听
 *
 */
class TitleChangeListener implements WebTitleListener {
	
	// 所属Page类
	final WebViewPage page;
	
	// 构造函数
	TitleChangeListener(WebViewPage page) {
		this.page = page;
	}

	@Override
	public void onTitleChanged(String title) {
		if (page.titleBar != null) {
			if (!StringUtils.isEmpty(title)) {
			}
		}
		
	}
	
}
