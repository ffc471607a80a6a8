package com.cydelix.adapter2;

import com.cydelix.model.FilePathRequest;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.ui.widget.dialog.DialogHelper;

/**
 * Applies a successful address operation to the list, chosen by deleteMode: 0 means delete,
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
        if (callback.adapter.deleteMode == 0) {
            Toaster.toast("\u5220\u9664\u6210\u529f");
            // Relies on selectedPosition being set before the request; it is reset to -1 afterwards.
            callback.adapter.commentAdapter.removeItem(callback.adapter.selectedPosition);
            // The default row's position follows the removal; a deleted default leaves none known.
            if (callback.adapter.selectedPosition == callback.adapter.defaultPosition)
                callback.adapter.defaultPosition = -1;
            else if (callback.adapter.selectedPosition < callback.adapter.defaultPosition)
                callback.adapter.defaultPosition--;
            callback.adapter.selectedPosition = -1;
        } else {
            Toaster.toast("\u8bbe\u7f6e\u6210\u529f");
            ((FilePathRequest) callback.adapter.commentAdapter.getItems()
                    .get(callback.adapter.pendingPosition))
                    .getParams().put("is_default", "1");
            // The old default row is cleared only when one is known (defaultPosition >= 0), so
            // exactly one row ends up flagged "1".
            if (callback.adapter.defaultPosition >= 0)
                ((FilePathRequest) callback.adapter.commentAdapter.getItems()
                        .get(callback.adapter.defaultPosition))
                        .getParams().put("is_default", "0");
            // The new default becomes the reference for the next change, and pendingPosition
            // returns to -1.
            callback.adapter.defaultPosition = callback.adapter.pendingPosition;
            callback.adapter.pendingPosition = -1;
        }
        callback.adapter.commentAdapter.notifyDataSetChanged();
    }
}
