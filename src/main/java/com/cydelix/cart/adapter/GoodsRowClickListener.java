/*
 * Opens the goods detail screen when a list-style row is clicked. The id, name and price are
 * captured when the row is bound, so the click always uses that row's values.
 */
package com.cydelix.cart.adapter;

import android.os.Bundle;
import android.view.View;

import com.cydelix.utils.ActivityNavigator;

/**
 * Opens goods detail from the list-style layout.
 */
class GoodsRowClickListener implements View.OnClickListener {

    final GoodsAdapter owner;
    final String goodsId;
    final String goodsName;
    final String goodsPrice;

    GoodsRowClickListener(GoodsAdapter owner, String goodsId, String goodsName, String goodsPrice) {
        this.owner = owner;
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.goodsPrice = goodsPrice;
    }

    @Override
    public void onClick(View v) {
        // The three values go into a Bundle under fixed keys and are opened through the owner
        // adapter's activity.
        Bundle bundle = new Bundle();
        // The "" + prefix turns a null id into the text "null" rather than null.
        bundle.putString("intent_good_id", "" + this.goodsId);
        // The name and price are stored unchanged, even when null.
        bundle.putString("intent_goods_detail_title", this.goodsName);
        bundle.putString("intent_goods_detail_price", this.goodsPrice);
        ActivityNavigator.openGoodsDetail(this.owner.activity, bundle);
    }
}
