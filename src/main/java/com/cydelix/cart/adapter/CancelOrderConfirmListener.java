/*
 * Runs when the cancel confirmation is accepted. It records the row and the edit kind on the
 * shared adapter, then asks OrderManager to cancel the order with the adapter's callback.
 */
package com.cydelix.cart.adapter;

import android.content.DialogInterface;

import com.cydelix.manger.order.OrderManager;

class CancelOrderConfirmListener implements DialogInterface.OnClickListener {
    final CancelOrderClickListener outer;

    CancelOrderConfirmListener(CancelOrderClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Position and editType must be set before editOrder, because OrderEditCallback reads them
        // from the adapter when the response arrives; they are single adapter fields, so the
        // latest confirmed edit's values are what it sees.
        outer.outer.position = outer.position;
        outer.outer.editType = OrderManager.EditOrderType.ORDER_CANCEL;
        OrderManager.getInstance(outer.outer.activity).editOrder(outer.orderId, OrderManager.EditOrderType.ORDER_CANCEL, outer.outer.createCallback());
        dialog.dismiss();
    }
}
