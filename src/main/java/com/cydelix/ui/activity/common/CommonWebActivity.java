/*
 * Shows a plain web page, provided by SimpleWebPage.
 */
package com.cydelix.ui.activity.common;

import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.base.SimpleWebPage;

/**
 * 普通网页。
 */
public class CommonWebActivity extends BaseActivity {
    @Override
    public BasePage createPresenter() {
        return new SimpleWebPage(this);
    }
}
