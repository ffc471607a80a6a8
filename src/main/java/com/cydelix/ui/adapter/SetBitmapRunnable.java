/*
 * Runs on the UI thread and applies a decoded thumbnail only if the holder's current loader is
 * still the one that decoded it, so a holder that was rebound keeps its newer image or its add
 * icon.
 */
package com.cydelix.ui.adapter;

import android.graphics.Bitmap;

class SetBitmapRunnable implements Runnable {
    final ThumbnailLoader loader;
    final Bitmap bitmap;

    SetBitmapRunnable(ThumbnailLoader loader, Bitmap bitmap) {
        this.loader = loader;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (loader.holder.loader == loader) {
            loader.holder.imageView.setImageBitmap(bitmap);
        }
    }
}
