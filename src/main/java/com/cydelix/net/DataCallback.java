/*
 * Receives ResultHandler's outcome: a data map, or a failure code and message.
 */
package com.cydelix.net;

import java.util.Map;

public interface DataCallback {
    void onDataHandleSuccess(Map<String,Object> map);
    void onDataHandleFailed(String code,String msg);
    void onDataHandleExtra(String data);
}
