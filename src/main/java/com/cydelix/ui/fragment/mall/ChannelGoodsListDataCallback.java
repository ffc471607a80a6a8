/*
 * Turns one page of channel goods from the server into list rows for the channel goods fragment
 * and keeps its paging state in step. On success each entry becomes a ListItem row, a footer row
 * reading either loading or no more is appended, the previous footer is removed from the adapter,
 * and the new rows are added, after a clear when a refresh is under way. On failure it releases
 * the loading flag and rolls pageIndex back. It reads and writes the fragment's recyclerView,
 * adapter, goodsList, loading, refreshing and pageIndex fields directly.
 */
package com.cydelix.ui.fragment.mall;

import com.cydelix.net.DataCallback;
import com.cydelix.model.BooleanRequest;
import com.cydelix.request.config.ListItem;
import com.cydelix.ui.widget.CustomRecyclerView;
import com.cydelix.ygowpt.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ChannelGoodsListDataCallback implements DataCallback {
    final ChannelGoodsListFragment channelGoodsListFragment;

    ChannelGoodsListDataCallback(ChannelGoodsListFragment channelgoodslistfragment) {
        channelGoodsListFragment = channelgoodslistfragment;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> pagedata) {
        channelGoodsListFragment.recyclerView.setEmptyViewType(CustomRecyclerView.NO_DATA);
        // A fresh list holds only this page's rows, so addItems below appends just the new page
        // rather than everything loaded so far.
        channelGoodsListFragment.goodsList = new ArrayList();
        // loading is cleared before parsing so the scroll listener may request again; the
        // short-page branch below sets it back to true to stop further requests.
        channelGoodsListFragment.loading = false;
        BooleanRequest booleanrequest;
        // The response must carry a list under "list"; each entry is a map of item fields wrapped
        // as one ListItem row.
        List list = (List) pagedata.get("list");
        for (int i = 0; i < list.size(); i++) {
            ListItem listitem = new ListItem("ChannelGoodsListItem", (Map) list.get(i));
            channelGoodsListFragment.goodsList.add(listitem);
        }

        // A full page of 10 means more may follow; otherwise show the "no more" footer
        if (list.size() == 10) {
            if (channelGoodsListFragment.isAdded()) {
                booleanrequest = new BooleanRequest(channelGoodsListFragment.getResources().getString(R.string.loading), false);
                channelGoodsListFragment.goodsList.add(booleanrequest);
            }
            // The previous footer sits at index (pageIndex - 1) * 10. For page 3 that is 20, right
            // after the 20 goods of pages 1 and 2, so it goes before the new rows land. goodsList
            // here holds 10 goods plus maybe a footer, so size / 10 is at least 1.
            if (channelGoodsListFragment.adapter != null && channelGoodsListFragment.adapter.getItems().size() > 0) {
                if (channelGoodsListFragment.goodsList != null && channelGoodsListFragment.goodsList.size() / 10 > 0) {
                    channelGoodsListFragment.adapter.removeItem((channelGoodsListFragment.pageIndex - 1) * 10);
                }
            }
        } else if (list.size() >= 0 && channelGoodsListFragment.pageIndex != 1) {
            // A short first page gets no footer at all; on a later page the old footer is removed
            // and a final no-more footer is added in its place.
            channelGoodsListFragment.adapter.removeItem((channelGoodsListFragment.pageIndex - 1) * 10);
            if (channelGoodsListFragment.isAdded()) {
                booleanrequest = new BooleanRequest(channelGoodsListFragment.getResources().getString(R.string.loading_no_more), true);
                channelGoodsListFragment.goodsList.add(booleanrequest);
            }
            // Leaving loading true after the last page keeps the scroll listener from asking for
            // more until the next successful response resets it.
            channelGoodsListFragment.loading = true;
        }

        if (channelGoodsListFragment.goodsList != null && channelGoodsListFragment.goodsList.size() > 0) {
            // During a pull-to-refresh the old rows are cleared first, so page 1 replaces the list
            // instead of being appended to it.
            if (channelGoodsListFragment.refreshing && channelGoodsListFragment.adapter.getItems().size() > 0) {
                channelGoodsListFragment.adapter.clearItems();
            }
            channelGoodsListFragment.adapter.addItems(channelGoodsListFragment.goodsList);
            channelGoodsListFragment.refreshing = false;
        }
    }

    @Override
    public void onDataHandleFailed(String errorCode, String errorMsg) {
        channelGoodsListFragment.refreshing = false;
        // Failure frees the loading flag and steps the incremented page number back, so a later
        // scroll retries the same page.
        channelGoodsListFragment.loading = false;
        if (channelGoodsListFragment.pageIndex > 1) {
            channelGoodsListFragment.pageIndex--;
        }
        // The NO_DATA empty view is set after either outcome, so an empty list shows it whether
        // the request worked or not.
        channelGoodsListFragment.recyclerView.setEmptyViewType(CustomRecyclerView.NO_DATA);
    }

    @Override
    public void onDataHandleExtra(String pageTitle) {
    }
}
