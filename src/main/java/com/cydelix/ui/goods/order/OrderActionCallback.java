/*
 * Turns a successful order edit into feedback for the user. It picks the toast and the event code
 * from the edit type that the detail fragment recorded before it sent the request. It then posts
 * that event with the order's list position and finishes the activity. The failure and extra
 * callbacks do nothing here.
 */
package com.cydelix.ui.goods.order;

import com.cydelix.net.DataCallback;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.utils.event.Event;
import com.cydelix.utils.event.EventBus;
import com.cydelix.ygowpt.R;

import java.util.Map;

class OrderActionCallback implements DataCallback {
    final OrderDetailFragment fragment;

    OrderActionCallback(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> data) {
        // The codes match what OrderListFragment listens for: 513 for cancel, 514 for delete and
        // 515 for receipt. Any other edit type posts nothing but still finishes the activity.
        switch (fragment.editOrderType){
            case ORDER_CANCEL:
                Toaster.toast(R.string.order_cancel_complete);
                EventBus.getInstance().post(new Event(
                        "goods_order_eventsource",
                        513,
                        fragment.position));
                break;
            case ORDER_DELETE:
                Toaster.toast(R.string.order_del_complete);
                EventBus.getInstance().post(new Event(
                        "goods_order_eventsource",
                        514,
                        fragment.position));
                break;
            case ORDER_CONFIRM_RECEIVE:
                Toaster.toast(R.string.order_confirm_complete);
                EventBus.getInstance().post(new Event(
                        "goods_order_eventsource",
                        515,
                        fragment.position));
                break;
        }

        fragment.getActivity().finish();
    }

    @Override
    public void onDataHandleFailed(String errCode, String errMsg) {
    }

    @Override
    public void onDataHandleExtra(String content) {
    }
}
