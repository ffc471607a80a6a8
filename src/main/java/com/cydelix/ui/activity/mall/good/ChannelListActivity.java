/*
 * Screen listing channels that returns a ChannelListPage bound to this activity as its page.
 */
package com.cydelix.ui.activity.mall.good;

import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.goods.wishlist.ChannelListPage;

public class ChannelListActivity extends BaseActivity {

    @Override
    public BasePage createPresenter() {
        return new ChannelListPage(this);
    }
}
