/*
 * Caches the views of one comment row, found once by id in the constructor: the clickable
 * container, the circular avatar, and text views for name, content, time and a from line.
 */
package com.cydelix.module.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydelix.ui.widget.CircleImageView;
import com.cydelix.ygowpt.R;

/**
 * Comment Item's Holder
 */
class CommentHolder extends RecyclerView.ViewHolder {
    /**
     * Receives the click listener that CommentAdapter sets on each bind, so the whole row is the
     * tap target.
     */
    RelativeLayout container;
    CircleImageView avatar;
    TextView nameText;
    TextView contentText;
    TextView timeText;
    TextView fromText;

    public CommentHolder(View itemView) {
        super(itemView);
        container = (RelativeLayout) itemView.findViewById(R.id.rl_comment);
        avatar = (CircleImageView) itemView.findViewById(R.id.civ_comment_icon);
        nameText = (TextView) itemView.findViewById(R.id.tv_comment_name);
        timeText = (TextView) itemView.findViewById(R.id.tv_comment_time);
        contentText = (TextView) itemView.findViewById(R.id.tv_comment_content);
        fromText = (TextView) itemView.findViewById(R.id.tv_comment_from);

    }

}
