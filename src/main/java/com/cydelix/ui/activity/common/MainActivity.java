/*
 * Launch screen that shows MainPage. When the forced-login preference is on and no one is signed
 * in, it opens login and closes itself.
 */
package com.cydelix.ui.activity.common;

import android.os.Bundle;

import com.cydelix.manger.UserSessionManager;
import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.base.MainPage;
import com.cydelix.utils.ActivityNavigator;

import damai.damai_library.util.PreferenceHelper;

/**
 * 启动页：承载主Tab页MainPage。强制登录时，未登录的访客先去登录页（登录后LoginCallback再打开本页）。
 */
public class MainActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate has already built MainPage and set it as content, so the check runs after
        // the page exists.
        if (PreferenceHelper.getBoolean(this, "dm_config", "dm_config_forcelogin")
                && !UserSessionManager.getInstance().checkLogin(false)) {
            ActivityNavigator.openLogin(this);
            // Finishing removes this screen, so returning from login does not land back on it.
            finish();
        }
    }

    @Override
    public BasePage createPresenter() {
        return new MainPage(this);
    }
}
