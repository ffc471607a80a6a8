/*
 * Binds this screen to a WalletPage by returning it from createPresenter, the one BaseActivity
 * hook overridden here.
 */
package com.cydelix.ui.activity.user.wallet;

import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.wallet.WalletPage;
import com.cydelix.ui.base.BasePage;

public class MyWalletActivity extends BaseActivity {
    @Override
    public BasePage createPresenter() {
        return new WalletPage(this);
    }
}
