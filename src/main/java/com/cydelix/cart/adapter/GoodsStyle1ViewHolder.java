/*
 * Holds the views of one goods style 1 row. They are looked up once when the holder is created, so
 * binding only sets their content and visibility. Both a left image and a right image exist, and
 * the adapter shows one of them depending on the row's style.
 */
package com.cydelix.cart.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelix.ygowpt.R;

/**
 * Holds the views of one GoodsStyle1Adapter row; a left image and a right image both exist so the style
 * type can switch between them.
 */
class GoodsStyle1ViewHolder extends RecyclerView.ViewHolder {

    LinearLayout goodsLayout; //布局

    /**
     * Left image, used when the style value is 1.
     */
    ImageView icon;

    ImageView rightIcon; //右侧展示的图片

    TextView title; //商品标题

    TextView price; //商品原价

    TextView nowPrice; //商品现价

    TextView count; //商品已付款人数

    TextView summary; //商品摘要

    /**
     * The divider is looked up here but the adapter in this file never changes it.
     */
    TextView divider; //分隔线

    /**
     * RecyclerView reuses a holder across rows, so these lookups run once per holder rather than
     * once per bind.
     */
    public GoodsStyle1ViewHolder(View view) {
        super(view);
        // Each id must be present in item_module_list_goods_style1, or binding throws on a null
        // field.
        goodsLayout = (LinearLayout) view.findViewById(R.id.ll_module_list_goods_style1);
        icon = (ImageView) view.findViewById(R.id.iv_good_icon);
        rightIcon = (ImageView) view.findViewById(R.id.iv_good_icon_right);
        title = (TextView) view.findViewById(R.id.tv_good_title);
        price = (TextView) view.findViewById(R.id.tv_good_price);
        nowPrice = (TextView) view.findViewById(R.id.tv_good_now_price);
        count = (TextView) view.findViewById(R.id.tv_good_count);
        summary = (TextView) view.findViewById(R.id.tv_good_summary);
        divider = (TextView) view.findViewById(R.id.tv_line_good);
    }
}
