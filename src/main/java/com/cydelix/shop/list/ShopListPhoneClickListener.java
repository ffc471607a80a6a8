/*
 * Opens the phone dialer from the shop list with the shop's number already entered.
 */
package com.cydelix.shop.list;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the dialer with the shop's telephone filled in; ACTION_DIAL leaves placing the call to
 * the user.
 */
class ShopListPhoneClickListener implements View.OnClickListener {

    final ShopListAdapter adapter;

    final String telephone;

    ShopListPhoneClickListener(ShopListAdapter adapter, String telephone) {
        this.adapter = adapter;
        this.telephone = telephone;
    }

    @Override
    public void onClick(View v) {
        // Example: telephone "12345" builds "tel:12345". A null number gives "tel:null".
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephone));
        // Starts from the adapter's activity, which supplies the context.
        adapter.activity.startActivity(intent);
    }
}
