/*
 * Shopping cart screen that returns a ShoppingCartPage bound to this activity as its page.
 */
package com.cydelix.ui.activity.mall.good;

import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.goods.wishlist.ShoppingCartPage;

public class ShoppingCartActivity extends BaseActivity {


    @Override
    public BasePage createPresenter() {
        return new ShoppingCartPage(this);
    }
}
