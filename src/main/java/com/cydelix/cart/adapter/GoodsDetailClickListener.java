/*
 * Opens the goods detail page for a cart row. The id, title, price and store id captured at bind
 * time go into a Bundle under fixed keys and are passed to ActivityNavigator together with the
 * adapter's activity.
 */
package com.cydelix.cart.adapter;

import android.os.Bundle;
import android.view.View;

import com.cydelix.utils.ActivityNavigator;

class GoodsDetailClickListener implements View.OnClickListener {
    final GoodsCartAdapter adapter;
    final int goodsId;
    final String goodsTitle;
    final String goodsPrice;
    final String storeId;
    GoodsDetailClickListener(GoodsCartAdapter adapter, int goodsId, String goodsTitle, String goodsPrice, String storeId) {
        this.adapter = adapter;
        this.goodsId = goodsId;
        this.goodsTitle = goodsTitle;
        this.goodsPrice = goodsPrice;
        this.storeId = storeId;
    }
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The numeric id is sent as text, so 42 becomes "42".
        bundle.putString("intent_good_id", goodsId + "");
        bundle.putString("intent_goods_detail_title", goodsTitle);
        bundle.putString("intent_goods_detail_price", goodsPrice);//商品价格
        bundle.putString("intent_goods_store_id", storeId);//店铺Id
        ActivityNavigator.openGoodsDetail(adapter.activity, bundle);
    }
}
