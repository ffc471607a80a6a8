/*
 * Shows the articles of one category, provided by CategoryPage.
 */
package com.cydelix.ui.activity.article;

import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.article.CategoryPage;

/**
 * 分类文章列表。
 */
public class CategoryArticleListActivity extends BaseActivity {
    @Override
    public BasePage createPresenter() {
        return new CategoryPage(this);
    }
}
