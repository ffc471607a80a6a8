/*
 * Handles a page of goods for the selected channel in the channel list fragment, turning each
 * entry into a ChannelListItem, adding a loading or no-more footer row and appending the page to
 * goodsAdapter. The old footer is found as the adapter's last row, and the adapter is cleared
 * whenever endFlag marks a channel switch. On failure it clears endFlag and loadingFlag and rolls
 * pageIndex back.
 */
package com.cydelix.ui.fragment.mall;

import com.cydelix.net.DataCallback;
import com.cydelix.model.BooleanRequest;
import com.cydelix.request.config.ChannelListItem;
import com.cydelix.ygowpt.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ChannelListPageCallback implements DataCallback {
    final ChannelListFragment channelListFragment;

    ChannelListPageCallback(ChannelListFragment channellistfragment) {
        channelListFragment = channellistfragment;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> pagedata) {
        // loadingFlag is released so the scroll listener can page again; a short later page sets
        // it back to true below.
        channelListFragment.loadingFlag = false;
        channelListFragment.channelList = new ArrayList();
        BooleanRequest booleanrequest;
        List list = (List) pagedata.get("list");
        for (int i = 0; i < list.size(); i++) {
            ChannelListItem channellistitem = new ChannelListItem("ChannelListItem", (Map) list.get(i));
            channelListFragment.channelList.add(channellistitem);
        }

        // Exactly 10 entries means another page may follow, so a loading footer is added.
        if (list.size() == 10) {
            if (channelListFragment.isAdded()) {
                booleanrequest = new BooleanRequest(channelListFragment.getResources().getString(R.string.loading), false);
                channelListFragment.channelList.add(booleanrequest);
            }
            if (channelListFragment.goodsAdapter != null && channelListFragment.goodsAdapter.getItems().size() > 0) {
                if (channelListFragment.channelList != null && channelListFragment.channelList.size() / 10 > 0) {
                    // The previous page's footer is the adapter's last row, so removing
                    // getItemCount() - 1 drops it before the new page and its fresh footer are
                    // added.
                    channelListFragment.goodsAdapter.removeItem(channelListFragment.goodsAdapter.getItemCount() - 1);
                }
            }
        } else if (list.size() >= 0 && channelListFragment.pageIndex != 1) {
            // On a short later page the old footer goes and a final no-more footer replaces it; a
            // short first page gets no footer.
            channelListFragment.goodsAdapter.removeItem(channelListFragment.goodsAdapter.getItemCount() - 1);
            if (channelListFragment.isAdded()) {
                booleanrequest = new BooleanRequest(channelListFragment.getResources().getString(R.string.loading_no_more), true);
                channelListFragment.channelList.add(booleanrequest);
            }
            channelListFragment.loadingFlag = true;
        }
        // Clearing runs after the footer removal, so on a channel switch the whole old list goes
        // and only the new page remains; endFlag is then reset so taps are accepted again.
        if (channelListFragment.endFlag) {
            channelListFragment.goodsAdapter.clearItems();
            channelListFragment.endFlag = false;
        }

        if (channelListFragment.channelList != null && channelListFragment.channelList.size() > 0) {
            channelListFragment.goodsAdapter.addItems(channelListFragment.channelList);
        }
    }

    @Override
    public void onDataHandleFailed(String errorCode, String errorMsg) {
        // Ending a failed switch lets the next selection go through.
        channelListFragment.endFlag = false;
        channelListFragment.loadingFlag = false;
        if (channelListFragment.pageIndex > 1) {
            channelListFragment.pageIndex--;
        }
    }

    @Override
    public void onDataHandleExtra(String pageTitle) {
    }
}
