/*
 * Listens for touches the image grid reports at an invalid position, and always returns false for
 * every position.
 */
package com.cydelix.ui.platformcity;

import com.cydelix.ui.widget.AutoGridView;

class GridTouchInvalidListener implements AutoGridView.OnTouchInvalidPositionListener {
	final PlatformSearchPresenter page;

	GridTouchInvalidListener(PlatformSearchPresenter page) {
		this.page = page;
	}

	@Override
	public boolean onTouchInvalidPosition(int position) {
		return false;
	}
}
