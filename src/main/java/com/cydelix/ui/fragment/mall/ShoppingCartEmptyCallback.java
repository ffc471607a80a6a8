/*
 * Callback for the cart quantity update request that ignores success, failure and the extra body
 * alike; the fragment it holds is never read.
 */
package com.cydelix.ui.fragment.mall;

import com.cydelix.net.DataCallback;

import java.util.Map;

class ShoppingCartEmptyCallback implements DataCallback {
    final ShoppingCartFragment fragment;

    ShoppingCartEmptyCallback(final ShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> map) {

    }

    @Override
    public void onDataHandleFailed(String code, String message) {

    }

    @Override
    public void onDataHandleExtra(String body) {

    }
}
