/*
 * Goods search screen that returns a GoodSearchFragment bound to this activity as its page.
 */
package com.cydelix.ui.activity.mall;

import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.pay.GoodSearchFragment;

public class SearchActivity extends BaseActivity {

    @Override
    public BasePage createPresenter() {
        return new GoodSearchFragment(this);
    }

}
