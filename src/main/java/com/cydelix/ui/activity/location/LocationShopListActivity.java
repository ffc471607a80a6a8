/*
 * Location shop list screen that returns a ShopListPresenter from the city package as its page.
 */
package com.cydelix.ui.activity.location;

import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.city.ShopListPresenter;

public class LocationShopListActivity extends BaseActivity {

    @Override
    public BasePage createPresenter() {
        return new ShopListPresenter(this);
    }
}
