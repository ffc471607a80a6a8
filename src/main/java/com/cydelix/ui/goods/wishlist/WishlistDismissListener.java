/*
 * Dismiss listener for the wishlist delete dialog; it keeps the fragment but does nothing when the
 * dialog closes.
 */
package com.cydelix.ui.goods.wishlist;

import android.content.DialogInterface;

class WishlistDismissListener implements DialogInterface.OnDismissListener {
    final WishlistFragment fragment;

    WishlistDismissListener(WishlistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
