/*
 * Handles the result of the cancel-collect request sent from the confirmation dialog. Every
 * outcome re-enables the row's collect icon, and only success also shows a toast and posts event
 * 772 on the "good_eventsource" channel with the row's adapter position, so listeners elsewhere
 * can react.
 */
package com.cydelix.cart.adapter;

import com.cydelix.net.DataCallback;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.utils.event.Event;
import com.cydelix.utils.event.EventBus;
import com.cydelix.ygowpt.R;

import java.util.Map;

class CancelCollectCallback implements DataCallback {
    /**
     * Reaches the icon and row position through this listener's owner, the click listener that
     * opened the dialog.
     */
    final CancelDialogPositiveListener owner;

    CancelCollectCallback(CancelDialogPositiveListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> data) {
        Toaster.toast(R.string.good_has_collect_cancel);
        owner.owner.collectButton.setEnabled(true);
        EventBus.getInstance().post(new Event("good_eventsource", 772, owner.owner.position));
    }

    @Override
    public void onDataHandleFailed(String code, String errmsg) {
        owner.owner.collectButton.setEnabled(true);
    }

    @Override
    public void onDataHandleExtra(String rawMsg) {
        owner.owner.collectButton.setEnabled(true);
    }
}
