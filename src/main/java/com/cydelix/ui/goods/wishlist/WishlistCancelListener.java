/*
 * Negative-button listener for the wishlist delete dialog: it only closes the dialog and leaves
 * the selection as it is.
 */
package com.cydelix.ui.goods.wishlist;

import android.content.DialogInterface;

class WishlistCancelListener implements DialogInterface.OnClickListener {
    final WishlistFragment fragment;

    WishlistCancelListener(WishlistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
