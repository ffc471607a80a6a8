/*
 * Dialog button handler that opens the city list screen; it never calls dismiss on the dialog.
 */
package com.cydelix.ui.fragment;

import android.content.DialogInterface;

import com.cydelix.utils.ActivityNavigator;

class CityRetryListener implements DialogInterface.OnClickListener {
    final CommonFragment fragment;

    CityRetryListener(CommonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityNavigator.openLocationCityList(fragment.context, true);
    }
}
