/*
 * Receives the result of the app-url request made by WebViewPage.loadContent. A data map is
 * expected to hold a url for the WebView to load, while an extra string is rendered directly as
 * HTML with no base url. Failures are ignored.
 */
package com.cydelix.ui.base;

import com.cydelix.net.DataCallback;

import java.util.Map;

/**
 * WebViewPage的内部类：WebView加载数据结果
 */
class WebDataCallback implements DataCallback {
	
	// 所属Page类
	final WebViewPage page;
	
	// 构造函数
	WebDataCallback(WebViewPage page) {
		this.page = page;
	}

	@Override
	public void onDataHandleSuccess(Map<String, Object> data) {
		// 加载外网页面
		String url = String.valueOf(data.get("url"));
		// String.valueOf turns a missing url entry into the text "null", and that text is what
		// gets passed to loadUrl.
		page.webView.loadUrl(url);
	}

	@Override
	public void onDataHandleFailed(String errorCode, String errorMsg) {

	}

	@Override
	public void onDataHandleExtra(String extra) {
		// Guards against a WebView that was never found.
		if (page.webView != null) {
			page.webView.loadDataWithBaseURL(null, extra, "text/html", "utf-8", "");
		}
	}
}
