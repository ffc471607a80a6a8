/*
 * Receives the order number parsed from a successful Alipay result; it may be empty.
 */
package com.cydelix.manger.pay.alipay;

public interface PayCallback {
    public void onPaySuccess(String orderId);
}
