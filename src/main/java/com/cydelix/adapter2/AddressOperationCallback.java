/*
 * Turns the outcome of an AddressAdapter address request into UI work: success hands off to
 * AddressOperationRunnable, while a failure or an extra message only closes the wait dialog.
 */
package com.cydelix.adapter2;

import com.cydelix.net.DataCallback;
import com.cydelix.ui.widget.dialog.DialogHelper;
import com.cydelix.utils.LogUtils;

import java.util.Map;

class AddressOperationCallback implements DataCallback {

    final AddressAdapter adapter;

    AddressOperationCallback(AddressAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> data) {

        // The response map is not read here; the runnable picks delete or set-default from the
        // adapter's deleteMode and stored positions.
        adapter.handler.post(new AddressOperationRunnable(this));
    }

    @Override
    public void onDataHandleFailed(String code, String message) {
        DialogHelper.hideWaitDialog();
    }

    @Override
    public void onDataHandleExtra(String msg) {
        DialogHelper.hideWaitDialog();
        LogUtils.logError(LogUtils.getCallerInfo(),
                "response home data is null");
    }
}
