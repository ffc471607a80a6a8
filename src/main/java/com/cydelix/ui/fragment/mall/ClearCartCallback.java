/*
 * Callback for a cart request on ShoppingCartFragment: on success it resets the fragment's
 * hasInvalidItems field and reloads the cart through refreshCart.
 */
package com.cydelix.ui.fragment.mall;

import com.cydelix.net.DataCallback;

import java.util.Map;

/**
 * Clears the invalid-items flag and redraws the cart once a cart request succeeds; failures and
 * extras are ignored, so the flag stays as it was.
 */
class ClearCartCallback implements DataCallback {
    final ShoppingCartFragment shoppingCartFragment;

    ClearCartCallback(ShoppingCartFragment shoppingcartfragment) {
        shoppingCartFragment = shoppingcartfragment;
    }

    /**
     * The response map is not read; only the fact of success matters.
     */
    @Override
    public void onDataHandleSuccess(Map<String, Object> pagedata) {
        // The flag is reset before refreshCart so the redraw sees the cleared state.
        shoppingCartFragment.hasInvalidItems = false;
        shoppingCartFragment.refreshCart();
    }

    /**
     * On failure the cart on screen stays as it was, and no error is shown here.
     */
    @Override
    public void onDataHandleFailed(String errorCode, String errorMsg) {
    }

    @Override
    public void onDataHandleExtra(String pageTitle) {
    }

}
