/*
 * Payment screen whose page is a PayPresenter created with this activity.
 */
package com.cydelix.ui.activity.mall;

import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.pay.PayPresenter;

public class PayActivity extends BaseActivity {

    @Override
    public BasePage createPresenter() {
        return new PayPresenter(this);
    }
}
