/*
 * Binds this screen to an AccountTypePage by returning it from createPresenter, the one
 * BaseActivity hook overridden here, for choosing withdraw account types.
 */
package com.cydelix.ui.activity.user.wallet;

import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.wallet.AccountTypePage;
import com.cydelix.ui.base.BasePage;

public class WithdrawAccountTypeActivity extends BaseActivity {

    @Override
    public BasePage createPresenter() {
        return new AccountTypePage(this);
    }

}
