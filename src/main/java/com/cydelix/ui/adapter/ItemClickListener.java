/*
 * Click handler for one ImageSendRecyclerAdapter cell that passes the holder and the position
 * captured at bind time to the adapter's listener.
 */
package com.cydelix.ui.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    final ImageSendRecyclerAdapter adapter;
    final ImageSendViewHolder holder;
    final int position;

    ItemClickListener(ImageSendRecyclerAdapter adapter, ImageSendViewHolder viewHolder, int i) {
        this.adapter = adapter;
        this.holder = viewHolder;
        this.position = i;

    }

    @Override
    public void onClick(View view) {
        // The listener is read at click time, so one set after binding still applies; with none
        // set, the click does nothing.
        if (adapter.listener != null) {
            adapter.listener.onItemClick(holder, position);
        }
    }
}
