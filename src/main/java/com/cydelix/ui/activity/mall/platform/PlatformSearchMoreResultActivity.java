/*
 * Screen for extra platform search results that returns a SearchMoreResultPage bound to this
 * activity as its page.
 */
package com.cydelix.ui.activity.mall.platform;

import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.platformcity.SearchMoreResultPage;

public class PlatformSearchMoreResultActivity extends BaseActivity {

    @Override
    public BasePage createPresenter() {
        return new SearchMoreResultPage(this);
    }
}
