package com.cydelix.manger;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.ui.widget.dialog.DialogHelper;

/**
 * Every error reaches the callback; only errors that carry a non-empty message are shown as a toast.
 */
final class ErrorResponseListener implements Response.ErrorListener {

    final DataCallback callback;

    ErrorResponseListener(DataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        DialogHelper.hideWaitDialog();
        String message = null != error && !TextUtils.isEmpty(error.getMessage()) ? error.getMessage() : "";
        if (!TextUtils.isEmpty(message)) {
            Toaster.toast(message);
        }

        // The status "-1" marks a network-level failure rather than a server status.
        callback.onDataHandleFailed("-1", message);
    }

}
