/*
 * Holds the views of one wishlist row, found by id once when the holder is created: the row
 * container, the checkbox area that WishlistAdapter shows only in selection mode, the checkbox,
 * the icon, the title, the current and original prices, and the share and collect icons.
 */
package com.cydelix.cart.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelix.ygowpt.R;

class WishlistViewHolder extends RecyclerView.ViewHolder {
    LinearLayout wishlistLayout;
    LinearLayout checkboxLayout;

    CheckBox checkBox;
    ImageView goodsIcon;
    TextView goodsTitle;
    TextView goodsNowPrice;
    TextView goodsPrice;
    ImageView shareIcon;
    ImageView collectIcon;
    public WishlistViewHolder (View itemView) {
        super(itemView);
        wishlistLayout = (LinearLayout) itemView.findViewById(R.id.ll_good_wishlist);
        checkboxLayout = (LinearLayout) itemView.findViewById(R.id.ll_good_wishlist_checkbox);

        checkBox = (CheckBox) itemView.findViewById(R.id.list_item_edit_checkbox);
        // Starts unchecked; WishlistAdapter sets the real state from its selection list on every
        // bind.
        checkBox.setChecked(false);
        goodsIcon = (ImageView) itemView.findViewById(R.id.iv_good_icon);
        goodsTitle = (TextView) itemView.findViewById(R.id.tv_good_title);
        goodsNowPrice = (TextView) itemView.findViewById(R.id.tv_good_now_price);
        goodsPrice = (TextView) itemView.findViewById(R.id.tv_good_price);
        shareIcon = (ImageView) itemView.findViewById(R.id.iv_good_share);
        collectIcon = (ImageView) itemView.findViewById(R.id.iv_good_collect);
    }
}
