/*
 * Handles the reply to the add-account request: success finishes the page's activity, while failed
 * and extra statuses are ignored and leave the page open.
 */
package com.cydelix.ui.wallet;

import java.util.Map;

class AddAccountCallback implements com.cydelix.net.DataCallback {
    final AddWithdrawAccountPage page;

    AddAccountCallback(AddWithdrawAccountPage page) {
        this.page = page;
    }
    @Override
    public void onDataHandleSuccess(Map<String, Object> result) {
        page.finishActivity();
    }
    @Override
    public void onDataHandleFailed(String status, String msg) {
    }
    @Override
    public void onDataHandleExtra(String status) {
    }
}
