/*
 * Receives the response to the request MainPage.init sends; all three callbacks have empty bodies,
 * so success, failure and extra data are all discarded.
 */
package com.cydelix.ui.base;

import com.cydelix.net.DataCallback;

import java.util.Map;

class ActiveDataCallback implements DataCallback {
    final MainPage page;

    ActiveDataCallback(MainPage mainPage) {
        this.page = mainPage;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> data) {
    }

    @Override
    public void onDataHandleFailed(String code, String message) {
    }

    @Override
    public void onDataHandleExtra(String data) {
    }
}
