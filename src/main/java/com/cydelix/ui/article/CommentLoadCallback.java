/*
 * Turns a comment-page response into adapter rows. Each map under "comment" becomes a
 * JsonParamRequest row, a BooleanRequest footer row is appended, and the previous page's footer is
 * removed from the adapter. Reads and writes the presenter's page, refreshing, loadingMore,
 * comments and adapter.
 */
package com.cydelix.ui.article;

import com.cydelix.model.BooleanRequest;
import com.cydelix.model.JsonParamRequest;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.widget.CustomRecyclerView;
import com.cydelix.ygowpt.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class CommentLoadCallback implements DataCallback {
    final ArticleCommentPresenter presenter;

    CommentLoadCallback(ArticleCommentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> dataMap) {
        presenter.recyclerView.setEmptyViewType(CustomRecyclerView.NO_DATA);
        presenter.loadingMore = false;
        // Rebuilt on each success, so it holds only this page's rows, not the whole list.
        presenter.comments = new ArrayList<>();
        if (dataMap.get("comment") instanceof List<?>) {
            List<Map<String, Object>> commentList = (List<Map<String, Object>>) dataMap.get("comment");

            for (int i = 0; i < commentList.size(); i++) {
                JsonParamRequest parser = new JsonParamRequest("list_article", (Map<String, Object>) commentList.get(i));
                presenter.comments.add(parser);
            }

            // A full page of 10 suggests more may follow, so a "loading" footer is appended with
            // false.
            if (commentList.size() == 10) {
                BooleanRequest loadmoreParser = new BooleanRequest(presenter.getString(R.string.loading), false);
                presenter.comments.add(loadmoreParser);
                if (presenter.adapter != null && presenter.adapter.getItems().size() > 0 && presenter.comments != null && presenter.comments.size() / 10 > 0) {
                    // Drops the previous page's footer, which sits after (page - 1) * 10 comment
                    // rows; on page 2 it is index 10.
                    presenter.adapter.removeItem((presenter.page - 1) * 10);
                }
            } else if (commentList.size() >= 0 && presenter.page != 1) {
                // On a later page shorter than 10, the old footer is removed and replaced by a "no
                // more" footer, and loadingMore is left true.
                presenter.adapter.removeItem((presenter.page - 1) * 10);
                BooleanRequest loadmoreParser = new BooleanRequest(presenter.getResources().getString(R.string.loading_no_more), true);
                presenter.comments.add(loadmoreParser);
                presenter.loadingMore = true;
            }
        }

        if (presenter.comments != null && (presenter.comments.size() > 0 || presenter.refreshing)) {
            // On refresh the old rows are cleared first, so an empty result still empties the
            // list.
            if (presenter.refreshing && presenter.adapter.getItems().size() > 0) {
                presenter.adapter.clearItems();
            }
            presenter.adapter.addItems(presenter.comments);
            presenter.refreshing = false;
        }
    }

    @Override
    public void onDataHandleFailed(String errorNo, String message) {
        presenter.refreshing = false;
        presenter.recyclerView.setEmptyViewType(CustomRecyclerView.NO_DATA);
        presenter.loadingMore = false;
        // Steps page back so the failed page is requested again; page 1 stays at 1.
        if (presenter.page > 1) {
            presenter.page--;
        }
    }

    @Override
    public void onDataHandleExtra(String extraInfo) {
        presenter.loadingMore = false;
    }
}
