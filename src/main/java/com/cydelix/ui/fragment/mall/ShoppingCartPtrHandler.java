/*
 * Pull-to-refresh handler for the shopping cart that reloads it through the fragment's
 * refreshCart.
 */
package com.cydelix.ui.fragment.mall;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class ShoppingCartPtrHandler extends PtrDefaultHandler {
    final ShoppingCartFragment fragment;

    ShoppingCartPtrHandler(final ShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.refreshCart();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Defers to the library default, which allows a pull only when the content cannot scroll
        // further up.
        return super.checkCanDoRefresh(frame, content, header);
    }
}
