/*
 * Order submission screen that returns a SubmitOrderPage bound to this activity as its page.
 */
package com.cydelix.ui.activity.mall.order;

import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.goods.order.SubmitOrderPage;

public class SubmitOrderActivity extends BaseActivity {
    @Override
    public BasePage createPresenter() {
        return new SubmitOrderPage(this);
    }

}
