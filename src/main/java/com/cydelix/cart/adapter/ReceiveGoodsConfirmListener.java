/*
 * Runs when the receipt confirmation is accepted. It records the row and the edit kind on the
 * shared adapter, then asks OrderManager to mark the order received with the adapter's callback.
 */
package com.cydelix.cart.adapter;

import android.content.DialogInterface;

import com.cydelix.manger.order.OrderManager;

class ReceiveGoodsConfirmListener implements DialogInterface.OnClickListener {
    final ReceiveGoodsClickListener outer;

    ReceiveGoodsConfirmListener(ReceiveGoodsClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Position and editType are set before editOrder because OrderEditCallback reads them back
        // to choose the receive toast and event 515.
        outer.outer.position = outer.position;
        outer.outer.editType = OrderManager.EditOrderType.ORDER_CONFIRM_RECEIVE;
        OrderManager.getInstance(outer.outer.activity).editOrder(outer.orderId, OrderManager.EditOrderType.ORDER_CONFIRM_RECEIVE, outer.outer.createCallback());
        dialog.dismiss();
    }
}
