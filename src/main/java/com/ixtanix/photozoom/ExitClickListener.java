/*
 * Closes the browser with the default transition, unlike a tap on a photo, which plays zoomout.
 */
package com.ixtanix.photozoom;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
	final ImageBrowserActivity activity;

	ExitClickListener(ImageBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}

}
