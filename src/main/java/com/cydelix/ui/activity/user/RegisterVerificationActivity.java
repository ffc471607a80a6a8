/*
 * Binds this screen to a RegisterPage by returning it from createPresenter, the one BaseActivity
 * hook overridden here.
 */
package com.cydelix.ui.activity.user;

import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.account.RegisterPage;
import com.cydelix.ui.base.BasePage;

public class RegisterVerificationActivity extends BaseActivity{

	@Override
	public BasePage createPresenter() {
		return new RegisterPage(this);
	}

}
