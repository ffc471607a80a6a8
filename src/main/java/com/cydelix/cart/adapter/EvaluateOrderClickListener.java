/*
 * Opens the comment-publishing screen for an order. On click it walks the goods list captured at
 * bind time and collects each item's sub_goods_id and thumb_pic into two parallel lists. It passes
 * those lists, with the order id and row position, to ActivityNavigator.
 */
package com.cydelix.cart.adapter;

import android.view.View;

import com.cydelix.utils.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class EvaluateOrderClickListener implements View.OnClickListener {
    final OrderListAdapter outer;
    final List goodsList;
    final String orderId;
    final int position;

    EvaluateOrderClickListener(OrderListAdapter outer, List goodsList, String orderId, int position) {
        this.outer = outer;
        this.goodsList = goodsList;
        this.orderId = orderId;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        List<String> ids = new ArrayList<>();
        List<String> thumbs = new ArrayList<>();
        for (int i = 0; i < goodsList.size(); i++) {
            @SuppressWarnings("unchecked")
            Map<String, Object> map = (Map<String, Object>) goodsList.get(i);
            // Each entry must be a Map or the cast above throws ClassCastException. String.valueOf
            // turns a missing key into the text "null" rather than null, and index i in ids and
            // thumbs always refers to the same goods entry.
            String id = String.valueOf(map.get("sub_goods_id"));
            String thumb = String.valueOf(map.get("thumb_pic"));
            ids.add(id);
            thumbs.add(thumb);
        }
        ActivityNavigator.openPublishComment(outer.activity, orderId, thumbs, ids, position);
    }
}
