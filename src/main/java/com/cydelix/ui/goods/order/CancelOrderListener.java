/*
 * Dialog button handler that asks the order manager to cancel the fragment's order and then
 * dismisses the dialog; the reply arrives through the fragment's state callback.
 */
package com.cydelix.ui.goods.order;

import android.content.DialogInterface;

import com.cydelix.manger.order.OrderManager;

class CancelOrderListener implements DialogInterface.OnClickListener{
    final OrderDetailFragment fragment;

    CancelOrderListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Set before the request, so a reply handler that reads editOrderType knows this reply
        // answers a cancel.
        fragment.editOrderType = OrderManager.EditOrderType.ORDER_CANCEL;
        OrderManager.getInstance(fragment.activityRef.get()).editOrder(
                fragment.orderId,
                OrderManager.EditOrderType.ORDER_CANCEL,
                fragment.createStateCallback());
        dialog.dismiss();
    }
}
