/*
 * When the search box gains focus, scrolls the city list to position 0, the header that holds the
 * box.
 */
package com.cydelix.ui.platformcity;

import android.view.View;

class SearchFocusChangeListener implements View.OnFocusChangeListener{

	final PlatformCityPage page;

	SearchFocusChangeListener(PlatformCityPage cS) {
		page = cS;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus){
			page.cityListView.smoothScrollToPosition(0);
		}
	}
}
