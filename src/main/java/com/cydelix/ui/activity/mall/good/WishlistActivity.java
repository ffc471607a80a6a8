/*
 * Wishlist screen that returns a WishlistFragment bound to this activity as its page.
 */
package com.cydelix.ui.activity.mall.good;

import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.goods.wishlist.WishlistFragment;

public class WishlistActivity extends BaseActivity {
    @Override
    public BasePage createPresenter() {
        return new WishlistFragment(this);
    }
}
