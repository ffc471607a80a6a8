/*
 * Caches the image, title and container of a large-image row, looked up by id once when the holder
 * is created, so each bind reuses the references.
 */
package com.cydelix.adapter.contenttable;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydelix.ygowpt.R;

class LargeImageViewHolder extends RecyclerView.ViewHolder {

    ImageView image;
    TextView title;
    FrameLayout container;

    public LargeImageViewHolder(View itemView) {
        super(itemView);
        // The view with this id must be a FrameLayout or the cast throws at holder creation.
        container = (FrameLayout) itemView.findViewById(R.id.ll_contenttable_right);
        image = (ImageView) itemView.findViewById(R.id.iv_activity_image_right_large);
        title = (TextView) itemView.findViewById(R.id.tv_activity_image_right_large);
    }
}
