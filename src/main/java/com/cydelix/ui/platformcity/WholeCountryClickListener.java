/*
 * Selects a whole-country bean with id "0" and closes the page; this pick is not added to the
 * recent-city history.
 */
package com.cydelix.ui.platformcity;

import android.view.View;

import com.cydelix.bean.PlatformCityBean;

class WholeCountryClickListener implements View.OnClickListener{
	
	final PlatformCityPage page;

	WholeCountryClickListener(PlatformCityPage cSP) {
		page = cSP;
	}

	@Override
	public void onClick(View view) {
		PlatformCityBean city = new PlatformCityBean("全国", "quanguo", "0");
		page.selectCity(city);
	}
}
