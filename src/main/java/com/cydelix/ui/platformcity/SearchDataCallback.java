/*
 * Receives the search response and rebuilds the results: it clears the container, then adds the
 * goods, store, article and community sections in that fixed order. The extra and failure
 * callbacks do nothing, so a failed search leaves the earlier results shown.
 */
package com.cydelix.ui.platformcity;

import com.cydelix.net.DataCallback;

import java.util.List;
import java.util.Map;

class SearchDataCallback implements DataCallback {
	final PlatformSearchPresenter page;

	SearchDataCallback(PlatformSearchPresenter page) {
		this.page = page;
	}

	@Override
	public void onDataHandleExtra(String extra) {

	}

	@Override
	public void onDataHandleSuccess(Map<String, Object> map) {
		if (page.containerLayout != null) {
			// 先清空数据
			page.containerLayout.removeAllViews();
		}
		// 解析接口返回的数据
		List<Object> goodsList = (List) map.get("goods_list");
		page.addGoodsItems(goodsList);
		List<Object> shopList = (List) map.get("store_list");
		page.addShopItems(shopList);
		List<Object> articleList = (List) map.get("article_list");
		page.addArticleItems(articleList);
		List<Object> communityList = (List) map.get("community_list");
		page.addCommunityItems(communityList);
	}

	@Override
	public void onDataHandleFailed(String errorCode, String errorMsg) {

	}
}
