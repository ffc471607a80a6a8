/*
 * Screen listing collected shops that returns a ShopCollectPage bound to this activity as its
 * page.
 */
package com.cydelix.ui.activity.mall.shop;

import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.shop.ShopCollectPage;

public class ShopCollectListActivity extends BaseActivity {

    @Override
    public BasePage createPresenter() {
        return new ShopCollectPage(this);
    }
}
