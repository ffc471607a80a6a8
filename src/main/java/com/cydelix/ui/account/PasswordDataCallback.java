/*
 * Handles the response to the request PasswordFragment sends for registration, password reset or
 * password change, picking the branch from the fragment's action field. Every outcome first
 * dismisses the wait dialog. On success the pages tracked by PageTracker are finished; on failure
 * the screen stays open.
 */
package com.cydelix.ui.account;

import android.content.Intent;
import android.text.TextUtils;

import com.cydelix.app.PageTracker;
import com.cydelix.manger.UserSessionManager;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.activity.common.MainActivity;
import com.cydelix.ui.activity.user.LoginActivity;
import com.cydelix.ui.widget.Toaster;
import damai.damai_library.util.PreferenceHelper;

import java.util.Map;

class PasswordDataCallback implements DataCallback {

    final PasswordFragment fragment;

    PasswordDataCallback(PasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> resultData) {
        fragment.hideWaitDialog();
        String message = "";
        //注册
        if (TextUtils.isEmpty(fragment.action)) {
            // With an empty action, registration saves the returned user data. If the force-login
            // preference is set and no running task has MainActivity as its base, MainActivity is
            // started before finishAll.
            UserSessionManager.getInstance().saveUserInfo(resultData);
            boolean forceLogin = Boolean.valueOf(PreferenceHelper.getBoolean(fragment.getActivity(), "dm_config", "dm_config_forcelogin"));
            if(forceLogin&&!PasswordFragment.isActivityRunning(fragment.getActivity(),"com.cydelix.ui.activity.common.MainActivity")){
                Intent intent = new Intent(fragment.getActivity(),MainActivity.class);
                fragment.getActivity().startActivity(intent);
            }
            PageTracker.getInstance().finishAll();
        } else {
            //忘记密码
            if (fragment.action.equals("user_forget_pwd")) {
                message = "\u5bc6\u7801\u91cd\u7f6e\u6210\u529f\uff01";
                Toaster.toast(message);
                PageTracker.getInstance().finishAll();
                // LoginActivity is started after finishAll, so the reset flow ends on the login
                // screen.
                Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
                fragment.getActivity().startActivity(intent);
            }else {
                //修改密码
                message = "\u5bc6\u7801\u4fee\u6539\u6210\u529f\uff01";
                Toaster.toast(message);
                PageTracker.getInstance().finishAll();
            }
        }
    }

    @Override
    public void onDataHandleFailed(String errorCode, String errorMessage) {
        fragment.hideWaitDialog();
    }

    @Override
    public void onDataHandleExtra(String msg) {

    }}
