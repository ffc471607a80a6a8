/*
 * Shows an article's detail page, provided by ArticleDetailPresenter.
 */
package com.cydelix.ui.activity.article;

import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.article.ArticleDetailPresenter;

/**
 * 文章详情。
 */
public class ArticleDetailActivity extends BaseActivity {
    @Override
    public BasePage createPresenter() {
        return new ArticleDetailPresenter(this);
    }
}
