/*
 * Negative button handler for the city-switch dialog: it closes the dialog and loads the history
 * shop, leaving the stored city unchanged.
 */
package com.cydelix.ui.fragment;

import android.content.DialogInterface;

class CityChangeCancelListener implements DialogInterface.OnClickListener {
    final CityLocateCallback owner;

    CityChangeCancelListener(CityLocateCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        owner.fragment.loadHistoryShop();
    }
}
