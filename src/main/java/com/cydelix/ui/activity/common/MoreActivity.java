/*
 * Shows the "more" list, provided by CommonListPage.
 */
package com.cydelix.ui.activity.common;

import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.base.CommonListPage;

/**
 * 更多：按more_url分页的文章列表。
 */
public class MoreActivity extends BaseActivity {
    @Override
    public BasePage createPresenter() {
        return new CommonListPage(this);
    }
}
