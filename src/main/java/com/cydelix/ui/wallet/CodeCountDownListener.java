/*
 * Drives the get-code button during the SMS countdown that WithdrawPage starts. Each tick shows
 * the whole seconds left, and finishing restores the button's text, background, text color and
 * enabled state.
 */
package com.cydelix.ui.wallet;

import com.cydelix.utils.TickListener;
import com.cydelix.ygowpt.R;

// 获取验证码倒计时
class CodeCountDownListener implements TickListener {

    final WithdrawPage page;

    CodeCountDownListener(WithdrawPage page) {
        this.page = page;
    }

    @Override
    public void onTick(long millisUntilFinished) {

        // Integer division: 59500 ms left shows "59".
        page.getCodeButton.setText((millisUntilFinished / 1000) + "");
    }

    @Override
    public void onFinish() {

        // 复位
        page.getCodeButton.setText("获取验证码");
        page.getCodeButton.setBackgroundResource(R.drawable.selector_common_btn_corner);
        page.getCodeButton.setEnabled(true);
        page.getCodeButton.setTextColor(page.getResources().getColor(R.color.white));
        page.countDown.cancel();
    }
}
