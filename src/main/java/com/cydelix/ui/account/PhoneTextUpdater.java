/*
 * Puts an updated phone number into UserDetailView's phone text, ignoring empty or null values,
 * which leave the old text in place.
 */
package com.cydelix.ui.account;

import android.text.TextUtils;

import com.cydelix.utils.TextCallback;

class PhoneTextUpdater implements TextCallback {
    final UserDetailView owner;

    PhoneTextUpdater(UserDetailView userDetailView) {
        owner = userDetailView;
    }

    @Override
    public void onTextUpdated(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            owner.phoneText.setText(phone);
        }
    }
}
