/*
 * Handles a tap on an order's confirm-receive button by showing a confirmation dialog. The
 * dialog's positive action is a ReceiveGoodsConfirmListener wrapping this listener, so the row
 * position and order id captured at bind time reach the confirm step.
 */
package com.cydelix.cart.adapter;

import android.view.View;

import com.cydelix.ui.widget.dialog.DialogHelper;
import com.cydelix.ygowpt.R;

class ReceiveGoodsClickListener implements View.OnClickListener {
    final OrderListAdapter outer;
    final int position;
    final String orderId;

    ReceiveGoodsClickListener(OrderListAdapter outer, int position, String orderId) {
        this.outer = outer;
        this.position = position;
        this.orderId = orderId;
    }

    @Override
    public void onClick(View view) {
        DialogHelper.showCommonDialog(outer.activity, outer.activity.getString(R.string.order_receive_comfirm),
                "确定", true, true, new ReceiveGoodsConfirmListener(this));
    }
}
