/*
 * Runs when the delete confirmation is accepted. It records the row and the edit kind on the
 * shared adapter, then asks OrderManager to delete the order with the adapter's callback.
 */
package com.cydelix.cart.adapter;

import android.content.DialogInterface;

import com.cydelix.manger.order.OrderManager;

class DeleteOrderConfirmListener implements DialogInterface.OnClickListener {
    final DeleteOrderClickListener outer;

    DeleteOrderConfirmListener(DeleteOrderClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // These adapter fields must be written before editOrder, since OrderEditCallback picks its
        // toast and event code from them on success.
        outer.outer.position = outer.position;
        outer.outer.editType = OrderManager.EditOrderType.ORDER_DELETE;
        OrderManager.getInstance(outer.outer.activity).editOrder(outer.orderId, OrderManager.EditOrderType.ORDER_DELETE, outer.outer.createCallback());
        dialog.dismiss();
    }
}
