/*
 * Opens the navigation target of the single-icon image by passing its stored type and url, with an
 * empty title, to ActivityNavigator from the adapter's activity.
 */
package com.cydelix.module.adapter;

import android.view.View;

import com.cydelix.utils.ActivityNavigator;

class NavSingleIconClickListener implements View.OnClickListener {
    final NavSingleIconAdapter adapter;
    final String type;
    final String url;

    NavSingleIconClickListener(NavSingleIconAdapter navSingleIconAdapter, String navType, String navUrl) {
        adapter = navSingleIconAdapter;
        type = navType;
        url = navUrl;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.navigate(adapter.activity, type, url, "");

    }
}
