/*
 * Holds the comment-count and favor-count text views of the interaction row, looked up once by id
 * for InteractiveAdapter to fill.
 */
package com.cydelix.adapter2;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cydelix.ygowpt.R;

class InteractiveViewHolder extends RecyclerView.ViewHolder {

    TextView commentCount;
    TextView favorCount;

    public InteractiveViewHolder(View itemView) {
        super(itemView);
        commentCount = (TextView) itemView
                .findViewById(R.id.tv_community_detail_interactive_comment_count);
        favorCount = (TextView) itemView
                .findViewById(R.id.tv_community_detail_interactive_favor_count);

    }
}
