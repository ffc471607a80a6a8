/*
 * Handles the reply to the batch comment request. On success it shows a toast, posts event 516
 * with the order's list position so that the order list marks that row as commented, and closes
 * the page. The extra and failure callbacks do nothing.
 */
package com.cydelix.ui.goods.order;

import com.cydelix.net.DataCallback;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.utils.event.Event;
import com.cydelix.utils.event.EventBus;

import java.util.Map;

class CommentSubmitCallback implements DataCallback{
    final OrderCommentFragment fragment;

    CommentSubmitCallback(OrderCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> data) {
        Toaster.toast("评价成功");
        EventBus.getInstance().post(new Event(
                "goods_order_eventsource",
                516,
                fragment.position));
        fragment.finishActivity();
    }

    @Override
    public void onDataHandleExtra(String content) {

    }

    @Override
    public void onDataHandleFailed(String errCode, String errMsg) {

    }
}
