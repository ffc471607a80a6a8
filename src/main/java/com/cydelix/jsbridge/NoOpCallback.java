/*
 * Reply callback for page requests without a callbackId; any reply passed to it is dropped.
 */
package com.cydelix.jsbridge;

class NoOpCallback implements ResponseCallback {
    final MessageDispatcher outer;

    NoOpCallback(MessageDispatcher dispatcher) {
        outer = dispatcher;
    }

    @Override
    public void onResponse(String data) {
    }
}
