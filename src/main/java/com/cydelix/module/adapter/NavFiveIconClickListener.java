/*
 * Opens the navigation target of one five-icon cell by passing the stored type and url, with an
 * empty title, to ActivityNavigator from the adapter's activity.
 */
package com.cydelix.module.adapter;

import android.view.View;

import com.cydelix.utils.ActivityNavigator;

class NavFiveIconClickListener implements View.OnClickListener {
    final NavFiveIconAdapter adapter;
    final String type;
    final String url;

    NavFiveIconClickListener(NavFiveIconAdapter navFiveIconAdapter, String navType, String navUrl) {
        adapter = navFiveIconAdapter;
        type = navType;
        url = navUrl;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.navigate(adapter.activity, type, url, "");

    }
}
