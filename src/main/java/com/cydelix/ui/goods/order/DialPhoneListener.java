/*
 * Opens the phone dialer with the stored number when the dialog button is pressed, then closes the
 * dialog.
 */
package com.cydelix.ui.goods.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class DialPhoneListener implements DialogInterface.OnClickListener {
    final OrderDetailFragment fragment;
    final String phone;

    DialPhoneListener(OrderDetailFragment fragment, String phone) {
        this.fragment = fragment;
        this.phone = phone;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // ACTION_DIAL only fills in the number, and the user must still place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        fragment.getActivity().startActivity(intent);
        dialog.dismiss();
    }
}
