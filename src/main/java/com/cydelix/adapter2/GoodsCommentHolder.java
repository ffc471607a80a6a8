package com.cydelix.adapter2;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cydelix.ui.widget.CircleImageView;
import com.cydelix.ygowpt.R;

/**
 * Caches the seven views of one review row, found by id once at creation and filled later by
 * GoodsCommentAdapter.
 */
class GoodsCommentHolder extends RecyclerView.ViewHolder {
    TextView name;
    TextView content;
    TextView time;
    TextView level;
    /**
     * Receives the review's attr value.
     */
    TextView config;
    TextView score;
    /**
     * Round avatar that the adapter's image loader draws into.
     */
    CircleImageView avatar;

    public GoodsCommentHolder(View itemView) {
        super(itemView);
        avatar = (CircleImageView) itemView.findViewById(R.id.id_goods_comment_image);
        name = (TextView) itemView.findViewById(R.id.id_goods_comment_name);
        level = (TextView) itemView.findViewById(R.id.id_goods_comment_level);
        time = (TextView) itemView.findViewById(R.id.id_goods_comment_time);
        content = (TextView) itemView.findViewById(R.id.id_goods_comment_content);
        config = (TextView) itemView.findViewById(R.id.id_goods_comment_config);
        score = (TextView) itemView.findViewById(R.id.id_goods_comment_score);
    }
}
