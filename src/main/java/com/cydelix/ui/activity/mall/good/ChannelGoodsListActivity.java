/*
 * Screen listing the goods of a channel, returning a ChannelGoodsListPage bound to this activity
 * as its page.
 */
package com.cydelix.ui.activity.mall.good;

import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.goods.wishlist.ChannelGoodsListPage;

public class ChannelGoodsListActivity extends BaseActivity {


    @Override
    public BasePage createPresenter() {
        return new ChannelGoodsListPage(this);
    }
}
