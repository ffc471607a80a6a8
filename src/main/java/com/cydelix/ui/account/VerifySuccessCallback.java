/*
 * Runs after a verification code is accepted. In "edit_phone" mode it calls the page's
 * changePhone. Otherwise it opens PasswordActivity with the phone, the task id kept by
 * SendCodeCallback and the mode, and records the current activity with PageTracker.
 */
package com.cydelix.ui.account;

import android.content.Intent;
import android.text.TextUtils;

import com.cydelix.app.PageTracker;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.activity.user.PasswordActivity;

import java.util.Map;

class VerifySuccessCallback implements DataCallback {
    final RegisterPage owner;

    VerifySuccessCallback(RegisterPage registerPage) {
        owner = registerPage;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> data) {
        // The empty check comes first, so a null mode takes the password branch instead of failing
        // on equals.
        if(!TextUtils.isEmpty(owner.mode) && owner.mode.equals("edit_phone")){
            owner.changePhone();
        }else {
            Intent intent = new Intent(owner.getActivity(), PasswordActivity.class);
            intent.putExtra("phoneNumber", owner.phone);
            intent.putExtra("task_id", owner.taskId);
            intent.putExtra("pwd_mode", owner.mode);
            // PasswordFragment reads the mode under a blank key (one of its hidden literals).
            intent.putExtra("", owner.mode);
            owner.getActivity().startActivity(intent);
            PageTracker.getInstance().addActivity(owner.getActivity());
        }
    }

    @Override
    public void onDataHandleFailed(String errorType, String errorMsg) {

    }

    @Override
    public void onDataHandleExtra(String tag) {

    }
}
