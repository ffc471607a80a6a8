/*
 * Opens MoreActivity for a navigation row, passing the item's URL as more_url and, when it is set,
 * the page size. A null or empty URL makes the click do nothing.
 */
package com.cydelix.adapter2;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.cydelix.model.ImageTextAccessoryRequest;
import com.cydelix.ui.activity.common.MoreActivity;

class NavigationClickListener implements View.OnClickListener {
    final NavigationDelegate adapter;
    final ImageTextAccessoryRequest item;

    NavigationClickListener(NavigationDelegate adapter, ImageTextAccessoryRequest item) {
        this.adapter = adapter;
        this.item = item;
    }

    public void onClick(View v) {
        if (!TextUtils.isEmpty(item.getUrl())) {
            Intent moreActivityIntent = new Intent(adapter.context, MoreActivity.class);
            moreActivityIntent.putExtra("more_url", item.getUrl());
            // A page size of 0 is left out of the intent, so only non-zero sizes reach
            // MoreActivity as pagesize.
            if (item.getPageSize() != 0) {
                moreActivityIntent.putExtra("pagesize", item.getPageSize());
            }
            adapter.context.startActivity(moreActivityIntent);
        }
    }

}
