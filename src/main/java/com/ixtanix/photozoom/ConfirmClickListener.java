/*
 * Positive-button handler that closes the dialog and finishes the activity. setResult(RESULT_OK)
 * without an Intent clears any earlier result data, so the caller gets no photo list.
 */
package com.ixtanix.photozoom;

import android.app.Activity;
import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	final ImageBrowserActivity activity;

	ConfirmClickListener(ImageBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();

		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

}
