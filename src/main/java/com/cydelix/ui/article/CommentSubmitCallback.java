/*
 * Handles the reply to posting a comment on the comment list screen: state 1 closes the dialog and
 * reloads from page 1 so the new comment appears; anything else shows a failure toast. Failure and
 * extra replies show nothing.
 */
package com.cydelix.ui.article;

import com.cydelix.net.DataCallback;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.utils.RequestUtils;

import java.util.Map;

class CommentSubmitCallback implements DataCallback {
    final ArticleCommentPresenter presenter;

    CommentSubmitCallback(ArticleCommentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> parserData) {
        int resultStatus = RequestUtils.toInt(parserData.get("state"));
        if (resultStatus == 1) {// 成功
            if (presenter.commentDialog != null) {
                presenter.commentDialog.dismiss();
            }
            // Both fields must be set before loadComments, which sends page, while the load
            // callback reads refreshing to replace the list.
            presenter.refreshing = true;
            presenter.page = 1;
            presenter.loadComments();
            Toaster.toast("评论成功");
        } else {
            Toaster.toast("评论失败");
        }
    }

    @Override
    public void onDataHandleFailed(String errorNo, String message) {

    }

    @Override
    public void onDataHandleExtra(String extraInfo) {

    }
}
