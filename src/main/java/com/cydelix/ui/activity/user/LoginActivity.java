/*
 * Binds this screen to a LoginPage by returning it from createPresenter, the one BaseActivity hook
 * overridden here.
 */
package com.cydelix.ui.activity.user;

import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.account.LoginPage;
import com.cydelix.ui.base.BasePage;

public class LoginActivity extends BaseActivity {
    @Override
    public BasePage createPresenter() {
        return new LoginPage(this);
    }

}
