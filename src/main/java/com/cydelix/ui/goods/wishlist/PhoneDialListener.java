/*
 * Dialog listener for the service call prompt: any click it receives, whatever the button index,
 * opens the phone dialer with the number prefilled through an ACTION_DIAL intent, so the user
 * still places the call from the dialer.
 */
package com.cydelix.ui.goods.wishlist;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class PhoneDialListener implements DialogInterface.OnClickListener {

    private final GoodsDetailPage page;
    private final String phoneNumber;

    PhoneDialListener(GoodsDetailPage page, String phoneNumber) {
        this.page = page;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        page.getActivity().startActivity(intent);
    }
}
