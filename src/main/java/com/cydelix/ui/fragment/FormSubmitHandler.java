/*
 * Handles the result messages that FormSubmitTask sends, on the looper this handler was created
 * with. Code 1001 hides the wait dialog, toasts a success message and finishes the host, whose
 * context must be an Activity. Code 1002 hides the dialog and toasts the "msg" string from the
 * message data. Other codes are ignored.
 */
package com.cydelix.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cydelix.ui.widget.Toaster;

class FormSubmitHandler extends Handler {

    final FormFragment form;

    FormSubmitHandler(FormFragment form) {
        this.form = form;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1001: {
                this.form.hideWaitDialog();

                Toaster.toast("提交成功");
                // 关闭当前页面
                ((Activity) this.form.context).finish();
                break;
            }

            case 1002: {
                this.form.hideWaitDialog();
                
                Bundle data = msg.getData();
                if (data != null) {
                    Toaster.toast(data.getString("msg"));
                }
                break;
            }
            default:
                break;
        }
    }
}
