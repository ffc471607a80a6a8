/*
 * Handles a tap on an accessory-table row. It reads a type and url from the row's onclick map and
 * copies the row's share, collect and comment values into a Bundle as strings. It then passes all
 * of this, with the row title, to ActivityNavigator using the adapter's activity. Each bind
 * creates its own instance.
 */
package com.cydelix.module.adapter;

import android.os.Bundle;
import android.view.View;

import com.cydelix.utils.ActivityNavigator;
import com.cydelix.utils.LogUtils;
import com.cydelix.utils.RequestUtils;

import java.util.Map;

class AccessoryClickListener implements View.OnClickListener {
    final AccessoryTableAdapter adapter;
    final Map onclickMap;
    final Map itemMap;
    final String title;

    AccessoryClickListener(AccessoryTableAdapter accessoryTableAdapter, Map onclick, Map item, String mtitle) {

        adapter = accessoryTableAdapter;
        onclickMap = onclick;
        itemMap = item;
        title = mtitle;
    }

    @Override
    public void onClick(View v) {
        // A row without an onclick entry logs an error, and the tap then does nothing.
        if (null == onclickMap) {
            LogUtils.logError(LogUtils.getCallerInfo(), "onclick is null");
            return;
        }

        final String type = (String) onclickMap.get("type");
        final String url = (String) onclickMap.get("url");

        Bundle extras = new Bundle();
        extras.putString("share", RequestUtils.toStr(itemMap.get("share")));
        extras.putString("collect", RequestUtils.toStr(itemMap.get("collect")));
        extras.putString("comment", RequestUtils.toStr(itemMap.get("comment")));

        ActivityNavigator.navigateWithExtras(adapter.activity, type, url, title, extras);

    }
}
