/*
 * Platform city list screen that returns a PlatformCityPage bound to this activity as its page.
 */
package com.cydelix.ui.activity.mall.platform;

import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.platformcity.PlatformCityPage;

public class PlatformCityListActivity extends BaseActivity {
    @Override
    public BasePage createPresenter() {
        return new PlatformCityPage(this);
    }
}
