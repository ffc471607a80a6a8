package com.cydelix.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.List;

import damai.damai_library.util.AssetReader;

/**
 * Catches the bridge's "yy://" URLs and puts the bridge script into every loaded page.
 */
public class BridgeWebViewClient extends WebViewClient {
    static final String BRIDGE_SCRIPT = "WebViewJavascriptBridge.js";

    final ProgressWebView webView;

    public BridgeWebViewClient(ProgressWebView view) {
        webView = view;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith(BridgeUtil.RETURN_PREFIX)) {
            webView.dispatchResponse(url);
            // Returning true keeps the WebView from trying to load the bridge URL as a page.
            return true;
        } else if (url.startsWith("yy://")) {
            webView.fetchQueue();
            return true;
        } else if (url.startsWith("tel:")) {
            webView.openDialer(url);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The script is read from assets and run again after every page load, because a new page
        // starts without it.
        String script = AssetReader.readAsset(view.getContext(), BRIDGE_SCRIPT);
        view.loadUrl("javascript:" + script);
        List<BridgeMessage> messages = webView.getStartupMessage();
        if (messages != null) {
            for (BridgeMessage msg : messages) {
                webView.dispatchToJs(msg);
            }
            // Clearing the list after sending means later page loads do not send the startup
            // messages again.
            webView.setStartupMessage(null);
        }
    }
}
