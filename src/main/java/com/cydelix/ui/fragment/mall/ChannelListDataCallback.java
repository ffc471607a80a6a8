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
            List list1 = (List) pagedata.get("modules");
            // An empty modules or cells list throws here, as only the first entry is read.
            Map map1 = (Map) list1.get(0);
            List list2 = (List) map1.get("cells");
            channelListFragment.channelAdapter = new ChannelExpandableAdapter(channelListFragment.context, list2);
            channelListFragment.linkageList.getExpandableListView().setAdapter(channelListFragment.channelAdapter);
            channelListFragment.channelAdapter.setOnChannelSelectedListener(new ChannelListCategorySelectListener(this));
            Map map2 = (Map) list2.get(0);

            // The first cell's id is either a plain string or a list of id entries
            if (map2.get("id") instanceof List) {
                List list3 = (List) map2.get("id");
                // An empty id list leaves channelId unchanged.
                if (list3.size() > 0) {
                    Map map3 = (Map) list3.get(0);
                    channelListFragment.channelId = (String) map3.get("id");
                }
            } else {
                channelListFragment.channelId = (String) map2.get("id");
            }
            // endFlag makes the next page callback clear the goods adapter before adding rows.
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
