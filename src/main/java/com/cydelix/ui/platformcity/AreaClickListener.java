/*
 * Handles a tap on an area button. It writes this listener's area id and name into the
 * application's shared platform city, then passes that same object to selectCity, which closes the
 * page.
 */
package com.cydelix.ui.platformcity;

import android.view.View;

import com.cydelix.app.DamaiApplication;
import com.cydelix.bean.PlatformCityBean;

class AreaClickListener implements View.OnClickListener {

	final PlatformCityPage page;
	final String id;
	final String name;

	AreaClickListener(PlatformCityPage cSP, String id2, String name2) {
		page = cSP;
		id = id2;
		name = name2;
	}

	@Override
	public void onClick(View v) {
		PlatformCityBean area = DamaiApplication.getInstance()
				.getPlatformCity();
		area.currentAreaId = id;
		area.currentAreaName = name;

		page.selectCity(area);
	}
}
