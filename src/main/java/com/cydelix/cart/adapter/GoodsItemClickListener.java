package com.cydelix.cart.adapter;

import android.os.Bundle;
import android.view.View;

import com.cydelix.utils.ActivityNavigator;

/**
 * Click handler for a GoodsStyle1Adapter row; it carries the id, name and original price captured when
 * the row was bound.
 */
class GoodsItemClickListener implements View.OnClickListener {
    final GoodsStyle1Adapter outer;
    final String goodsId;
    final String goodsTitle;
    final String goodsPrice;

    GoodsItemClickListener(GoodsStyle1Adapter outer, String goodsId, String goodsTitle, String goodsPrice) {
        this.outer = outer;
        this.goodsId = goodsId;
        this.goodsTitle = goodsTitle;
        this.goodsPrice = goodsPrice;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("intent_good_id", goodsId);
        bundle.putString("intent_goods_detail_title", goodsTitle);
        bundle.putString("intent_goods_detail_price", goodsPrice);
        // These keys match the small-style listener, so both cell types open the detail screen the
        // same way.
        ActivityNavigator.openGoodsDetail(outer.activity, bundle);
    }
}
