/*
 * Makes the article web view load every clicked link itself instead of handing it to another app.
 */
package com.cydelix.ui.article;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links of an article page inside the article's own web view.
 */
class ArticleWebViewClient extends WebViewClient {
    final ArticleDetailPresenter presenter;

    ArticleWebViewClient(ArticleDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true tells the WebView the URL has been handled here.
        return true;
    }
}
