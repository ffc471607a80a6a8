/*
 * Binds this screen to a PasswordFragment by returning it from createPresenter, the one
 * BaseActivity hook overridden here.
 */
package com.cydelix.ui.activity.user;

import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.account.PasswordFragment;
import com.cydelix.ui.base.BasePage;

public class PasswordActivity extends BaseActivity {

    @Override
    public BasePage createPresenter() {
        return new PasswordFragment(this);
    }

}
