/*
 * Runnable that decodes a local image file, undoes its stored rotation, shows it in a weakly held
 * PhotoView, then hides the progress bar.
 */
package com.ixtanix.photozoom;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import java.lang.ref.WeakReference;

import damai.damai_library.util.BitmapUtils;
import uk.co.senab.photoview.PhotoView;

class ImageLoadTask implements Runnable {
    final ImagePagerAdapter owner;
    final String url;
    final WeakReference imageRef;
    final ProgressBar progressBar;

    ImageLoadTask(ImagePagerAdapter imagePagerAdapter, String s, WeakReference imageView, ProgressBar progressBar) {
        this.owner = imagePagerAdapter;
        this.url = s;
        this.imageRef = imageView;
        this.progressBar = progressBar;
    }

    @Override
    public void run() {
        Bitmap bitmap = BitmapUtils.decodeBitmap(url, 480, 800, false);
        // A non-zero degree means the stored pixels are turned, so the bitmap is rotated to
        // display upright; 0 keeps the decoded bitmap.
        int degree = BitmapUtils.readPictureDegree(url);
        Bitmap bit = bitmap;
        if (degree != 0) {
            bit = BitmapUtils.rotateBitmap(degree, bitmap);
        }
        ((PhotoView) imageRef.get()).setImageBitmap(bit);
        // Both view updates require this runnable to execute on the UI thread.
        progressBar.setVisibility(View.GONE);
    }
}
