/*
 * Opens UserDetailActivity from the owning adapter's activity when the user header is tapped; the
 * Intent carries no extras.
 */
package com.cydelix.module.adapter;

import android.content.Intent;
import android.view.View;

import com.cydelix.ui.activity.user.UserDetailActivity;

class UserDetailClickListener implements View.OnClickListener {
    final UserInfoAdapter owner;
    UserDetailClickListener(UserInfoAdapter owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        Intent intent1 = new Intent(owner.activity, UserDetailActivity.class);
        owner.activity.startActivity(intent1);
    }
}
