/*
 * Contract for an object that shows a progress wait dialog, with an optional message, and hides
 * it.
 */
package com.cydelix.ui.widget.dialog;

import android.app.ProgressDialog;

public interface DialogControl {

	public void hideWaitDialog();

	public ProgressDialog showWaitDialog();

	public ProgressDialog showWaitDialog(int resid);

	public ProgressDialog showWaitDialog(String text);

}
