/*
 * Pull-to-refresh hook for the comment list: starting a refresh marks refreshing, rewinds to page
 * 1 and reloads, so CommentLoadCallback replaces the list rather than appending.
 */
package com.cydelix.ui.article;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class CommentRefreshHandler extends PtrDefaultHandler {
    final ArticleCommentPresenter presenter;

    CommentRefreshHandler(ArticleCommentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Both fields are set before loadComments, which reads page for the request.
        presenter.refreshing = true;
        presenter.page = 1;
        presenter.loadComments();

    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Keeps the library's default rule for when a pull may start.
        return super.checkCanDoRefresh(frame, content, header);
    }
}
