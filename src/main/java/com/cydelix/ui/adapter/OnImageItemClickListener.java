/*
 * Called by ItemClickListener with the tapped holder and its bound position.
 */
package com.cydelix.ui.adapter;

public interface OnImageItemClickListener {
    public void onItemClick(ImageSendViewHolder viewHolder, int i);
}
