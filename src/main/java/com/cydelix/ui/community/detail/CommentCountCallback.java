/*
 * Takes the comment-count response of a refresh, stores it in the page's commentCount and rebuilds
 * adapter row 1 from that and the current praiseCount, so a praise count already set by the other
 * refresh response is kept. Failures change nothing.
 */
package com.cydelix.ui.community.detail;

import com.cydelix.model.PairRequest;
import com.cydelix.net.DataCallback;
import com.cydelix.utils.RequestUtils;

import java.util.Map;

/**
 * Requested on refresh: keeps the comment count and redraws the counts row (row 1).
 */
class CommentCountCallback implements DataCallback {
    final CommunityDetailPage page;

    CommentCountCallback(CommunityDetailPage page) {
        this.page = page;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> dataMap) {
        page.commentCount = RequestUtils.toInt(dataMap.get("comment"));
        page.adapter.replaceItem(1, new PairRequest("cm_detail_interactive", String.valueOf(page.commentCount), String.valueOf(page.praiseCount)));
    }

    @Override
    public void onDataHandleFailed(String localState, String errorReason) {

    }

    @Override
    public void onDataHandleExtra(String extraObject) {

    }
}
