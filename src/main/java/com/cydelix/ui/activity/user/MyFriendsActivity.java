/*
 * Binds this screen to a FriendListFragment by returning it from createPresenter, the one
 * BaseActivity hook overridden here.
 */
package com.cydelix.ui.activity.user;

import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.account.FriendListFragment;
import com.cydelix.ui.base.BasePage;

public class MyFriendsActivity extends BaseActivity {

    @Override
    public BasePage createPresenter() {
        return new FriendListFragment(this);
    }

}
