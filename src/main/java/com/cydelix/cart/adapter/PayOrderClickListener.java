/*
 * Starts payment for an order by asking OrderManager for its pay info. Unlike the edit buttons, it
 * shows no confirmation and leaves the adapter's editType and position untouched.
 */
package com.cydelix.cart.adapter;

import android.view.View;

import com.cydelix.manger.order.OrderManager;

class PayOrderClickListener implements View.OnClickListener {
    final OrderListAdapter outer;
    final String orderId;

    PayOrderClickListener(OrderListAdapter outer, String orderId) {
        this.outer = outer;
        this.orderId = orderId;
    }

    @Override
    public void onClick(View view) {
        OrderManager.getInstance(outer.activity).getPayInfo(orderId);
    }
}
