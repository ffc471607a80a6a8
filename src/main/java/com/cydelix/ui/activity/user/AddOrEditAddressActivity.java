/*
 * Binds this screen to an AddressEditView by returning it from createPresenter, the one
 * BaseActivity hook overridden here.
 */
package com.cydelix.ui.activity.user;

import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.account.AddressEditView;
import com.cydelix.ui.base.BasePage;

public class AddOrEditAddressActivity extends BaseActivity {
    @Override
    public BasePage createPresenter() {
        return new AddressEditView(this);
    }
}
