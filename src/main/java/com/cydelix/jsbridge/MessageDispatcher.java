/*
 * Processes the batch of messages the page returns when its queue is fetched. Each message either
 * answers a native call, which is resolved through the web view's pending callbacks, or is a page
 * request that is routed to a handler along with a callback for replying.
 */
package com.cydelix.jsbridge;

import android.text.TextUtils;

import java.util.List;

class MessageDispatcher implements ResponseCallback {
    final ProgressWebView webView;

    MessageDispatcher(ProgressWebView view) {
        webView = view;
    }

    @Override
    public void onResponse(String data) {
        List messages;
        try {
            messages = BridgeMessage.parseList(data);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (null == messages || messages.size() == 0) {
            return ;
        }
        for (int i = 0; i < messages.size(); i++) {
            BridgeMessage msg = (BridgeMessage) messages.get(i);
            String responseId = msg.getResponseId();
            ResponseCallback cb;
            if (!TextUtils.isEmpty(responseId)) {
                // The pending callback is called once and its entry is removed, even when no
                // callback was stored for that id.
                if (webView.handlers.get(responseId) != null) {
                    webView.handlers.get(responseId).onResponse(msg.getResponseData());
                }
                webView.handlers.remove(responseId);
            } else {
                String callbackId = msg.getCallbackId();
                if (!TextUtils.isEmpty(callbackId)) {
                    // Only a request with a callbackId gets a responder that sends a reply;
                    // without one, the handler's reply is discarded.
                    cb = new CallbackResponder(this, callbackId);
                } else {
                    cb = new NoOpCallback(this);
                }
                MessageHandler handler;
                if (!TextUtils.isEmpty(msg.getHandlerName())) {
                    // An unknown handler name yields null and the message is skipped; the default
                    // handler is used only when no name is given.
                    handler = webView.namedHandlers.get(msg.getHandlerName());
                } else {
                    handler = webView.defaultHandler;
                }
                if (null != handler) {
                    handler.handle(msg.getData(), cb);
                }
            }
        }
    }


}
