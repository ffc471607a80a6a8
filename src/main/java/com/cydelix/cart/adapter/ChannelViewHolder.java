/*
 * Holds the views of one channel row, found once by id from the item layout: the row container,
 * the goods icon, the title and two price fields. Each cast requires the view with that id to have
 * the matching type.
 */
package com.cydelix.cart.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelix.ygowpt.R;

class ChannelViewHolder extends RecyclerView.ViewHolder {
    LinearLayout channelLayout;
    ImageView goodsIcon;
    TextView goodsTitle;
    TextView goodsPrice;
    TextView goodsValue;
    public ChannelViewHolder (View itemView) {
        super(itemView);
        channelLayout = (LinearLayout) itemView.findViewById(R.id.ll_channel_list);
        goodsIcon = (ImageView) itemView.findViewById(R.id.iv_good_icon);
        goodsTitle = (TextView) itemView.findViewById(R.id.tv_good_title);
        goodsPrice = (TextView) itemView.findViewById(R.id.tv_good_price);
        goodsValue = (TextView) itemView.findViewById(R.id.tv_good_value);
    }
}
