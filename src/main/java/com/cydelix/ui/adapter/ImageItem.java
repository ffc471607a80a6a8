package com.cydelix.ui.adapter;

import android.widget.ImageView;

/**
 * Holds the image view of one grid cell together with its owning adapter.
 */
public class ImageItem {
	public ImageView imageView;
	// The cell's latest decode; an earlier one that ends later is ignored.
	BitmapLoadTask loadTask;
	final ImageSelectGridAdapter owner;

	public ImageItem(ImageSelectGridAdapter owner) {
		this.owner = owner;
	}
}
