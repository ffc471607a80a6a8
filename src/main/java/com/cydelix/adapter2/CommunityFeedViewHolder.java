/*
 * Holds the views of one feed row for CommunityFeedAdapter, found by id once when the row is
 * inflated. The adapter fills the text and image views on each bind and attaches new click
 * listeners to the comment, body and favor containers, while PraiseClickListener and
 * PraiseCallback later change favorIcon and favorCount on this same holder after the bind has
 * returned.
 */
package com.cydelix.adapter2;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelix.ui.widget.AutoGridView;
import com.cydelix.ui.widget.CircleImageView;
import com.cydelix.ygowpt.R;

class CommunityFeedViewHolder extends RecyclerView.ViewHolder {
    LinearLayout feedContainer;
    LinearLayout contentContainer;
    CircleImageView icon;
    TextView name;
    TextView time;
    TextView content;
    AutoGridView images;
    LinearLayout shareContainer;
    LinearLayout commentContainer;
    LinearLayout favorContainer;
    TextView shareCount;
    TextView commentCount;
    /**
     * Tinted by color filter to show praise state: no tint when not praised, red when praised.
     */
    ImageView favorIcon;
    TextView favorCount;

    public CommunityFeedViewHolder(View itemView) {
        super(itemView);
        feedContainer = (LinearLayout) itemView.findViewById(R.id.ll_community_style1);
        contentContainer = (LinearLayout) itemView.findViewById(R.id.ll_content);
        // The content container's background is cleared at creation, so every holder starts
        // without the layout's background there.
        contentContainer.setBackground(null);
        icon = (CircleImageView) itemView.findViewById(R.id.civ_community_style1_icon);
        name = (TextView) itemView.findViewById(R.id.tv_community_style1_name);
        time = (TextView) itemView.findViewById(R.id.tv_community_style1_time);
        content = (TextView) itemView.findViewById(R.id.tv_community_style1_content);
        images = (AutoGridView) itemView.findViewById(R.id.autogv_community_style1_images);
        shareContainer = (LinearLayout) itemView.findViewById(R.id.ll_community_style1_share);
        commentContainer = (LinearLayout) itemView.findViewById(R.id.ll_community_style1_comment);
        favorContainer = (LinearLayout) itemView.findViewById(R.id.ll_community_style1_favor);
        shareCount = (TextView) itemView.findViewById(R.id.tv_community_style1_share);
        commentCount = (TextView) itemView.findViewById(R.id.tv_community_style1_comment);
        favorIcon = (ImageView) itemView.findViewById(R.id.iv_community_style1_favor);
        favorCount = (TextView) itemView.findViewById(R.id.tv_community_style1_favor);
    }
}
