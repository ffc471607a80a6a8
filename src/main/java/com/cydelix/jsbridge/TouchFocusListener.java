/*
 * Gives the web view focus on every touch; returning false leaves the event unconsumed, so the web
 * view still handles it.
 */
package com.cydelix.jsbridge;

import android.view.MotionEvent;
import android.view.View;

class TouchFocusListener implements View.OnTouchListener {
    final ProgressWebView webView;

    TouchFocusListener(ProgressWebView view) {
        webView = view;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        webView.requestFocus();
        return false;
    }
}
