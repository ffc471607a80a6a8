/*
 * Watches the nickname field to toggle the save button and cap the text at 20 characters.
 */
package com.cydelix.ui.fragment.user;

import android.text.Editable;
import android.text.TextWatcher;

import com.cydelix.ui.widget.Toaster;

/**
 * 昵称输入框监听事件
 */
class NickNameWatcher implements TextWatcher {
    final ModifyNickNameFragment fragment;
    /**
     * Last accepted length, updated only when the text is 20 characters or fewer, so it never
     * exceeds 20.
     */
    private int lastLength;

    NickNameWatcher(ModifyNickNameFragment fragment) {
        this.fragment = fragment;
        this.lastLength = 0;
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 判断是否有更新
        if (!s.toString().equals(fragment.originalNickName)) {
            fragment.titleBar.setRightButtonAlpha(255);
            fragment.titleBar.setRightButtonEnabled(true);
        } else {
            // Text equal to the original, including after edits are undone, dims and disables save
            // again.
            fragment.titleBar.setRightButtonAlpha(100);
            fragment.titleBar.setRightButtonEnabled(false);
        }

        // 设置长度
        if (s.toString().length() > 20) {
            // Since lastLength is at most 20, any text over 20 passes here. Pasting up to 25
            // characters toasts and cuts the text to 20, and the delete runs this method again,
            // which then records 20.
            if (s.toString().length() > lastLength) {
                Toaster.toast("昵称不能超过20个字符");
                s.delete(20, s.length());
            }
        } else {
            lastLength = s.length();
        }
    }
}
