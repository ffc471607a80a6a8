/*
 * Platform flag screen that returns a PlatformFlagPage bound to this activity as its page.
 */
package com.cydelix.ui.activity.mall.platform;

import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.platformcity.PlatformFlagPage;

public class PlatformFlagActivity extends BaseActivity {

    @Override
    public BasePage createPresenter() {
        return new PlatformFlagPage(this);
    }
}
