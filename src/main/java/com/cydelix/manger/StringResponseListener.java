/*
 * Handles a successful Volley string response. It hides the wait dialog, then sends a body
 * starting with "<html>" raw to onDataHandleExtra, and passes anything else, null included, to
 * ResultHandler for parsing.
 */
package com.cydelix.manger;

import com.android.volley.Response;
import com.cydelix.net.DataCallback;
import com.cydelix.net.ResultHandler;
import com.cydelix.ui.widget.dialog.DialogHelper;

final class StringResponseListener implements Response.Listener<String> {

    final DataCallback callback;

    StringResponseListener(DataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        DialogHelper.hideWaitDialog();

        if (null != response && response.startsWith("<html>")) {
            callback.onDataHandleExtra(response);
        } else {
            ResultHandler.parseResponse(response, callback);
        }
    }

}
