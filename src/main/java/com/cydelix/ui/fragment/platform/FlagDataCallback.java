/*
 * Handles the flag page response. It builds the tab bar, sets the title, then walks the modules in
 * order. A search module goes to the search box, a banner module goes to the slider, and any other
 * module's cells become the tab data, after which the tabs are rebuilt.
 */
package com.cydelix.ui.fragment.platform;

import com.cydelix.net.DataCallback;
import com.cydelix.utils.RequestUtils;

import java.util.List;
import java.util.Map;

class FlagDataCallback implements DataCallback {
    final PlatformFlagFragment fragment;

    FlagDataCallback(PlatformFlagFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onDataHandleSuccess(Map<String, Object> result) {
        // init title
        fragment.setupTabs();
        // The tabs above are built from whatever tabData held before this response was read.
        String title = RequestUtils.toStr(result.get("title"));
        fragment.titleBar.setTitle(title);

        // init banner and tab
        Object modules = result.get("modules");
        if (modules instanceof List) {
            List<Map> moduleList = (List<Map>) modules;
            if (moduleList != null) {
                for (int i = 0; i < moduleList.size(); i++) {
                    Map map = moduleList.get(i);
                    String name = RequestUtils.toStr(map.get("name"));
                    // Dispatch is by the module's name value. Each unmatched module replaces
                    // tabData as a whole, so when there are several such modules the last one
                    // decides the tabs.
                    if ("search".equals(name)) {
                        fragment.showSearch(map);
                    } else if ("banner".equals(name)) {
                        List cells = (List) map.get("cells");
                        if (cells != null) {
                            fragment.showBanner(cells);
                        }
                    } else {
                        //init the tab data
                        List cells = (List) map.get("cells");
                        // Clearing before adding makes the tabs come from this module alone.
                        fragment.tabData.clear();
                        fragment.tabData.addAll(cells);
                        fragment.setupTabs();
                    }
                }
            }
        }
    }

    @Override public void onDataHandleFailed(String errorCode, String errorMessage) {

    }

    @Override public void onDataHandleExtra(String extraUrl) {

    }
}
