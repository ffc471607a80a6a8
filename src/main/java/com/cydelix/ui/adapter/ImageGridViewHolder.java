/*
 * Per-cell holder for ImageGridAdapter, kept in the cell view's tag so a reused view skips
 * findViewById.
 */
package com.cydelix.ui.adapter;

import android.widget.ImageView;

public class ImageGridViewHolder {
    public ImageView imageView;
    final ImageGridAdapter adapter;

    public ImageGridViewHolder(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }
}
