/*
 * Bridges the article page's comment dialog to ArticleDetailPresenter.postComment, passing on only
 * non-empty text.
 */
package com.cydelix.ui.article;

import android.text.TextUtils;

import com.cydelix.ui.widget.dialog.CommentDialog;

class ArticleCommentSendListener implements CommentDialog.OnSendClickListener {
    final ArticleDetailPresenter presenter;

    ArticleCommentSendListener(ArticleDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSendClick(String content) {
        // Null or empty text is dropped, so no request is sent.
        if (!TextUtils.isEmpty(content)) {
            presenter.postComment(content);
        }
    }
}
