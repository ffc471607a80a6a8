/*
 * Shows settings, provided by SettingPage.
 */
package com.cydelix.ui.activity.common;

import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.base.SettingPage;

/**
 * 设置页。
 */
public class SettingActivity extends BaseActivity {
    @Override
    public BasePage createPresenter() {
        return new SettingPage(this);
    }
}
