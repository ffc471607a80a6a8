/*
 * Reads the category modules and copies the classify_id and show_type of the first map-shaped
 * module into the CategoryPage. It then starts the article load. ArticleListCallback later reads
 * showType to choose its row classes. Failures and extra data are ignored.
 */
package com.cydelix.ui.article;

import com.cydelix.net.DataCallback;
import com.cydelix.utils.RequestUtils;

import java.util.List;
import java.util.Map;

/**
 * 文章分类的数据回调
 */
class ClassifyCallback implements DataCallback {
	
	// 所属Page类
	final CategoryPage page;
	
	// 构造函数
	ClassifyCallback(CategoryPage page) {
		this.page = page;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onDataHandleSuccess(Map<String, Object> data) {
		// A missing or non-list "modules" value leaves the page unchanged and starts no load.
		if (data.get("modules") instanceof List) {
			List<Map<String, Object>> modules = (List<Map<String, Object>>) data.get("modules");
			for (int i = 0; i < modules.size(); i++) {
				if (!(modules.get(i) instanceof Map)) {
					continue;
				}
				Map<String, Object> json = modules.get(i);
				page.classifyId = RequestUtils.toStr(json.get("classify_id"));
				page.showType = RequestUtils.toInt(json.get("show_type"));
				// Both fields are set before this call, so they are in place when the load runs.
				page.loadPage();
				// 页面只分页一个分类：以第一个模块为准
				break;
			}
		}
	}

	@Override
	public void onDataHandleFailed(String errorCode, String errorMsg) {
	}

	@Override
	public void onDataHandleExtra(String extra) {
	}

}
