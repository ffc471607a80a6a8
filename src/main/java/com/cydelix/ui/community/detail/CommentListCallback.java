/*
 * Turns one page of the comment-list response into adapter rows: each server comment becomes a
 * five-field row, plus a footer row that says loading or no more. When refreshing is set, the list
 * is rebuilt from scratch with the content and counts rows first; otherwise rows are appended. A
 * failure undoes the page advance and re-opens load-more.
 */
package com.cydelix.ui.community.detail;

import com.cydelix.model.FiveFieldRequest;
import com.cydelix.model.BooleanRequest;
import com.cydelix.model.PairRequest;
import com.cydelix.model.PlainParamRequest;
import com.cydelix.net.DataCallback;
import com.cydelix.utils.RequestUtils;
import com.cydelix.ygowpt.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//only comments list is got here, so list data would be updated with refreshing flag
class CommentListCallback implements DataCallback {

    final CommunityDetailPage page;

    CommentListCallback(CommunityDetailPage page) {
        this.page = page;
    }

    /**
     * Pages are expected to hold 10 comments. A full page appends a "loading" footer and
     * re-enables load-more. A shorter later page appends a "no more" footer.
     */
    @Override
    public void onDataHandleSuccess(Map<String, Object> dataMap) {
        // Built fresh for every response; a response whose "comment" value is not a list leaves it
        // empty.
        page.comments = new ArrayList<>();
        if (dataMap.get("comment") instanceof List) {
            List<Object> commentList = (List<Object>)dataMap.get("comment");
            for (int i = 0; i < commentList.size(); i++) {
                Map<String, Object> map = (Map<String, Object>)commentList.get(i);
                int uid = RequestUtils.toInt(map.get("uid"));
                String nickname = (String)map.get("nickname");
                String userImg = (String)map.get("user_img");
                String date = (String)map.get("ut");
                String comment = (String)map.get("body");
                FiveFieldRequest entity = new FiveFieldRequest("cm_detail_comment", String.valueOf(uid), nickname, userImg, date, comment);
                page.comments.add(entity);

            }
            if (commentList.size() == 10) {
                String loading = page.getResources().getString(R.string.loading);
                BooleanRequest entry = new BooleanRequest(loading, false);
                page.comments.add(entry);
                // Example: page 2 brings 10 comments; the footer added by page 1 is the adapter's
                // last row and is removed before the 10 rows and a new footer are appended.
                if (page.adapter != null && page.adapter.getItems().size() > 0 && page.page > 1) {
                    page.adapter.removeItem(page.adapter.getItems().size() - 1);
                }
                page.canLoadMore = true;
            } else if (page.page != 1) {
                // A short later page, e.g. 4 comments on page 3, drops the old footer and ends
                // with a no-more footer; canLoadMore stays false, so scrolling asks for nothing
                // more until a refresh.
                page.adapter.removeItem(page.adapter.getItems().size() - 1);
                String loadMoreEnded = page.getResources().getString(R.string.loading_no_more);
                BooleanRequest entry = new BooleanRequest(loadMoreEnded, true);
                page.comments.add(entry);
            }
        }
        // An empty response changes nothing unless refreshing, in which case the list is rebuilt
        // without comments and the refreshing flag is cleared.
        if (page.comments != null && (page.comments.size() > 0 || page.refreshing)) {
            // On refresh the list is replaced: content row at 0, counts row at 1 from the page's
            // current counts, then the comments.
            if (page.refreshing && page.adapter.getItems().size() > 0) {
                page.adapter.clearItems();
            }
            if (page.refreshing) {
                PlainParamRequest request = new PlainParamRequest("cm_detail_content", page.item);
                page.adapter.addItem(request);
                PairRequest interactive = new PairRequest("cm_detail_interactive", String.valueOf(page.commentCount), String.valueOf(page.praiseCount));
                page.adapter.addItem(interactive);
            }
            page.adapter.addItems(page.comments);
            page.refreshing = false;
        }
    }

    @Override
    public void onDataHandleFailed(String localState, String errorReason) {
        page.refreshing = false;
        page.canLoadMore = true;
        // Undoes the increment made by ScrollLoadListener, e.g. a failed page 3 puts page back to
        // 2 so the next scroll retries it.
        if (page.page > 1) {
            page.page--;
        }
    }

    @Override
    public void onDataHandleExtra(String extraObject) {

    }
}
