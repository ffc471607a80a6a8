/*
 * Background task that decodes one image path from the adapter's list at a fixed pixel size,
 * rotates it by the picture's recorded degree, and hands the bitmap to the UI thread through
 * SetBitmapRunnable.
 */
package com.cydelix.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;

import damai.damai_library.util.BitmapUtils;

class ThumbnailLoader implements Runnable {

    final int position;
    final ImageSendRecyclerAdapter adapter;
    final int width;
    final int height;
    final ImageSendViewHolder holder;


    ThumbnailLoader(ImageSendRecyclerAdapter adapter, int i, int width, int height, ImageSendViewHolder viewHolder) {
        this.adapter = adapter;
        this.position = i;
        this.width = width;
        this.height = height;
        this.holder = viewHolder;
    }

    public void run() {
        // The path is looked up in adapter.images by position when the thread runs, not when the
        // loader is created.
        Bitmap bitmap = BitmapUtils.decodeBitmap(adapter.images.get(position), width, height, false);
        int degree = BitmapUtils.readPictureDegree(adapter.images.get(position));
        // A degree of 0 keeps the decoded bitmap as it is; any other value replaces it with what
        // rotateBitmap returns.
        if (degree != 0) {
            bitmap = BitmapUtils.rotateBitmap(degree, bitmap);
        }
        ((Activity) adapter.context).runOnUiThread(new SetBitmapRunnable(this, bitmap));

    }


}
