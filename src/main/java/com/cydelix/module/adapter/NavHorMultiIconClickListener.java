/*
 * Opens the navigation target of one horizontal icon cell by passing its stored type and url, with
 * an empty title, to ActivityNavigator from the adapter's activity.
 */
package com.cydelix.module.adapter;

import android.view.View;

import com.cydelix.utils.ActivityNavigator;

class NavHorMultiIconClickListener implements View.OnClickListener {
    final NavHorMultiIconAdapter adapter;
    final String type;
    final String url;

    NavHorMultiIconClickListener(NavHorMultiIconAdapter navFiveIconAdapter, String navType, String navUrl) {
        adapter = navFiveIconAdapter;
        type = navType;
        url = navUrl;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.navigate(adapter.activity, type, url, "");

    }
}
