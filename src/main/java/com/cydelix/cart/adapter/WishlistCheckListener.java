/*
 * Toggles one row's position in the adapter's shared selection list and shows the new state on the
 * row's checkbox at once, without a rebind. contains and remove compare strings by equality, so a
 * second tap on the same row removes the "3" that the first tap added.
 */
package com.cydelix.cart.adapter;

import android.view.View;

class WishlistCheckListener implements View.OnClickListener {
    final WishlistAdapter adapter;
    final String positionString;
    final WishlistViewHolder wishlistViewHolder;

    WishlistCheckListener(WishlistAdapter adapter, String positionString, WishlistViewHolder wishlistViewHolder) {
        this.adapter = adapter;
        this.positionString = positionString;
        this.wishlistViewHolder = wishlistViewHolder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.selectedPositions.contains(positionString)) {
            adapter.selectedPositions.remove(positionString);
            wishlistViewHolder.checkBox.setChecked(false);
        } else {
            adapter.selectedPositions.add(positionString);
            wishlistViewHolder.checkBox.setChecked(true);
        }
    }
}
