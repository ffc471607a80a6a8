/*
 * Goods list screen that returns a GoodsListPage bound to this activity as its page.
 */
package com.cydelix.ui.activity.mall.good;

import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.goods.wishlist.GoodsListPage;

public class GoodsListActivity extends BaseActivity {

    @Override
    public BasePage createPresenter() {
        return new GoodsListPage(this);
    }
}
