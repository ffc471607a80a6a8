/*
 * Forwards a tap on the area button to toggleAreaList, which either shows a freshly built area
 * grid or hides it.
 */
package com.cydelix.ui.platformcity;

import android.view.View;

class ToggleAreaClickListener implements View.OnClickListener{
	final PlatformCityPage page;

	ToggleAreaClickListener(PlatformCityPage cS){
		page = cS;
	}

	@Override
	public void onClick(View v) {
		page.toggleAreaList();
	}
}
