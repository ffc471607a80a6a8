/*
 * Caches the four views of a comment row, looked up by id once per inflated layout, for
 * CommentAdapter to fill on each bind.
 */
package com.cydelix.adapter2;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cydelix.ui.widget.CircleImageView;
import com.cydelix.ygowpt.R;

class CommentViewHolder extends RecyclerView.ViewHolder {
    /**
     * The explicit casts require the layout's views with these ids to be of these types, or
     * construction throws ClassCastException.
     */
    CircleImageView icon;
    TextView name;
    TextView time;
    TextView content;

    public CommentViewHolder(View itemView) {
        super(itemView);
        icon = (CircleImageView) itemView.findViewById(R.id.civ_community_comment_style1_icon);
        name = (TextView) itemView.findViewById(R.id.tv_community_comment_style1_name);
        time = (TextView) itemView.findViewById(R.id.tv_community_comment_style1_time);
        content = (TextView) itemView.findViewById(R.id.tv_community_comment_style1_content);
    }
}
