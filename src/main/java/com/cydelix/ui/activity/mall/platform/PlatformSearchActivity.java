/*
 * Platform search screen that returns a PlatformSearchPresenter bound to this activity as its
 * page.
 */
package com.cydelix.ui.activity.mall.platform;

import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.platformcity.PlatformSearchPresenter;

public class PlatformSearchActivity extends BaseActivity {

    @Override
    public BasePage createPresenter() {
        return new PlatformSearchPresenter(this);
    }
}
