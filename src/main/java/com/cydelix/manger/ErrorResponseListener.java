package com.cydelix.manger;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.widget.Toaster;

/**
 * Only errors that carry a non-empty message reach the callback; other errors are dropped and the
 * wait dialog stays up.
 */
final class ErrorResponseListener implements Response.ErrorListener {

    final DataCallback callback;

    ErrorResponseListener(DataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (null != error && !TextUtils.isEmpty(error.getMessage())) {
            Toaster.toast(error.getMessage());

            // The status "-1" marks a network-level failure rather than a server status.
            callback.onDataHandleFailed("-1", error.getMessage());
        }
    }

}
