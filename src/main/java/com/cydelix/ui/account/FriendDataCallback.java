/*
 * Converts a friend-list response into adapter rows for FriendListFragment and updates its paging
 * state. Each entry of the top-level list becomes a MapParamRequest of type list_friend. A page of
 * exactly ten entries gets a loading footer, and a shorter page after page 1 gets a no-more
 * footer. A failure only resets the flags and rolls back page.
 */
package com.cydelix.ui.account;

import com.cydelix.model.BooleanRequest;
import com.cydelix.model.MapParamRequest;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.widget.CustomRecyclerView;
import com.cydelix.ygowpt.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class FriendDataCallback implements DataCallback {

    final FriendListFragment fragment;

    FriendDataCallback(FriendListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> resultData) {
        fragment.recyclerView.setEmptyViewType(CustomRecyclerView.NO_FRIEND); //隐藏
        fragment.isLoading = false;
        fragment.items = new ArrayList<>();
        Object array = resultData.get("list");
        if (array instanceof List<?>){
            List<Object> cells = (List<Object>) array;
            for (int i = 0; i < cells.size(); i++) {
                MapParamRequest b = new MapParamRequest("list_friend",(Map<String, Object>) cells.get(i));
                fragment.items.add(b);
            }
            //当列表item刚好为页数，说明还有更多数据，需要上拉加载更多(如果需要)
            if (cells.size() == 10) {
                BooleanRequest loading = new BooleanRequest(fragment.getResources().getString(R.string.loading), false);
                fragment.items.add(loading);
                //当非第一次上拉加载更多时候，清空旧的加载更多状态
                if (fragment.adapter != null && fragment.adapter.getItems().size() > 0&&fragment.items!=null&&fragment.items.size()/10>0) {
                    fragment.adapter.removeItem((fragment.page - 1) * 10);
                }
            }
            else if (cells.size() >= 0 && fragment.page != 1) {
                //当列表item小于页数，并且不是第一页，说明没有更多数据
                fragment.adapter.removeItem((fragment.page - 1) * 10);
                BooleanRequest loading = new BooleanRequest(fragment.getResources().getString(R.string.loading_no_more), true);
                fragment.items.add(loading);
                // isLoading stays true after the no-more footer, so FriendScrollListener stops
                // requesting pages until a later success clears it.
                fragment.isLoading = true;
            }
        }

        //下拉刷新清空旧的数据(如果需要)
        if(fragment.items != null && fragment.items.size()>0){
            if(fragment.isRefreshing&&fragment.adapter.getItems().size()>0){ //下拉刷新，刷新成功
                fragment.adapter.clearItems();
            }
            fragment.adapter.addItems(fragment.items);
            fragment.isRefreshing = false;
        }
    }

    @Override
    public void onDataHandleFailed(String errorCode, String errorMessage) {
        fragment.isRefreshing = false;
        // Sets the same empty-view type as success; page 1 is never decremented.
        fragment.recyclerView.setEmptyViewType(CustomRecyclerView.NO_FRIEND);
        fragment.isLoading = false;
        if (fragment.page > 1) {
            fragment.page--;
        }

    }

    @Override
    public void onDataHandleExtra(String msg) {
    }
}
