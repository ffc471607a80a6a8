/*
 * Broadcast receiver that asks its MyInfoFragment_no_use to refresh the user info on every
 * broadcast, whatever the intent's action or extras.
 */
package com.cydelix.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MyInfoReceiver extends BroadcastReceiver {

    final MyInfoFragment_no_use fragment;

    MyInfoReceiver(MyInfoFragment_no_use fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.fragment.refreshUserInfo();
    }
}
