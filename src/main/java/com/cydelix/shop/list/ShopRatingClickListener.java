/*
 * Opens the detail screen for the store id captured at bind time, using the adapter's activity.
 */
package com.cydelix.shop.list;

import android.view.View;

import com.cydelix.utils.ActivityNavigator;

class ShopRatingClickListener implements View.OnClickListener {
    final ShopRatingAdapter adapter;
    final String storeId;

    ShopRatingClickListener(ShopRatingAdapter adapter, String storeId) {
        this.adapter = adapter;
        this.storeId = storeId;
    }

    @Override
    public void onClick(View v) {

        ActivityNavigator.openShopDetail(adapter.activity, storeId);
    }
}
