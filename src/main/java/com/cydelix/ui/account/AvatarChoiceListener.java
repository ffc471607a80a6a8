/*
 * Relays the index chosen in the avatar dialog to UserDetailView.handleAvatarChoice, which starts
 * the gallery or camera.
 */
package com.cydelix.ui.account;

import android.content.DialogInterface;

class AvatarChoiceListener implements DialogInterface.OnClickListener{
    final UserDetailView owner;

    AvatarChoiceListener(UserDetailView userDetailView) {
        owner = userDetailView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.handleAvatarChoice(which);
    }
}
