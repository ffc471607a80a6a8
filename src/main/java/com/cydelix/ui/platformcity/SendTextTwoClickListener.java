/*
 * On tap, opens search results with 2 and the text in the presenter's searchInput, read at click
 * time rather than at construction.
 */
package com.cydelix.ui.platformcity;

import android.view.View;

import com.cydelix.utils.ActivityNavigator;

class SendTextTwoClickListener implements View.OnClickListener{

	final PlatformSearchPresenter page;

	SendTextTwoClickListener(PlatformSearchPresenter p){
		page = p;
	}

	@Override
	public void onClick(View arg0) {
		ActivityNavigator.openSearchResults(page.getActivity() , 2 , page.searchInput.getText().toString());
		
	}
}
