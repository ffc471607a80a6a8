/*
 * Routes one JavaScript bridge handler to WebViewPage.handleJsCall. It keeps the index into
 * page.jsHandlerNames rather than the name, so the name is looked up on each call;
 * registerJsHandlers creates one instance per name.
 */
package com.cydelix.ui.base;

import com.cydelix.jsbridge.ResponseCallback;
import com.cydelix.jsbridge.MessageHandler;

/**
 * WebViewPage的内部类
 */
class JsHandlerRegister implements MessageHandler {
	
	// 索引值
	final int index;
	// 所属Page类
	final WebViewPage page;
	
	// 构造函数
	JsHandlerRegister(WebViewPage page, int index) {
		this.page = page;
		this.index = index;
	}

	@Override
	public void handle(String data, ResponseCallback callback) {
		page.handleJsCall(page.jsHandlerNames[index], data, callback);
	}
}
