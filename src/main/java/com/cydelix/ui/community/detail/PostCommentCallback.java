/*
 * Handles the reply to posting a comment. When the server reports state 1, it closes the comment
 * dialog, raises the comment count and redraws the counts row, then inserts the new comment, built
 * from the logged-in user's session data, at adapter position 2, the top of the comments below the
 * content and counts rows, and posts an event of type 2 on "community_eventsource". Any other
 * state or a failure leaves the page unchanged and the dialog open.
 */
package com.cydelix.ui.community.detail;

import com.cydelix.model.FiveFieldRequest;
import com.cydelix.model.PairRequest;
import com.cydelix.manger.UserSessionManager;
import com.cydelix.net.DataCallback;
import com.cydelix.utils.RequestUtils;
import com.cydelix.utils.event.Event;
import com.cydelix.utils.event.EventBus;

import java.util.Map;

class PostCommentCallback implements DataCallback {
    final CommunityDetailPage page;
    final String comment;

    PostCommentCallback(CommunityDetailPage page, String comment) {
        this.page = page;
        this.comment = comment;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> dataMap) {
        int statusCode = RequestUtils.toInt(dataMap.get("state"));
        if (statusCode == 1) {
            if (page.commentDialog != null) {
                page.commentDialog.dismiss();
            }
            // Counted locally instead of re-requested, e.g. 7 becomes 8.
            page.commentCount = page.commentCount + 1;
            PairRequest interact = new PairRequest("cm_detail_interactive", String.valueOf(page.commentCount), String.valueOf(page.praiseCount));
            page.adapter.replaceItem(1, interact);
            // Epoch seconds, like the "ut" of the server's comments.
            String date = String.valueOf(System.currentTimeMillis() / 1000);
            UserSessionManager us = UserSessionManager.getInstance();
            String uid = us.getUid();
            String nickname = us.getNickname();
            String userImg = us.getUserImg();
            FiveFieldRequest entity = new FiveFieldRequest("cm_detail_comment", uid, nickname
                    , userImg, date, comment);
            page.adapter.insertItem(2, entity);
            EventBus.getInstance().post(new Event("community_eventsource", 2, null));
        }
    }

    @Override
    public void onDataHandleFailed(String localState, String errorReason) {

    }

    @Override
    public void onDataHandleExtra(String extraObject) {

    }
}
