/*
 * Shows a web page with the JS bridge, provided by WebViewPage.
 */
package com.cydelix.ui.activity.common;

import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.base.WebViewPage;

/**
 * 带JS桥的网页。
 */
public class BaseWebViewActivity extends BaseActivity {
    @Override
    public BasePage createPresenter() {
        return new WebViewPage(this);
    }
}
