/*
 * After a successful makeOrder call, reads order_id from the result and asks the OrderManager that
 * submitted the order to fetch payment info for it. Failed and extra responses are ignored here.
 */
package com.cydelix.manger.order;

import android.text.TextUtils;

import com.cydelix.net.DataCallback;

import java.util.Map;

class MakeOrderCallback implements DataCallback {

    final OrderManager manager;

    MakeOrderCallback(OrderManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> result) {
        String orderId = String.valueOf(result.get("order_id"));

        if (!TextUtils.isEmpty(orderId)) {
            manager.getPayInfo(orderId);
        }
    }

    @Override
    public void onDataHandleFailed(String status, String msg) {

    }

    @Override
    public void onDataHandleExtra(String response) {

    }

}
