/*
 * Opens the content publishing screen by returning a PublishPage bound to this activity as its
 * page.
 */
package com.cydelix.ui.activity.community;

import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.community.detail.PublishPage;

public class CMSendContentActivity extends BaseActivity {


    @Override
    public BasePage createPresenter() {
        return new PublishPage(this);
    }
}
