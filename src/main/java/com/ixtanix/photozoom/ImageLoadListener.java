package com.ixtanix.photozoom;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.lang.ref.WeakReference;

import uk.co.senab.photoview.PhotoView;

/**
 * Receives the thumbnail load for one pager page. When a bitmap arrives, it is shown centered
 * without scaling in that page's PhotoView, and the page's progress bar is hidden.
 */
class ImageLoadListener implements ImageLoadingListener {
	final ImagePagerAdapter adapter;
	final WeakReference photoRef;
	final ProgressBar progressBar;

	ImageLoadListener(ImagePagerAdapter adapter, WeakReference photoRef,
			ProgressBar progressBar) {
		this.adapter = adapter;
		this.photoRef = photoRef;
		this.progressBar = progressBar;
	}

	@Override
	public void onLoadingFailed(String uri, View view, FailReason failReason) {

	}

	@Override
	public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
		// A null bitmap, like a failure, start or cancel callback, leaves the spinner visible and
		// the view unchanged.
		if (bitmap != null) {
			((PhotoView) this.photoRef.get())
					.setScaleType(ImageView.ScaleType.CENTER);
			((PhotoView) this.photoRef.get()).setImageBitmap(bitmap);
			this.progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onLoadingStarted(String uri, View view) {
	}

	@Override
	public void onLoadingCancelled(String uri, View view) {
	}
}
