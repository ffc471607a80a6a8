/*
 * Handles the clear-history tap: it overwrites the stored search-history JSON with an empty
 * string, then has the presenter show its empty-history message.
 */
package com.cydelix.ui.platformcity;

import android.view.View;

import damai.damai_library.util.PreferenceHelper;

class ClearHistoryClickListener implements View.OnClickListener {
	final PlatformSearchPresenter page;

	ClearHistoryClickListener(PlatformSearchPresenter page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		PreferenceHelper.putString(page.getActivity(), "sp_file_common", "history_search_city", "");
		page.showEmptyHistory();
	}
}
