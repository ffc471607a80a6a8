/*
 * Connects the web view's chrome events to ProgressWebView: page titles go to its title listener,
 * load progress drives its progress bar, and geolocation prompts are answered without asking the
 * user.
 */
package com.cydelix.jsbridge;

import android.content.Context;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class BridgeChromeClient extends WebChromeClient {
    final ProgressWebView webView;

    public BridgeChromeClient(ProgressWebView view, Context context) {
        webView = view;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // The title listener is optional; when none is set, the title only reaches the default
        // handling below.
        if(webView.titleListener!= null){
            webView.titleListener.onTitle(title);
        }
        super.onReceivedTitle(view, title);

    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Grants geolocation to the requesting origin; the false retain flag means the grant is
        // not remembered, so the prompt fires again next time.
        callback.invoke(origin, true, false);
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        webView.setLoadProgress(newProgress);
        super.onProgressChanged(view, newProgress);
    }
}
