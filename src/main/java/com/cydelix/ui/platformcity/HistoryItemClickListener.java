/*
 * Replays one saved search term: the tag's text goes into the search box, the keyboard is
 * dismissed, the history panel is hidden, and the search runs.
 */
package com.cydelix.ui.platformcity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HistoryItemClickListener implements View.OnClickListener {
	final PlatformSearchPresenter page;
	final String input;

	HistoryItemClickListener(PlatformSearchPresenter page, String input) {
		this.page = page;
		this.input = input;
	}

	@Override
	public void onClick(View v) {
		page.searchInput.setText(input);
		InputMethodManager imm = (InputMethodManager) page.searchInput.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(page.searchInput.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		page.hideHistory();
		// Must come after setText, because doSearch takes its keyword from searchInput.
		page.doSearch();
	}
}
