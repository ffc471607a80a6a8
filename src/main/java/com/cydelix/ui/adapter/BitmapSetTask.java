package com.cydelix.ui.adapter;

import android.graphics.Bitmap;

/**
 * Runs on the UI thread and puts the decoded bitmap into the view held by the task's holder, unless
 * the holder has started a later load.
 */
class BitmapSetTask implements Runnable {

	final BitmapLoadTask task;

	final Bitmap bitmap;

	BitmapSetTask(BitmapLoadTask task, Bitmap bitmap) {
		this.task = task;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		// View updates must happen on the UI thread, which is why this runs through runOnUiThread.
		if (task.holder.loadTask == task) {
			task.holder.imageView.setImageBitmap(bitmap);
		}
	}
}
