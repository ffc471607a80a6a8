/*
 * Starts a goods listing for an activity: from the page configuration's modules it takes the first
 * one's activity_id, converts it with RequestUtils.toStr into the fragment's storeId and calls
 * requestGoodsList.
 */
package com.cydelix.ui.fragment.mall;

import com.cydelix.net.DataCallback;
import com.cydelix.utils.RequestUtils;

import java.util.List;
import java.util.Map;

class GoodsActivityCallback implements DataCallback {
    final GoodsListFragment goodsListFragment;

    GoodsActivityCallback(GoodsListFragment goodslistfragment) {
        goodsListFragment = goodslistfragment;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> pagedata) {
        // The list pages one id: the first module's.
        if (pagedata.get("modules") instanceof List) {
            List list = (List) pagedata.get("modules");
            for (int i = 0; i < list.size(); i++) {
                Map map = (Map) list.get(i);
                // storeId holds the activity id here; GoodsListRefreshHandler later treats a
                // non-empty storeId as the sign to refresh through requestGoodsList.
                goodsListFragment.storeId = RequestUtils.toStr(map.get("activity_id"));
                goodsListFragment.requestGoodsList();
                break;
            }

        }
    }

    /**
     * On failure nothing is requested and storeId keeps its earlier value.
     */
    @Override
    public void onDataHandleFailed(String errorCode, String errorMsg) {
    }

    @Override
    public void onDataHandleExtra(String pageTitle) {
    }

}
