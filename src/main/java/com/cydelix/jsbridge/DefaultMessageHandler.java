/*
 * Fallback handler that answers every request with a fixed string, or does nothing when no
 * callback is given.
 */
package com.cydelix.jsbridge;

public class DefaultMessageHandler implements MessageHandler {
    String tag = "DefaultHandler";
    @Override
    public void handle(String data, ResponseCallback callback) {
        if (null != callback) {
            callback.onResponse("DefaultHandler response data");
        }
    }
}
