/*
 * Handles the dialog's confirm button by sending the cancel-collect request with the URL and
 * goods_id map that were built when the icon was tapped.
 */
package com.cydelix.cart.adapter;

import android.content.DialogInterface;

import com.cydelix.manger.ApiRequestManager;

import java.util.Map;

class CancelDialogPositiveListener implements DialogInterface.OnClickListener {
    final CancelCollectClickListener owner;
    final String cancelUrl;
    final Map requestParams;

    CancelDialogPositiveListener(CancelCollectClickListener owner, String cancelUrl, Map requestParams) {
        this.owner = owner;
        this.cancelUrl = cancelUrl;
        this.requestParams = requestParams;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The callback keeps a reference to this listener so it can reach the original icon and
        // row position when the response arrives.
        ApiRequestManager.request(cancelUrl, requestParams, new CancelCollectCallback(this));
    }
}
