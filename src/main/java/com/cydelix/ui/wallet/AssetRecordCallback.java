/*
 * Handles one page of records for MyAssetPage. On success it picks the empty-view style for the
 * current tab, clears loadingMore, empties the adapter when pageNo is 1, and appends each map in
 * the list field wrapped as a record. A failure clears loadingMore and steps any pageNo above 1
 * back by one, so a failed page 3 load leaves pageNo at 2.
 */
package com.cydelix.ui.wallet;

import com.cydelix.model.SimpleParamRequest;
import com.cydelix.model.Payload;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.widget.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class AssetRecordCallback implements DataCallback {
    final MyAssetPage page;

    AssetRecordCallback(MyAssetPage page) {
        this.page = page;
    }
    @Override
    public void onDataHandleSuccess(Map<String,Object> result) {
        if (page.tabType == 0) {
            page.recyclerView.setEmptyViewType(CustomRecyclerView.NO_ASSET);
        } else {
            page.recyclerView.setEmptyViewType(CustomRecyclerView.NO_WITHDRAW_HISTORY);
        }
        page.loadingMore = false;
        // A missing or non-list list field leaves the adapter untouched.
        if (result.get("list") instanceof List) {
            List<Map<String, Object>> list = (List)result.get("list");
            if (list != null) {
                if (page.pageNo == 1) {
                    page.adapter.clearRecords();
                }
                List<Payload> records = new ArrayList<>();
                for (int i=0; i<list.size(); i++) {
                    records.add(new SimpleParamRequest("record_list", list.get(i)));
                }
                page.adapter.addRecords(records);
            }
        }
    }
    @Override
    public void onDataHandleFailed(String status, String msg) {
        page.loadingMore = false;
        if (page.pageNo > 1) {
            page.pageNo--;
        }
    }
    @Override
    public void onDataHandleExtra(String status) {
    }
}
