/*
 * Opens the order detail screen when an order's goods area is tapped, passing the order id and the
 * row position captured when the row was bound.
 */
package com.cydelix.cart.adapter;

import android.view.View;

import com.cydelix.utils.ActivityNavigator;

class OrderDetailClickListener implements View.OnClickListener {
    final OrderListAdapter outer;
    final String orderId;
    final int position;

    OrderDetailClickListener(OrderListAdapter outer, String orderId, int position) {
        this.outer = outer;
        this.orderId = orderId;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ActivityNavigator.openOrderDetail(outer.activity, orderId, position);
    }
}
