/*
 * Binds this screen to an ArticleOperationFragment by returning it from createPresenter, the one
 * BaseActivity hook overridden here.
 */
package com.cydelix.ui.activity.user;

import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.account.ArticleOperationFragment;
import com.cydelix.ui.base.BasePage;

public class MyArticleOperationActivity extends BaseActivity{

	@Override
	public BasePage createPresenter() {
		return new ArticleOperationFragment(this);
	}
	
}
