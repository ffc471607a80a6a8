/*
 * Reads the page configuration's modules and, for each one, stores its channel value as the
 * fragment's channelId and starts a goods page load, so the goods list is filled from the channel
 * the configuration names.
 */
package com.cydelix.ui.fragment.mall;

import com.cydelix.net.DataCallback;

import java.util.List;
import java.util.Map;

class ChannelGoodsModuleCallback implements DataCallback {

    final ChannelGoodsListFragment channelGoodsListFragment;

    ChannelGoodsModuleCallback(ChannelGoodsListFragment channelgoodslistfragment) {
        channelGoodsListFragment = channelgoodslistfragment;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> pagedata) {
        if (pagedata.get("modules") instanceof List) {
            List list1 = (List) pagedata.get("modules");
            for (int i = 0; i < list1.size(); i++) {
                Map map1 = (Map) list1.get(i);
                // With several modules each one overwrites channelId and triggers its own load;
                // the last module's channel is the one left stored.
                channelGoodsListFragment.channelId = (String) map1.get("channel");
                channelGoodsListFragment.loadNextGoodsPage();
            }

        }
    }

    @Override
    public void onDataHandleFailed(String errorCode, String errorMsg) {
    }

    @Override
    public void onDataHandleExtra(String pageTitle) {
    }
}
