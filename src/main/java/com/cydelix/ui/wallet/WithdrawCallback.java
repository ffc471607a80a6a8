/*
 * Handles the withdrawal submission. On success it shows a completion dialog whose button, through
 * WithdrawCompleteListener, closes the withdraw screen. On failure it toasts the server's message
 * and leaves the form as it was.
 */
package com.cydelix.ui.wallet;

import com.cydelix.net.DataCallback;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.ui.widget.dialog.DialogHelper;
import com.cydelix.ygowpt.R;

import java.util.Map;

class WithdrawCallback implements DataCallback {

    final WithdrawPage page;

    WithdrawCallback(WithdrawPage page) {
        this.page = page;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> data) {

        // 提现完成弹窗
        DialogHelper.showCommonDialog(page.activityRef.get(), page.getString(R.string.mall_tips_withdraw_complete), "确定", false, false, new WithdrawCompleteListener(this));
    }

    @Override
    public void onDataHandleFailed(String error_code, String error_message) {
        Toaster.toast(error_message);
    }

    @Override
    public void onDataHandleExtra(String extra) {
    }
}
