/*
 * Screen for platform capture results that returns a PlatformCaptureResultPresenter bound to this
 * activity as its page.
 */
package com.cydelix.ui.activity.mall.platform;

import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.platformcity.PlatformCaptureResultPresenter;

public class PlatformCaptureResultActivity extends BaseActivity {

    @Override
    public BasePage createPresenter() {
        return new PlatformCaptureResultPresenter(this);
    }
}
