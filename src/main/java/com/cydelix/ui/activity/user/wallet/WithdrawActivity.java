/*
 * Binds this screen to a WithdrawPage by returning it from createPresenter, the one BaseActivity
 * hook overridden here.
 */
package com.cydelix.ui.activity.user.wallet;

import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.wallet.WithdrawPage;
import com.cydelix.ui.base.BasePage;

public class WithdrawActivity extends BaseActivity {

    @Override
    public BasePage createPresenter() {
        return new WithdrawPage(this);
    }
}
