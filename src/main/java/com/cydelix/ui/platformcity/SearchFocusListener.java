/*
 * Reopens the history panel and reloads its tags each time the search box is tapped.
 */
package com.cydelix.ui.platformcity;

import android.view.View;

class SearchFocusListener implements View.OnClickListener {
	final PlatformSearchPresenter page;

	SearchFocusListener(PlatformSearchPresenter page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.showHistory();
	}
}
