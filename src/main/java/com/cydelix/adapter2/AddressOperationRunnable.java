package com.cydelix.adapter2;

import com.cydelix.model.FilePathRequest;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.ui.widget.dialog.DialogHelper;

/**
 * Applies a successful address operation to the list, chosen by operationType: 0 means delete,
 * anything else means set-default.
 */
class AddressOperationRunnable implements Runnable {

    final AddressOperationCallback callback;

    AddressOperationRunnable(AddressOperationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        DialogHelper.hideWaitDialog(200L);
        if (callback.adapter.operationType == 0) {
            Toaster.toast("\u5220\u9664\u6210\u529f");
            // Relies on deletePosition being set before the request; it is reset to -1 afterwards.
            callback.adapter.items.removeItem(callback.adapter.deletePosition);
            callback.adapter.deletePosition = -1;
        } else {
            Toaster.toast("\u8bbe\u7f6e\u6210\u529f");
            ((FilePathRequest) callback.adapter.items.getItems()
                    .get(callback.adapter.pendingPosition))
                    .getParams().put("is_default", "1");
            // The old default row is cleared only when one is known (defaultPosition >= 0), so
            // exactly one row ends up flagged "1".
            if (callback.adapter.defaultPosition >= 0)
                ((FilePathRequest) callback.adapter.items.getItems()
                        .get(callback.adapter.defaultPosition))
                        .getParams().put("is_default", "0");
            // The new default becomes the reference for the next change, and pendingPosition
            // returns to -1.
            callback.adapter.defaultPosition = callback.adapter.pendingPosition;
            callback.adapter.pendingPosition = -1;
        }
        callback.adapter.items.refresh();
    }
}
