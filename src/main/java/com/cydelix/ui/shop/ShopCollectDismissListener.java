/*
 * Dismiss listener for the cancel-favourites dialog; it keeps the page but does nothing when the
 * dialog closes.
 */
package com.cydelix.ui.shop;

import android.content.DialogInterface;

class ShopCollectDismissListener implements DialogInterface.OnDismissListener {
    final ShopCollectPage page;

    ShopCollectDismissListener(ShopCollectPage page) {
        this.page = page;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
