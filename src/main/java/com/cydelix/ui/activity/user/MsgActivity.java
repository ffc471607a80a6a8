/*
 * Hosts a MessageListPage and also acts as the item-action listener, forwarding each action and
 * its item key to the page's markMessageRead.
 */
package com.cydelix.ui.activity.user;

import com.cydelix.adapter2.OnItemActionListener;
import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.account.MessageListPage;
import com.cydelix.ui.base.BasePage;

public class MsgActivity extends BaseActivity implements OnItemActionListener {

    /**
     * Assigned only inside createPresenter, so onItemAction relies on that call having happened
     * first.
     */
    private MessageListPage page;

    @Override
    public BasePage createPresenter() {
        page = new MessageListPage(this);
        return page;
    }

	@Override
	public void onItemAction(String object, int action) {
        page.markMessageRead(object, action);
	}

}
