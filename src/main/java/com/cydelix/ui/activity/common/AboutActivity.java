/*
 * Shows the about screen, provided by AboutPage.
 */
package com.cydelix.ui.activity.common;

import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.base.AboutPage;

/**
 * 关于页。
 */
public class AboutActivity extends BaseActivity {
    @Override
    public BasePage createPresenter() {
        return new AboutPage(this);
    }
}
