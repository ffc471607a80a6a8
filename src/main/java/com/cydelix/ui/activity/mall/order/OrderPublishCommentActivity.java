/*
 * Screen for publishing an order comment, with an OrderCommentFragment bound to this activity as
 * its page.
 */
package com.cydelix.ui.activity.mall.order;

import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.goods.order.OrderCommentFragment;

public class OrderPublishCommentActivity extends BaseActivity {

    @Override
    public BasePage createPresenter() {
        return new OrderCommentFragment(this);
    }
}
