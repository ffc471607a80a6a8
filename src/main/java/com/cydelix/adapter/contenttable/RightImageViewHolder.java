/*
 * Holds the right-image row's views, found by id once when the holder is created, so each bind
 * only sets text, image, visibility and the click listener.
 */
package com.cydelix.adapter.contenttable;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelix.ygowpt.R;

class RightImageViewHolder extends RecyclerView.ViewHolder {

    ImageView icon;
    TextView title;
    TextView remindText;
    TextView dateText;
    TextView commentText;
    LinearLayout container;

    public RightImageViewHolder(View itemView) {
        super(itemView);
        // The view with this id must be a LinearLayout or the cast throws when the holder is
        // created.
        container = (LinearLayout) itemView.findViewById(R.id.ll_contenttable_right);
        icon = (ImageView) itemView.findViewById(R.id.iv_activity_image_right_icon);
        title = (TextView) itemView.findViewById(R.id.tv_activity_image_right_title);
        remindText = (TextView) itemView.findViewById(R.id.tv_activity_image_right_remind);
        dateText = (TextView) itemView.findViewById(R.id.tv_activity_image_right_date);
        commentText = (TextView) itemView.findViewById(R.id.tv_activity_image_right_comment);
    }
}
