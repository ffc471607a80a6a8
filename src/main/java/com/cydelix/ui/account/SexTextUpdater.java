/*
 * Puts an updated sex label into UserDetailView's sex text, ignoring empty or null values, which
 * leave the old text in place.
 */
package com.cydelix.ui.account;

import android.text.TextUtils;

import com.cydelix.utils.TextCallback;

class SexTextUpdater implements TextCallback{
    final UserDetailView owner;

    SexTextUpdater(UserDetailView userDetailView) {
        owner = userDetailView;
    }

    @Override
    public void onTextUpdated(String newSex) {
        if (!TextUtils.isEmpty(newSex)) {
            owner.sexText.setText(newSex);
        }
    }
}
