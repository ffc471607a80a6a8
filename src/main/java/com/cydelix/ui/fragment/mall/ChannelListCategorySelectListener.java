/*
 * Reacts to a category tap in the channel list by switching the selected channel, marking it in
 * the adapter and reloading its goods from page 1.
 */
package com.cydelix.ui.fragment.mall;

import com.cydelix.ui.channel.OnChannelSelectedListener;

class ChannelListCategorySelectListener implements OnChannelSelectedListener {
    final ChannelListDataCallback channelListCallback;

    ChannelListCategorySelectListener(ChannelListDataCallback channellistdatacallback) {
        channelListCallback = channellistdatacallback;
    }

    @Override
    public void onChannelSelected(String categoryId) {
        // A switch is accepted only for a non-null id that differs from the current channel and
        // while no switch is pending; endFlag marks that pending switch until the page callback
        // clears it on success or failure.
        if (categoryId != null && !categoryId.equals(channelListCallback.channelListFragment.channelId) && !channelListCallback.channelListFragment.endFlag) {
            channelListCallback.channelListFragment.channelId = categoryId;
            // endFlag also tells ChannelListPageCallback to clear the old channel's goods before
            // adding the new page.
            channelListCallback.channelListFragment.endFlag = true;
            channelListCallback.channelListFragment.pageIndex = 1;
            channelListCallback.channelListFragment.channelAdapter.setSelectedId(categoryId);
            channelListCallback.channelListFragment.loadChannelGoods();
        }
    }

}
