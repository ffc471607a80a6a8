/*
 * Binds this screen to a ModifyInfoView by returning it from createPresenter, the one BaseActivity
 * hook overridden here.
 */
package com.cydelix.ui.activity.user;

import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.account.ModifyInfoView;
import com.cydelix.ui.base.BasePage;

public class UserinfoModifyActivity extends BaseActivity {

    @Override
    public BasePage createPresenter() {
        return new ModifyInfoView(this);
    }

}
