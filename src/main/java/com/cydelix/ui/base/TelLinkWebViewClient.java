/*
 * Intercepts navigation for SimpleWebPage. Any url containing tel: opens the dialer with that
 * number through ACTION_DIAL and is not loaded. Returning false lets the WebView load every other
 * url itself.
 */
package com.cydelix.ui.base;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 处理tel：协议
 */
class TelLinkWebViewClient extends WebViewClient {
	
	// 所属Page类
	final SimpleWebPage page;
	
	TelLinkWebViewClient(SimpleWebPage page) {
		this.page = page;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean ret = false;
		if (url != null && url.indexOf("tel:") >= 0) {
			Uri telurl = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_DIAL, telurl);
			page.getActivity().startActivity(intent);
			ret = true;
		}
		return ret;
	}
}
