/*
 * Sets the article page's comment button from the total returned by cms.getCommentTotal; failures
 * leave the text as it was.
 */
package com.cydelix.ui.article;

import com.cydelix.net.DataCallback;
import com.cydelix.utils.RequestUtils;

import java.util.Map;

class CommentCountCallback implements DataCallback {
    final ArticleDetailPresenter presenter;

    CommentCountCallback(ArticleDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> parserData) {
        int commentCount = RequestUtils.toInt(parserData.get("total"));
        // A total of 5 shows "5条评论"; a total of 0 shows "跟帖", inviting the first comment.
        if (commentCount != 0) {
            presenter.commentButton.setText(commentCount + "条评论");
        } else {
            presenter.commentButton.setText("跟帖");
        }
    }

    @Override
    public void onDataHandleFailed(String errorNo, String message) {

    }

    @Override
    public void onDataHandleExtra(String extraInfo) {

    }
}
