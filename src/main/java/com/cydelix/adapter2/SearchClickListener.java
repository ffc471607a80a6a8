/*
 * Sends a search row click to ActivityNavigator with the row's type, the literal string url and an
 * empty title.
 */
package com.cydelix.adapter2;

import android.view.View;

import com.cydelix.utils.ActivityNavigator;

class SearchClickListener implements View.OnClickListener {

    final SearchDelegate adapter;
    final String type;

    SearchClickListener(SearchDelegate adapter, String type) {
        this.adapter = adapter;
        this.type = type;
    }

    public void onClick(View v) {
        ActivityNavigator.navigate(adapter.context, type, "url", "");
    }
}
