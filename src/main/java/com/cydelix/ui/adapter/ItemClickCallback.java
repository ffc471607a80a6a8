/*
 * Callback receiving a clicked ImageItem and its position.
 */
package com.cydelix.ui.adapter;

public interface ItemClickCallback {

	public void onItemClick(ImageItem item, int position);
}
