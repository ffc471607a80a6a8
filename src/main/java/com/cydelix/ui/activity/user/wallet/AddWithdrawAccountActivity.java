/*
 * Binds this screen to a new AddWithdrawAccountPage by returning it from createPresenter, the one
 * BaseActivity hook overridden here, without keeping a reference.
 */
package com.cydelix.ui.activity.user.wallet;

import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.wallet.AddWithdrawAccountPage;
import com.cydelix.ui.base.BasePage;

public class AddWithdrawAccountActivity extends BaseActivity {
    @Override
    public BasePage createPresenter() {
        AddWithdrawAccountPage page = new AddWithdrawAccountPage(this);
        return page;
    }
}
