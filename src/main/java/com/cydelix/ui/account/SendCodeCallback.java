/*
 * Reacts to a send-verification-code reply. Success keeps task_id on the page for
 * VerifySuccessCallback to pass on, and failure stops the verification button's countdown.
 */
package com.cydelix.ui.account;

import com.cydelix.net.DataCallback;
import com.cydelix.utils.RequestUtils;
import com.cydelix.ui.widget.Toaster;

import java.util.Map;

class SendCodeCallback implements DataCallback{
    final RegisterPage owner;

    SendCodeCallback(RegisterPage registerPage) {
        owner = registerPage;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> data) {
        // A later successful verification forwards this id to PasswordActivity as the task_id
        // extra.
        owner.taskId = RequestUtils.toStr(data.get("task_id"));
        Toaster.toast("验证码已发送");
    }

    @Override
    public void onDataHandleFailed(String errorType, String errorMsg) {
        owner.verificationButton.stopCountdown();
    }

    @Override
    public void onDataHandleExtra(String tag) {

    }
}
