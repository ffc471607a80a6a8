/*
 * Looks up the content-table row's views by id once, when the holder is created, so that each bind
 * only sets text, visibility, image and the click listener on the cached references.
 */
package com.cydelix.adapter.contenttable;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelix.ygowpt.R;

class ContentTableViewHolder extends RecyclerView.ViewHolder {

    ImageView icon;
    TextView title;
    TextView remindText;
    TextView dateText;
    TextView commentText;
    LinearLayout container;

    public ContentTableViewHolder(View itemView) {
        super(itemView);
        // The view with this id must be a LinearLayout or the cast throws when the holder is
        // created.
        container = (LinearLayout) itemView.findViewById(R.id.ll_contenttable);
        icon = (ImageView) itemView.findViewById(R.id.iv_activity_icon);
        title = (TextView) itemView.findViewById(R.id.tv_activity_title);
        remindText = (TextView) itemView.findViewById(R.id.tv_activity_remind);
        dateText = (TextView) itemView.findViewById(R.id.tv_activity_date);
        commentText = (TextView) itemView.findViewById(R.id.tv_activity_comment);
    }
}
