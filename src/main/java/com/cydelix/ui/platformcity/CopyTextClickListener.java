/*
 * On tap, opens the shop detail screen through ActivityNavigator from the presenter's activity,
 * passing the text given at construction.
 */
package com.cydelix.ui.platformcity;

import android.view.View;

import com.cydelix.utils.ActivityNavigator;

class CopyTextClickListener implements View.OnClickListener{
	final PlatformSearchPresenter page;
	final String text;

	CopyTextClickListener(PlatformSearchPresenter p, String text2){
		page = p;
		text = text2;
	}

	@Override
	public void onClick(View arg0) {
		ActivityNavigator.openShopDetail(page.getActivity() , text);
	}
}
