/*
 * Positive button of the cancel-favourites dialog. It passes the keys captured when the dialog was
 * built to page.cancelCollect.
 */
package com.cydelix.ui.shop;

import android.content.DialogInterface;

import java.util.List;

class ShopCollectConfirmListener implements DialogInterface.OnClickListener {
    final ShopCollectPage page;
    /**
     * The page hands over a copy of the selected keys, so selection changes after the dialog opens
     * don't change what is cancelled.
     */
    final List selectedItems;

    ShopCollectConfirmListener(ShopCollectPage page, List selectedItems) {
        this.page = page;
        this.selectedItems = selectedItems;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        page.cancelCollect(selectedItems);
    }
}
