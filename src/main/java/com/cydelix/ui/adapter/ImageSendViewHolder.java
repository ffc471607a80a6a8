package com.cydelix.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.cydelix.ygowpt.R;

/**
 * Holder for one picker cell. It keeps its adapter for use by the click and load helpers.
 */
public class ImageSendViewHolder extends RecyclerView.ViewHolder {


    final ImageSendRecyclerAdapter adapter;

    ImageView imageView;
    // The latest thumbnail load; an earlier one that ends later is ignored.
    ThumbnailLoader loader;

    public ImageSendViewHolder(ImageSendRecyclerAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // The inflated layout must contain img_selected, or imageView is null.
        imageView = (ImageView) itemView.findViewById(R.id.img_selected);
    }

}
