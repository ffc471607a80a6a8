/*
 * Image loader callback for one zoomable photo page. On failure it shows a default drawable, on
 * success it fits the bitmap inside the view, and both outcomes hide the page's progress bar. The
 * photo view is held through a weak reference.
 */
package com.ixtanix.photozoom;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.lang.ref.WeakReference;

import damai.damai_library.R;
import uk.co.senab.photoview.PhotoView;

class PhotoLoadListener implements ImageLoadingListener {
    final ImagePagerAdapter owner;
    final WeakReference imageRef;
    final ProgressBar progressBar;

    PhotoLoadListener(ImagePagerAdapter owner, WeakReference imageRef, ProgressBar progressBar) {
        this.owner = owner;
        this.imageRef = imageRef;
        this.progressBar = progressBar;
    }

    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        ((PhotoView) imageRef.get()).setImageResource(R.drawable.icon_image_default_little);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // FIT_CENTER is set before the bitmap so the whole image is scaled to fit within the page.
        if (bitmap != null) {
            ((PhotoView) imageRef.get()).setScaleType(ImageView.ScaleType.FIT_CENTER);
            ((PhotoView) imageRef.get()).setImageBitmap(bitmap);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }
}
