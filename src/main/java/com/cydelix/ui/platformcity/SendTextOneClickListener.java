/*
 * On tap, opens search results with 1 and the current text of the presenter's searchInput, read at
 * click time. The two sibling listeners pass 2 and 3 instead.
 */
package com.cydelix.ui.platformcity;

import android.view.View;

import com.cydelix.utils.ActivityNavigator;

class SendTextOneClickListener implements View.OnClickListener{

	final PlatformSearchPresenter page;

	SendTextOneClickListener(PlatformSearchPresenter p){
		page = p;
	}

	@Override
	public void onClick(View arg0) {
		
		ActivityNavigator.openSearchResults(page.getActivity() , 1 , page.searchInput.getText().toString());
		
	}
}
