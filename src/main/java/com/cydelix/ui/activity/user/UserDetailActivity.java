/*
 * Binds this screen to a UserDetailView by returning it from createPresenter, the one BaseActivity
 * hook overridden here.
 */
package com.cydelix.ui.activity.user;

import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.account.UserDetailView;
import com.cydelix.ui.base.BasePage;

public class UserDetailActivity extends BaseActivity {
    @Override
    public BasePage createPresenter() {
        return new UserDetailView(this);
    }
}
