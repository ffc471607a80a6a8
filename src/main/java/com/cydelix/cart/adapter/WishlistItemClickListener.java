/*
 * Opens goods detail for a tapped wishlist row. The price passed is the now_price the adapter
 * showed, not the struck-through goods_price, and the id is passed as it is, so a null id stays
 * null instead of becoming "null".
 */
package com.cydelix.cart.adapter;

import android.os.Bundle;
import android.view.View;

import com.cydelix.utils.ActivityNavigator;

class WishlistItemClickListener implements View.OnClickListener {

    final WishlistAdapter adapter;
    final String goodsId;
    final String goodsName;
    final String goodsPrice;

    WishlistItemClickListener(WishlistAdapter adapter, String goodsId, String goodsName, String goodsPrice) {
        this.adapter = adapter;
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.goodsPrice = goodsPrice;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("intent_good_id", this.goodsId);
        bundle.putString("intent_goods_detail_title", this.goodsName);
        bundle.putString("intent_goods_detail_price", this.goodsPrice);
        ActivityNavigator.openGoodsDetail(this.adapter.activity, bundle);
    }
}
