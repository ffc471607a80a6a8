/*
 * Receives the reply data for a bridge call or a page request.
 */
package com.cydelix.jsbridge;

public interface ResponseCallback {

    void onResponse(String data);
}
