/*
 * Order list screen that returns an OrderListFragment bound to this activity as its page.
 */
package com.cydelix.ui.activity.mall.order;

import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.goods.order.OrderListFragment;

public class OrderListActivity extends BaseActivity {

    @Override
    public BasePage createPresenter() {
        return new OrderListFragment(this);
    }

}
