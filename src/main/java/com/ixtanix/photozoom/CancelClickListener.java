/*
 * Negative-button handler that only dismisses the dialog, leaving the activity and its photo list
 * as they are.
 */
package com.ixtanix.photozoom;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final ImageBrowserActivity activity;

	CancelClickListener(ImageBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
