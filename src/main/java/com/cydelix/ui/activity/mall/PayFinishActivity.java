/*
 * Payment result screen whose page is a PayFinishPresenter created with this activity.
 */
package com.cydelix.ui.activity.mall;

import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.pay.PayFinishPresenter;

public class PayFinishActivity extends BaseActivity {

    @Override
    public BasePage createPresenter() {
        return new PayFinishPresenter(this);
    }
}
