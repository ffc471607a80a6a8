/*
 * Platform category screen that returns a PlatformCategoryPage bound to this activity as its page.
 */
package com.cydelix.ui.activity.mall.platform;

import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.platformcity.PlatformCategoryPage;

public class PlatformCategoryActivity extends BaseActivity {

    @Override
    public BasePage createPresenter() {
        return new PlatformCategoryPage(this);
    }
}
