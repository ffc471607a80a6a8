/*
 * Button handler for the withdrawal-complete dialog: it dismisses the dialog, then finishes the
 * activity that hosts the WithdrawPage which sent the request, reached through the callback's
 * page.
 */
package com.cydelix.ui.wallet;

import android.content.DialogInterface;

class WithdrawCompleteListener implements DialogInterface.OnClickListener {
    final WithdrawCallback callback;

    WithdrawCompleteListener(WithdrawCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        callback.page.activityRef.get().finish();
    }
}
