/*
 * Binds this screen to an AddressListPage by returning it from createPresenter, the one
 * BaseActivity hook overridden here.
 */
package com.cydelix.ui.activity.user;

import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.account.AddressListPage;
import com.cydelix.ui.base.BasePage;

public class AddressManageActivity extends BaseActivity {
    @Override
    public BasePage createPresenter() {
        return new AddressListPage(this);
    }

}
