/*
 * Switches the page between browse and search modes as the box text changes. Non-empty text
 * refills searchResults, hides the letter sidebar, shows the results list and shows the no-result
 * label when nothing matched. Empty text restores the sidebar and hides both the results list and
 * the label.
 */
package com.cydelix.ui.platformcity;

import android.text.TextUtils;
import android.view.View;

import com.cydelix.ui.widget.CustomClearEdittext;

class SearchTextChangeListener implements CustomClearEdittext.OnTextChangeListener{
	
	final PlatformCityPage page;

	SearchTextChangeListener(PlatformCityPage cSP){
		page = cSP;
	}

	@Override
	public boolean onTextChange(CustomClearEdittext view, CharSequence s) {
		page.cityListView.smoothScrollToPosition(0);
		if (!TextUtils.isEmpty(s)) {
			// Needed because searchCities only appends to the list.
			page.searchResults.clear();
			page.letterListView.setVisibility(View.GONE);
			page.searchResultListView.setVisibility(View.VISIBLE);
			page.searchCities(s.toString());
			if (page.searchResults.size() > 0) {
				page.noResultView.setVisibility(View.GONE);
				page.searchAdapter.notifyDataSetChanged();
			} else {
				page.noResultView.setVisibility(View.VISIBLE);
				page.searchAdapter.notifyDataSetChanged();
			}
		} else {
			page.letterListView.setVisibility(View.VISIBLE);
			page.searchResultListView.setVisibility(View.GONE);
			page.noResultView.setVisibility(View.GONE);
		}
		return false;
	}
}
