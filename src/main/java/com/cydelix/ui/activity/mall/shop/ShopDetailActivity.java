/*
 * Shop detail screen that returns a ShopDetailPresenter bound to this activity as its page.
 */
package com.cydelix.ui.activity.mall.shop;

import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.shop.ShopDetailPresenter;

public class ShopDetailActivity extends BaseActivity {

    @Override
    public BasePage createPresenter() {
        return new ShopDetailPresenter(this);
    }
}
