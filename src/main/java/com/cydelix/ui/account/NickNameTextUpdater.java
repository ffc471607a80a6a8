/*
 * Puts an updated nickname into UserDetailView's nickname text, ignoring empty or null values,
 * which leave the old text in place.
 */
package com.cydelix.ui.account;

import android.text.TextUtils;

import com.cydelix.utils.TextCallback;

class NickNameTextUpdater implements TextCallback{
    final UserDetailView owner;

    NickNameTextUpdater(UserDetailView userDetailView) {
        owner = userDetailView;
    }

    @Override
    public void onTextUpdated(String nickName) {
        if (!TextUtils.isEmpty(nickName)) {
            owner.nickNameText.setText(nickName);
        }
    }
}
