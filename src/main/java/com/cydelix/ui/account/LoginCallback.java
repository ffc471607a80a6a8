/*
 * Handles the login response for LoginPage: the wait dialog is hidden in both outcomes, and on
 * success the returned user data is saved through UserSessionManager. When the
 * "dm_config_forcelogin" preference is set and no running task has MainActivity as its base,
 * MainActivity is started before PageTracker.finishAll is called.
 */
package com.cydelix.ui.account;

import android.content.Intent;

import com.cydelix.app.PageTracker;
import com.cydelix.manger.UserSessionManager;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.activity.common.MainActivity;
import damai.damai_library.util.PreferenceHelper;

import java.util.Map;

class LoginCallback implements DataCallback {
   LoginCallback(LoginPage loginPage) {
      this.page = loginPage;
   }

   @Override
   public void onDataHandleExtra(String extra) {
   }

   @Override
   public void onDataHandleFailed(String code, String message) {
      this.page.hideWaitDialog();
   }

   @Override
   public void onDataHandleSuccess(Map<String, Object> result) {
      this.page.hideWaitDialog();
      UserSessionManager.getInstance().saveUserInfo(result);
      // with forced login, open the main screen if it is not already running
      if(Boolean.valueOf(PreferenceHelper.getBoolean(this.page.getActivity(), "dm_config", "dm_config_forcelogin"))
              && !LoginPage.isActivityRunning(this.page.getActivity(), "com.cydelix.ui.activity.common.MainActivity")) {
         Intent intent = new Intent(this.page.getActivity(), MainActivity.class);
         this.page.getActivity().startActivity(intent);
      }

      PageTracker.getInstance().finishAll();
   }

   final LoginPage page;
}
