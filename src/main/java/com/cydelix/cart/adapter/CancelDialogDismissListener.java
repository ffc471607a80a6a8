/*
 * Re-enables the collect icon whenever the confirmation dialog closes, so the icon is usable again
 * however the dialog was closed.
 */
package com.cydelix.cart.adapter;

import android.content.DialogInterface;

class CancelDialogDismissListener implements DialogInterface.OnDismissListener {
    final CancelCollectClickListener owner;

    CancelDialogDismissListener(CancelCollectClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.collectButton.setEnabled(true);
    }
}
