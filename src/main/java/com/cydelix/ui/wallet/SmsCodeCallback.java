/*
 * Handles the SMS-code request sent from WithdrawPage. On success it stores the returned task_id,
 * which submitWithdraw later sends together with the code. On failure it resets the get-code
 * button in the same way as CodeCountDownListener.onFinish, stops the countdown and toasts the
 * server's message, so the user can ask again at once.
 */
package com.cydelix.ui.wallet;

import com.cydelix.net.DataCallback;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.utils.RequestUtils;
import com.cydelix.ygowpt.R;

import java.util.Map;

// 获取验证码
class SmsCodeCallback implements DataCallback {

    final WithdrawPage page;

    SmsCodeCallback(WithdrawPage page) {
        this.page = page;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> data) {

        // Overwrites any earlier task id, so a submit always uses the id from the latest
        // successful request.
        page.taskId = RequestUtils.toStr(data.get("task_id"));

        // 提示验证码已发送
        Toaster.toast("验证码已发送");
    }

    @Override
    public void onDataHandleFailed(String error_code, String error_message) {

        // 复位
        page.getCodeButton.setText("获取验证码");
        page.getCodeButton.setBackgroundResource(R.drawable.selector_common_btn_corner);
        page.getCodeButton.setEnabled(true);
        page.getCodeButton.setTextColor(page.getResources().getColor(R.color.white));
        page.countDown.cancel();
        // 提示错误
        Toaster.toast(error_message);
    }

    @Override
    public void onDataHandleExtra(String extra) {

    }
}
