/*
 * Routes a tap on a channel goods row by the row's action map. Type "goods" opens the goods detail
 * screen with the id, name and price captured at bind time, and any other type goes to the general
 * navigator together with its detail value.
 */
package com.cydelix.cart.adapter;

import android.os.Bundle;
import android.view.View;

import com.cydelix.utils.ActivityNavigator;

import java.util.Map;

class ChannelItemClickListener implements View.OnClickListener {

    final CartGoodsAdapter owner;
    final Map itemMap;
    final String goodsId;
    final String goodsName;
    final String goodsPrice;

    ChannelItemClickListener(CartGoodsAdapter owner, Map itemMap, String goodsId, String goodsName, String goodsPrice) {
        this.owner = owner;
        this.itemMap = itemMap;
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.goodsPrice = goodsPrice;
    }

    @Override
    public void onClick(View v) {
        // A row with no map, or a map with no type, ignores the tap.
        if (itemMap == null) {
            return;
        }
        String targetType = (String) itemMap.get("type");
        String targetVal = (String) itemMap.get("detail");

        if (targetType == null) {
            return;
        }
        switch (targetType) {
            // 调转到商品详情
            case "goods":
                Bundle bundle = new Bundle();
                bundle.putString("intent_good_id", goodsId);
                bundle.putString("intent_goods_detail_title", goodsName);
                bundle.putString("intent_goods_detail_price", goodsPrice);
                ActivityNavigator.openGoodsDetail(this.owner.activity, bundle);
                break;
            default:
                // Passes the type and detail strings exactly as read from the map, plus an empty
                // fourth argument.
                ActivityNavigator.navigate(this.owner.activity, targetType, targetVal, "");
        }
    }
}
