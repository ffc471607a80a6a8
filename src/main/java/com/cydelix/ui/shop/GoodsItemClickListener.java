/*
 * Opens the goods detail screen for one row of the shop's goods list; bindGoodsList creates one
 * listener per row, holding that row's id, name and price.
 */
package com.cydelix.ui.shop;

import android.os.Bundle;
import android.view.View;

import com.cydelix.utils.ActivityNavigator;

class GoodsItemClickListener implements View.OnClickListener {
    final ShopDetailPresenter presenter;
    final String goodsId;
    final String goodsName;
    final String goodsPrice;

    GoodsItemClickListener(ShopDetailPresenter presenter, String goodsId, String goodsName, String goodsPrice) {
        this.presenter = presenter;
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.goodsPrice = goodsPrice;
    }

    @Override
    public void onClick(View view) {
        // The three values reach the detail screen as string extras under fixed keys, and that
        // screen must read them back under the same names.
        Bundle bundle = new Bundle();
        bundle.putString("intent_good_id", this.goodsId);
        bundle.putString("intent_goods_detail_title", this.goodsName);
        bundle.putString("intent_goods_detail_price", this.goodsPrice);
        ActivityNavigator.openGoodsDetail(this.presenter.getActivity(), bundle);
    }
}
