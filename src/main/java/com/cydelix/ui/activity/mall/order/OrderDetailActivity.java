/*
 * Order detail screen that returns an OrderDetailFragment bound to this activity as its page.
 */
package com.cydelix.ui.activity.mall.order;

import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.goods.order.OrderDetailFragment;

public class OrderDetailActivity extends BaseActivity {
    @Override
    public BasePage createPresenter() {
        return new OrderDetailFragment(this);
    }
}
