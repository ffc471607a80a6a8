/*
 * Shows a community post detail by returning a new CommunityDetailPage bound to this activity as
 * its page.
 */
package com.cydelix.ui.activity.community;

import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.community.detail.CommunityDetailPage;

public class CMDetailActivity extends BaseActivity {

    @Override
    public BasePage createPresenter() {
        return new CommunityDetailPage(this);
    }
}
