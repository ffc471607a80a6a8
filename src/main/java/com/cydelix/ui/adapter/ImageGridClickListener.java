/*
 * Passes a click on an image grid cell to the owning adapter's listener, together with that cell's
 * holder and position.
 */
package com.cydelix.ui.adapter;

import android.view.View;

/**
 * Forwards a click on a grid cell to the owner's listener, with the holder and position fixed when
 * it was created.
 */
class ImageGridClickListener implements View.OnClickListener {
	final ImageSelectGridAdapter owner;

	final ImageItem holder;

	/**
	 * Captured when the listener is created; it is not read again at click time.
	 */
	final int position;

	ImageGridClickListener(ImageSelectGridAdapter owner, ImageItem holder,
			int position) {
		this.owner = owner;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The listener may be unset, and then the click is ignored.
		if (owner.listener != null) {
			owner.listener.onItemClick(holder, position);
		}
	}
}
