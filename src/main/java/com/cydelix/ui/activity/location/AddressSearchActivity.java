/*
 * Address search screen that returns an AddressSearchPage bound to this activity as its page.
 */
package com.cydelix.ui.activity.location;

import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.city.AddressSearchPage;

public class AddressSearchActivity extends BaseActivity {

    @Override
    public BasePage createPresenter() {
        return new AddressSearchPage(this);
    }
}
