package com.cydelix.ui.community.detail;

import com.cydelix.net.DataCallback;
import com.cydelix.utils.RequestUtils;

import java.util.Map;

/**
 * Requested on refresh. The parsed comment count is not stored, so page.commentCount does not
 * change here.
 */
class CommentCountCallback implements DataCallback {
    final CommunityDetailPage page;

    CommentCountCallback(CommunityDetailPage page) {
        this.page = page;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> dataMap) {
        RequestUtils.toInt(dataMap.get("comment"));
    }

    @Override
    public void onDataHandleFailed(String localState, String errorReason) {

    }

    @Override
    public void onDataHandleExtra(String extraObject) {

    }
}
