/*
 * Forwards text from the comment list's dialog to ArticleCommentPresenter.sendComment, passing on
 * only non-empty text.
 */
package com.cydelix.ui.article;

import android.text.TextUtils;

import com.cydelix.ui.widget.dialog.CommentDialog;

class CommentSendListener implements CommentDialog.OnSendClickListener {
    final ArticleCommentPresenter presenter;

    CommentSendListener(ArticleCommentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSendClick(String content) {
        // Null or empty text is dropped, so no request is sent.
        if (!TextUtils.isEmpty(content)) {
            presenter.sendComment(content);
        }
    }
}
