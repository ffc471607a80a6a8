/*
 * Handles a shop list response by adopting the first shop. Its id and name go into the fragment
 * and the common preference file, the title bar shows the name with a drop-down icon, and the page
 * data then loads. An empty or missing list changes nothing, a failure shows the error as a toast,
 * and an empty-data response is only logged.
 */
package com.cydelix.ui.fragment;

import com.cydelix.net.DataCallback;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.utils.LogUtils;
import com.cydelix.utils.NetworkUtils;
import com.cydelix.ygowpt.R;
import damai.damai_library.util.PreferenceHelper;

import java.util.List;
import java.util.Map;

class ShopListCallback implements DataCallback {
    final CommonFragment fragment;

    ShopListCallback(CommonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> sourceMap) {
        Object o = sourceMap.get("list");
        List<Map<String, Object>> list = (List<Map<String, Object>>) o;
        if (list != null && list.size() > 0) {
            Map<String, Object> first = list.get(0);
            String name = (String) first.get("name");
            String id = (String) first.get("id");
            fragment.shopId = id;
            // Stored under history_shop_id and history_shop_name, so the choice persists in
            // preferences.
            PreferenceHelper.putString(fragment.context, "sp_file_common",
                    "history_shop_id", id);
            PreferenceHelper.putString(fragment.context, "sp_file_common",
                    "history_shop_name", name);

            fragment.titleBar.setTitle(name);
            fragment.titleBar.setTitleRightDrawable(fragment.context.getResources().getDrawable(R.mipmap.icon_drop_down));
            // 3 dp is converted to pixels for the gap between the title and the icon.
            fragment.titleBar.setTitleRightDrawablePadding(NetworkUtils.dpToPx(fragment.context, 3.0));
            // Loaded last, after shopId is set.
            fragment.loadData(fragment.pageUrl);
        }
    }

    @Override
    public void onDataHandleFailed(String code, String errMsg) {
        Toaster.toast(errMsg);
    }

    @Override
    public void onDataHandleExtra(String json) {
        String codeLine = LogUtils.getCallerInfo();
        LogUtils.logError(codeLine, "response shop list data is null");
    }
}
