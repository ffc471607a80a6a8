/*
 * Binds this screen to a CommunityPresenter by returning it from createPresenter, the one
 * BaseActivity hook overridden here.
 */
package com.cydelix.ui.activity.user;

import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.pay.CommunityPresenter;

public class CommunityActivity extends BaseActivity {

    @Override
    public BasePage createPresenter() {
        return new CommunityPresenter(this);
    }

}
