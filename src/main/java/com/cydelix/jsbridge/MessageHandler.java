/*
 * Handles a page request's data and may reply through the given callback.
 */
package com.cydelix.jsbridge;

public interface MessageHandler {
    void handle(String data, ResponseCallback callback);
}
