/*
 * Opens the search results screen from the community more-link, passing 4 and the box's current
 * text.
 */
package com.cydelix.ui.platformcity;

import android.view.View;

import com.cydelix.utils.ActivityNavigator;

class SearchTopicClickListener implements View.OnClickListener {
	final PlatformSearchPresenter page;

	SearchTopicClickListener(PlatformSearchPresenter page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		ActivityNavigator.openSearchResults(page.getActivity(), 4, page.searchInput.getText().toString());
	}
}
