/*
 * Posted after loading reaches 100 to hide the web view's progress bar by setting it to GONE.
 */
package com.cydelix.jsbridge;

import android.view.View;

class HideProgressTask implements Runnable {
    final ProgressWebView webView;

    HideProgressTask(ProgressWebView view) {
        webView = view;
    }

    @Override
    public void run() {
        webView.progressBar.setVisibility(View.GONE);
    }
}
