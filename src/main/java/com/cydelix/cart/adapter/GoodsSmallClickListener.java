/*
 * Opens the goods detail screen for a GoodsStyle2Adapter row. The id, title and price captured
 * when the row was bound are put into a Bundle under the intent_good_id, intent_goods_detail_title
 * and intent_goods_detail_price keys, then passed to ActivityNavigator with the adapter's
 * activity.
 */
package com.cydelix.cart.adapter;

import android.os.Bundle;
import android.view.View;

import com.cydelix.utils.ActivityNavigator;

class GoodsSmallClickListener implements View.OnClickListener {
    final GoodsStyle2Adapter outer;
    final String goodsId;
    final String goodsTitle;
    final String goodsPrice;

    GoodsSmallClickListener(GoodsStyle2Adapter outer, String goodsId, String goodsTitle, String goodsPrice) {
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
        ActivityNavigator.openGoodsDetail(outer.activity, bundle);
    }
}
