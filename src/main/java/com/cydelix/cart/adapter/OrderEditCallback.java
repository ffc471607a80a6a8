/*
 * Receives the result of an order edit started from OrderListAdapter. On success it reads the
 * adapter's editType and position, which the confirm listener set just before the request. It then
 * shows a matching toast and posts an event on the goods_order_eventsource channel carrying the
 * row position.
 */
package com.cydelix.cart.adapter;

import com.cydelix.net.DataCallback;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.utils.event.Event;
import com.cydelix.utils.event.EventBus;
import com.cydelix.ygowpt.R;

import java.util.Map;

class OrderEditCallback implements DataCallback {
    final OrderListAdapter outer;

    OrderEditCallback(OrderListAdapter outer) {
        this.outer = outer;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> data) {
        // Each confirm listener sets editType before calling editOrder, so the branch taken
        // matches the edit just confirmed.
        switch (outer.editType) {
            case ORDER_CANCEL:
                Toaster.toast(R.string.order_cancel_complete);
                // Event codes 513, 514 and 515 distinguish cancel, delete and confirm-receive, and
                // the row position is boxed as the event payload.
                EventBus.getInstance().post(new Event("goods_order_eventsource", 513, Integer.valueOf(outer.position)));
                break;

            case ORDER_DELETE:
                Toaster.toast(R.string.order_del_complete);
                EventBus.getInstance().post(new Event("goods_order_eventsource", 514, Integer.valueOf(outer.position)));
                break;

            case ORDER_CONFIRM_RECEIVE:
                Toaster.toast(R.string.order_confirm_complete);
                EventBus.getInstance().post(new Event("goods_order_eventsource", 515, Integer.valueOf(outer.position)));
                break;

            default: break;
        }
    }

    /**
     * Failures and extra data produce neither a toast nor an event here.
     */
    @Override
    public void onDataHandleFailed(String infoCode, String msg) {

    }

    @Override
    public void onDataHandleExtra(String data) {

    }
}
