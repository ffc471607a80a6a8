/*
 * On tap, opens search results with 3 and the text in the presenter's searchInput, read at click
 * time rather than at construction.
 */
package com.cydelix.ui.platformcity;

import android.view.View;

import com.cydelix.utils.ActivityNavigator;

class SendTextThreeClickListener implements View.OnClickListener{

	final PlatformSearchPresenter page;

	SendTextThreeClickListener(PlatformSearchPresenter p){
		page = p;
	}

	@Override
	public void onClick(View v) {
		ActivityNavigator.openSearchResults(page.getActivity() , 3 , page.searchInput.getText().toString());
	}
}
