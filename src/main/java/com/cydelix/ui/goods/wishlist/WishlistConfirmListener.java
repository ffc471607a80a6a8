/*
 * Positive-button listener for the wishlist delete dialog: it passes the selected adapter
 * positions it was given to WishlistFragment.cancelCollect.
 */
package com.cydelix.ui.goods.wishlist;

import android.content.DialogInterface;

import java.util.List;

class WishlistConfirmListener implements DialogInterface.OnClickListener {
    final WishlistFragment fragment;
    /**
     * Adapter positions as strings, taken when the delete button was pressed.
     */
    final List selectedIds;

    WishlistConfirmListener(WishlistFragment fragment, List list) {
        this.fragment = fragment;

        selectedIds = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.cancelCollect(selectedIds);
    }
}
