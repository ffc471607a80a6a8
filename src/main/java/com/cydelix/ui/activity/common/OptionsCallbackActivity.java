/*
 * Shows the option picker, provided by OptionsPage.
 */
package com.cydelix.ui.activity.common;

import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.base.OptionsPage;

/**
 * 选项选择页。
 */
public class OptionsCallbackActivity extends BaseActivity {
    @Override
    public BasePage createPresenter() {
        return new OptionsPage(this);
    }
}
