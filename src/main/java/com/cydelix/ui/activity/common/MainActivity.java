package com.cydelix.ui.activity.common;

import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.base.MainPage;

/**
 * 启动页：承载主Tab页MainPage。
 */
public class MainActivity extends BaseActivity {
    @Override
    public BasePage createPresenter() {
        return new MainPage(this);
    }
}
