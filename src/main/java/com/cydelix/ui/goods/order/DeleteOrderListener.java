/*
 * Dialog button handler that asks the order manager to delete the fragment's order and then
 * dismisses the dialog; the reply goes to the fragment's state callback.
 */
package com.cydelix.ui.goods.order;

import android.content.DialogInterface;

import com.cydelix.manger.order.OrderManager;

class DeleteOrderListener implements DialogInterface.OnClickListener{
    final OrderDetailFragment fragment;

    DeleteOrderListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Stored first, so the reply handler can choose the delete toast and the delete event.
        fragment.editOrderType = OrderManager.EditOrderType.ORDER_DELETE;
        OrderManager.getInstance(fragment.activityRef.get()).editOrder(
                fragment.orderId,
                OrderManager.EditOrderType.ORDER_DELETE,
                fragment.createStateCallback());
        dialog.dismiss();
    }
}
