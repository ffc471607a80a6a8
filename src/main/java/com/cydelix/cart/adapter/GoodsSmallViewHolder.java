/*
 * Holds the views of one small-style goods row, looked up once by id in the constructor so binding
 * code can set them without repeated findViewById calls.
 */
package com.cydelix.cart.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelix.ygowpt.R;

class GoodsSmallViewHolder extends RecyclerView.ViewHolder {

    LinearLayout goodsLayout; //布局

    ImageView icon;

    TextView title; //商品标题

    TextView value; //商品价格

    public GoodsSmallViewHolder(View view) {
        super(view);
        // The casts assume the inflated layout has these ids with these widget types; a wrong type
        // throws ClassCastException and a missing id leaves the field null.
        goodsLayout = (LinearLayout) view.findViewById(R.id.ll_good_list_style_little);
        icon = (ImageView) view.findViewById(R.id.iv_good_icon_style_little);
        title = (TextView) view.findViewById(R.id.tv_good_title_style_little);
        value = (TextView) view.findViewById(R.id.tv_good_value_style_little);
    }
}
