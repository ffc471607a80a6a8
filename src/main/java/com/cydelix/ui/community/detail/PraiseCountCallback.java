package com.cydelix.ui.community.detail;

import com.cydelix.net.DataCallback;
import com.cydelix.utils.RequestUtils;

import java.util.Map;

/**
 * Requested on refresh. The parsed praise count is not stored, so page.praiseCount does not change
 * here.
 */
class PraiseCountCallback implements DataCallback {
    final CommunityDetailPage page;

    PraiseCountCallback(CommunityDetailPage page) {
        this.page = page;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> dataMap) {
        RequestUtils.toInt(dataMap.get("praise"));
    }

    @Override
    public void onDataHandleFailed(String localState, String errorReason) {

    }

    @Override
    public void onDataHandleExtra(String extraObject) {

    }
}
