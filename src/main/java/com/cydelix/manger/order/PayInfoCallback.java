/*
 * Turns the pay.getOrderInfo result into a Bundle for the pay screen, opens that screen from
 * OrderManager's stored activity, and then finishes that activity.
 */
package com.cydelix.manger.order;

import android.os.Bundle;

import com.cydelix.net.DataCallback;
import com.cydelix.utils.ActivityNavigator;
import com.cydelix.utils.RequestUtils;

import java.util.List;
import java.util.Map;

class PayInfoCallback implements DataCallback {

    final OrderManager manager;

    PayInfoCallback(OrderManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> result) {
        // String.valueOf turns a missing key into the text "null" rather than a null string.
        String totalFee = String.valueOf(result.get("pay_money"));
        String orderDesc = String.valueOf(result.get("name"));
        String orderNo = String.valueOf(result.get("order_id"));
        // The open_pay entries are joined with "|". For example, ["a","b","c"] becomes "a|b|c", a
        // single entry stays as it is, and an absent or empty list gives "".
        List<Object> payMethods = (List<Object>) result.get("open_pay");
        String payMethod = "";

        if (payMethods != null) {
            for (int i = 0; i < payMethods.size(); i++) {
                if (i == 0) {
                    payMethod = RequestUtils.toStr(payMethods.get(i));
                } else {
                    payMethod = payMethod + "|" + RequestUtils.toStr(payMethods.get(i));
                }
            }
        }

        Bundle bundle = new Bundle();
        bundle.putString("intent_order_id", orderNo);
        bundle.putString("intent_order_name", orderDesc);
        bundle.putString("intent_order_money", totalFee);
        bundle.putString("intent_order_open_way", payMethod);

        ActivityNavigator.openPay(OrderManager.activity, bundle);

        // finish runs after openPay, so the order screen closes once the pay screen has been
        // started.
        OrderManager.activity.finish();
    }

    @Override
    public void onDataHandleFailed(String status, String msg) {

    }

    @Override
    public void onDataHandleExtra(String response) {

    }

}
