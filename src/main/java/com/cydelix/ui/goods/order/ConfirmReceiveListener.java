/*
 * Dialog button handler that asks the order manager to mark the fragment's order as received and
 * then dismisses the dialog; the reply goes to the fragment's state callback.
 */
package com.cydelix.ui.goods.order;

import android.content.DialogInterface;

import com.cydelix.manger.order.OrderManager;

class ConfirmReceiveListener implements DialogInterface.OnClickListener{
    final OrderDetailFragment fragment;

    ConfirmReceiveListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Stored first, so the reply handler can choose the receipt toast and the receipt event.
        fragment.editOrderType = OrderManager.EditOrderType.ORDER_CONFIRM_RECEIVE;
        OrderManager.getInstance(fragment.activityRef.get()).editOrder(
                fragment.orderId,
                OrderManager.EditOrderType.ORDER_CONFIRM_RECEIVE,
                fragment.createStateCallback());
        dialog.dismiss();
    }
}
