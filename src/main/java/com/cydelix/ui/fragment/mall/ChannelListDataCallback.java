/*
 * Builds the channel menu from the page configuration and starts loading goods for the first
 * channel. The first module's cells feed a new ChannelExpandableAdapter set on the linkage list's
 * expandable view, with a selection listener attached, then the first cell's id becomes channelId
 * and loadChannelGoods runs with endFlag set so the goods list starts empty.
 */
package com.cydelix.ui.fragment.mall;

import com.cydelix.net.DataCallback;
import com.cydelix.ui.channel.ChannelExpandableAdapter;

import java.util.List;
import java.util.Map;

class ChannelListDataCallback implements DataCallback {
    final ChannelListFragment channelListFragment;

    ChannelListDataCallback(ChannelListFragment channellistfragment) {
        channelListFragment = channellistfragment;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> pagedata) {
        if (pagedata.get("modules") instanceof List) {
            List modules = (List) pagedata.get("modules");
            // Only the first module and its first cell are read; an empty modules or cells list
            // makes get(0) throw IndexOutOfBoundsException.
            Map module = (Map) modules.get(0);
            List cells = (List) module.get("cells");
            channelListFragment.channelAdapter = new ChannelExpandableAdapter(channelListFragment.context, cells);
            channelListFragment.linkageList.getExpandableListView().setAdapter(channelListFragment.channelAdapter);
            // The listener is given this callback and reaches the fragment through its
            // channelListFragment field.
            channelListFragment.channelAdapter.setOnChannelSelectedListener(new ChannelListCategorySelectListener(this));
            Map firstCell = (Map) cells.get(0);

            // The first cell's id is either a plain string or a list of id entries
            if (firstCell.get("id") instanceof List) {
                List ids = (List) firstCell.get("id");
                // When the id list is empty, channelId keeps whatever value it had before.
                if (ids.size() > 0) {
                    Map firstId = (Map) ids.get(0);
                    channelListFragment.channelId = (String) firstId.get("id");
                }
            } else {
                channelListFragment.channelId = (String) firstCell.get("id");
            }
            // Setting endFlag before the load makes ChannelListPageCallback clear goodsAdapter,
            // and blocks category taps until that page returns.
            channelListFragment.endFlag = true;
            channelListFragment.loadChannelGoods();
        }
    }

    @Override
    public void onDataHandleFailed(String errorCode, String errorMsg) {
    }

    @Override
    public void onDataHandleExtra(String pageTitle) {
    }
}
