/*
 * Shop list screen that returns the shop package's ShopListPresenter bound to this activity as its
 * page.
 */
package com.cydelix.ui.activity.mall.shop;

import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.shop.ShopListPresenter;

public class ShopListActivity extends BaseActivity {

    @Override
    public BasePage createPresenter() {
        return new ShopListPresenter(this);
    }

}
