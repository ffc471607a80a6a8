/*
 * Caches a small-image row's image, title and container, found by id once when the holder is
 * created, so each bind reuses them.
 */
package com.cydelix.adapter.contenttable;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelix.ygowpt.R;

class SmallImageViewHolder extends RecyclerView.ViewHolder {

    ImageView image;
    TextView title;
    LinearLayout container;

    public SmallImageViewHolder(View itemView) {
        super(itemView);
        // The view with this id must be a LinearLayout or the cast throws at holder creation.
        container = (LinearLayout) itemView.findViewById(R.id.ll_contenttable_right);
        image = (ImageView) itemView.findViewById(R.id.iv_activity_image_right_title);
        title = (TextView) itemView.findViewById(R.id.tv_activity_image_right_title);
    }
}
