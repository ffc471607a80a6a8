/*
 * Holds the widgets of one content-table row, found by id once when the holder is built, so
 * ContentTableDelegate can fill them on every bind without searching again. Each lookup is cast to
 * a fixed widget class, so construction throws ClassCastException if the layout uses another class
 * at that id.
 */
package com.cydelix.adapter2;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelix.ygowpt.R;

class ContentTableViewHolder extends RecyclerView.ViewHolder {

    TextView titleView;
    ImageView icon;
    TextView remindView;
    TextView dateView;
    TextView commentView;
    LinearLayout container;

    public ContentTableViewHolder(View itemView) {
        super(itemView);
        container = (LinearLayout) itemView.findViewById(R.id.ll_contenttable);
        icon = (ImageView) itemView.findViewById(R.id.iv_activity_icon);
        titleView = (TextView) itemView.findViewById(R.id.tv_activity_title);
        remindView = (TextView) itemView.findViewById(R.id.tv_activity_remind);
        dateView = (TextView) itemView.findViewById(R.id.tv_activity_date);
        commentView = (TextView) itemView.findViewById(R.id.tv_activity_comment);
    }

}
