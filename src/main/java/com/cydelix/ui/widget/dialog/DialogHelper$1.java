package com.cydelix.ui.widget.dialog;

final class DialogHelper$1 implements Runnable {
    @Override
    public void run() {
        // The dialog may already have been hidden before the delay ran out
        if (DialogHelper.mWaitDialog == null) {
            return;
        }
        DialogHelper.mWaitDialog.dismiss();
        DialogHelper.mWaitDialog = null;
    }
}
