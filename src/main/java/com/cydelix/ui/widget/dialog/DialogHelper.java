/*
 * Static helpers for dialogs. One shared ProgressDialog field tracks the current wait dialog:
 * showing a new one dismisses the old one, and hiding it now or after a delay clears the field.
 * Other helpers create AlertDialog builders for lists of items and show a CommonDialog prompt.
 */
package com.cydelix.ui.widget.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

public class DialogHelper {

    /**
     * Shared by the show and hide methods and by the delayed runnable; null when no wait dialog is
     * being tracked.
     */
    static ProgressDialog mWaitDialog;

    public static ProgressDialog showWaitDialog(Context context, String text) {
        // The previous dialog is dismissed before the field is overwritten, so it is never left on
        // screen untracked.
        if (mWaitDialog != null) {
            mWaitDialog.dismiss();
            mWaitDialog = null;
        }
        mWaitDialog = getWaitDialog(context, text);
        if (mWaitDialog != null) {
            mWaitDialog.setMessage(text);
            mWaitDialog.show();
        }
        return mWaitDialog;
    }

    public static ProgressDialog showWaitDialog(Context context, int resId) {
        // Turns the resource into text, then follows the same steps as the String overload.
        String text = context.getResources().getString(resId);
        if (mWaitDialog != null) {
            mWaitDialog.dismiss();
            mWaitDialog = null;
        }
        mWaitDialog = getWaitDialog(context, text);
        if (mWaitDialog != null) {
            mWaitDialog.setMessage(text);
            mWaitDialog.show();
        }
        return mWaitDialog;

    }
    public static void hideWaitDialog(long delayMillis) {
        if (mWaitDialog != null) {
            try {
                // new Handler() binds to the calling thread's Looper and throws on a thread
                // without one; that exception is caught here. When the runnable runs, it dismisses
                // whatever dialog the field holds, which may be a newer one shown during the
                // delay.
                new  Handler().postDelayed(new  DismissWaitDialogRunnable(), delayMillis);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public static void hideWaitDialog() {
        if (mWaitDialog != null) {
            try {
                // The field is cleared only after dismiss returns, so if dismiss throws, the
                // reference is kept.
                mWaitDialog.dismiss();
                mWaitDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static AlertDialog.Builder getDialog(Context context) {
        return new  AlertDialog.Builder(context);
    }

    /**
     * The title is set only when non-empty. The caller must create or show the returned builder;
     * the negative button has no listener and only closes the dialog.
     */
    public static AlertDialog.Builder getSelectDialog(Context context, String title, String[] items, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder dialog = DialogHelper.getDialog(context);
        dialog.setItems(items, listener);
        if (!TextUtils.isEmpty(title))
            dialog.setTitle(title);
        dialog.setNegativeButton("取消", null);
        return dialog;
    }

    public static AlertDialog.Builder getSelectDialog(Context context, String[] items, DialogInterface.OnClickListener listener) {
        // The empty title means no title is set.
        return getSelectDialog(context, "", items, listener);
    }

    public static ProgressDialog getWaitDialog(Context context, String text) {
        ProgressDialog dialog = new  ProgressDialog(context);
        if (!TextUtils.isEmpty(text))
            dialog.setMessage(text);
        // Touches outside the dialog do not close it; the message is set only when the text is
        // non-empty.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
    /**
     * @Title: showCommonDialog
     * @Description: 提示对话框
     * @param context
     * @param title
     * @param positiveButtonText
     * @param cancelable
     * @param btn_cancel 是否需要取消按钮
     * @param listener
     */

    public static void showCommonDialog(Context context, String title, String positiveButtonText, boolean cancelable, boolean btn_cancel, DialogInterface.OnClickListener
            listener) {
        // Builds and shows the dialog at once; the second button with a null listener is added
        // only when btn_cancel is true.
        CommonDialog dialog = new  CommonDialog(context);
        dialog.setTitle(title);
        dialog.setCancelable(cancelable);
        dialog.setPositiveButton(positiveButtonText,listener);
        if(btn_cancel){
            dialog.setNegativeButton("取消", null);
        }
        dialog.show();

    }

    /**
     * Static nested class, so it holds no outer instance and reads the shared field only when it
     * runs.
     */
    private static final class DismissWaitDialogRunnable implements Runnable {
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
}
