/*
 * Sends a page request's reply back: onResponse wraps the data in a message whose responseId is
 * the page's callbackId, then queues it on the web view.
 */
package com.cydelix.jsbridge;

class CallbackResponder implements ResponseCallback {
    final MessageDispatcher outer;
    final String callbackId;

    CallbackResponder(MessageDispatcher dispatcher, String callbackId) {
        outer = dispatcher;
        this.callbackId = callbackId;
    }

    @Override
    public void onResponse(String data) {
        BridgeMessage BridgeMessage = new BridgeMessage();
        BridgeMessage.setResponseId(callbackId);
        BridgeMessage.setResponseData(data);
        outer.webView.queueMessage(BridgeMessage);
    }
}
