/*
 * Passes a download started in the bridge web view to the system as a view intent for the download
 * URL.
 */
package com.cydelix.jsbridge;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download link of the page to the system, which offers a browser or downloader for it.
 */
class BridgeDownloadListener implements DownloadListener {
    final ProgressWebView webView;

    BridgeDownloadListener(ProgressWebView view) {
        webView = view;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimetype, long contentLength) {
        // Only the URL is used; the user agent, content disposition, MIME type and length are
        // ignored.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The activity starts from the web view's stored context.
        webView.context.startActivity(intent);
    }
}
