/*
 * Drives load-more for the comment list: it records the last visible row while scrolling and asks
 * for the next page once scrolling stops at the bottom.
 */
package com.cydelix.ui.article;

import android.support.v7.widget.RecyclerView;

class CommentScrollListener extends RecyclerView.OnScrollListener {
    final ArticleCommentPresenter presenter;

    CommentScrollListener(ArticleCommentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // 加载更多
        if (!presenter.loadingMore && newState == RecyclerView.SCROLL_STATE_IDLE && presenter.lastVisiblePosition + 1 == presenter.adapter.getItemCount() && presenter.adapter.getItems().size() > 10) {
            // The page is bumped before the request; failure paths roll it back.
            presenter.page += 1;
            presenter.loadingMore = true;
            presenter.loadComments();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // 计算最后可见条目的位置
        presenter.lastVisiblePosition = presenter.layoutManager.findLastVisibleItemPosition();

    }
}
