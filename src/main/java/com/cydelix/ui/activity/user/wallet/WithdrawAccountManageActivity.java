/*
 * Binds this screen to an AccountListPage by returning it from createPresenter, the one
 * BaseActivity hook overridden here, for managing withdraw accounts.
 */
package com.cydelix.ui.activity.user.wallet;

import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.wallet.AccountListPage;
import com.cydelix.ui.base.BasePage;

public class WithdrawAccountManageActivity extends BaseActivity {

    @Override
    public BasePage createPresenter() {
        return new AccountListPage(this);
    }

}
