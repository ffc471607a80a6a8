/*
 * Handles the dialog's cancel button: it re-enables the owning listener's collect icon and
 * dismisses the dialog without sending any request.
 */
package com.cydelix.cart.adapter;

import android.content.DialogInterface;

class CancelDialogNegativeListener implements DialogInterface.OnClickListener {
    final CancelCollectClickListener owner;

    CancelDialogNegativeListener(CancelCollectClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.collectButton.setEnabled(true);
        dialog.dismiss();
    }
}
