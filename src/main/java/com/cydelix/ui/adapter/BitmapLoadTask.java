/*
 * Decodes the entry at position in owner.images, sized by reqWidth and reqHeight through
 * BitmapUtils.decodeBitmap, then posts a BitmapSetTask with runOnUiThread; owner.context must be
 * an Activity or the cast throws ClassCastException.
 */
package com.cydelix.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;

import damai.damai_library.util.BitmapUtils;

class BitmapLoadTask implements Runnable {

	final int reqWidth;

	final int reqHeight;

	final ImageItem holder;

	final int position;

	final ImageSelectGridAdapter owner;

	BitmapLoadTask(ImageSelectGridAdapter owner, int position, int reqWidth,
			int reqHeight, ImageItem holder) {
		this.owner = owner;
		this.position = position;
		this.reqWidth = reqWidth;
		this.reqHeight = reqHeight;
		this.holder = holder;
	}

	@Override
	public void run() {
		Bitmap bitmap = BitmapUtils.decodeBitmap(owner.images.get(position),
				reqWidth, reqHeight, false);

		((Activity) owner.context).runOnUiThread(new BitmapSetTask(this,
				bitmap));
	}
}
