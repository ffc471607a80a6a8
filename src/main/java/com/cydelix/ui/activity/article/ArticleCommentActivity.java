/*
 * Shows an article's comments and passes a clicked comment's content to the presenter as the
 * target of a reply.
 */
package com.cydelix.ui.activity.article;

import com.cydelix.module.adapter.CommentActionListener;
import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.article.ArticleCommentPresenter;
import com.cydelix.ui.base.BasePage;

/**
 * 文章评论列表：点击一条评论即回复它。
 */
public class ArticleCommentActivity extends BaseActivity implements CommentActionListener {
    /**
     * Set in createPresenter, which BaseActivity.onCreate calls, so onCommentClick can reach the
     * same page that is shown.
     */
    private ArticleCommentPresenter presenter;

    @Override
    public BasePage createPresenter() {
        presenter = new ArticleCommentPresenter(this);
        return presenter;
    }

    @Override
    public void onCommentClick(String content) {
        presenter.replyTo(content);
    }
}
