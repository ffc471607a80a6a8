package com.cydelix.cart.adapter;

import android.os.Bundle;
import android.view.View;

import com.cydelix.utils.ActivityNavigator;

/**
 * Opens goods detail from the two-column little layout, using the same keys as the other
 * listeners.
 */
class GoodsListClickListener implements View.OnClickListener {

    final GoodsAdapter owner;
    final String goodsId;
    final String goodsName;
    final String goodsPrice;

    GoodsListClickListener(GoodsAdapter owner, String goodsId, String goodsName, String goodsPrice) {
        this.owner = owner;
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.goodsPrice = goodsPrice;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle(  );
        // Concatenation makes a null id the text "null".
        bundle.putString("intent_good_id", "" + this.goodsId);
        bundle.putString("intent_goods_detail_title", this.goodsName);
        bundle.putString("intent_goods_detail_price", this.goodsPrice);
        ActivityNavigator.openGoodsDetail(this.owner.activity, bundle);
    }
}
