/*
 * Negative button of the cancel-favourites dialog. It closes the dialog without cancelling
 * anything and leaves the selection and edit mode as they were.
 */
package com.cydelix.ui.shop;

import android.content.DialogInterface;

class ShopCollectNegativeListener implements DialogInterface.OnClickListener {
    final ShopCollectPage page;

    ShopCollectNegativeListener(ShopCollectPage page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
