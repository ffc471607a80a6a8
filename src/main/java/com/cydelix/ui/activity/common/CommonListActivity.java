/*
 * Shows a generic list screen chosen by route, provided by CommonContainerPage.
 */
package com.cydelix.ui.activity.common;

import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.base.CommonContainerPage;

/**
 * 按路由打开的通用列表页容器。
 */
public class CommonListActivity extends BaseActivity {
    @Override
    public BasePage createPresenter() {
        return new CommonContainerPage(this);
    }
}
