/*
 * Shows goods detail HTML in the detail fragment's WebView; only onDataHandleExtra acts, loading
 * the string it receives as page content, while success and failure do nothing.
 */
package com.cydelix.ui.fragment.mall;

import com.cydelix.net.DataCallback;

import java.util.Map;

class GoodsDetailHtmlCallback implements DataCallback {
    final GoodsDetailFragment goodsDetailFragment;

    GoodsDetailHtmlCallback(GoodsDetailFragment goodsdetailfragment) {
        goodsDetailFragment = goodsdetailfragment;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> pagedata) {
    }

    @Override
    public void onDataHandleFailed(String errorCode, String errorMsg) {
    }

    @Override
    public void onDataHandleExtra(String shareParam) {
        if (goodsDetailFragment.webView != null) {
            // The string is rendered as UTF-8 HTML with relative links resolved against
            // about:blank; the null check skips loading once the WebView is gone.
            goodsDetailFragment.webView.loadDataWithBaseURL("about:blank", shareParam, "text/html", "UTF-8", "");
        }
    }

}
