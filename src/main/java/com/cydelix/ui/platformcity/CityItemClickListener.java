/*
 * Reacts to a tap on a city row by recording the city in the recent-city history and then
 * selecting it, which closes the page.
 */
package com.cydelix.ui.platformcity;

import android.view.View;
import android.widget.AdapterView;

import com.cydelix.bean.PlatformCityBean;

class CityItemClickListener implements AdapterView.OnItemClickListener{
	
	final PlatformCityPage page;

	CityItemClickListener(PlatformCityPage c){
		page = c;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position counts the header row, so the item is read through the list's own adapter,
		// which wraps the city adapter and offsets by the header.
		PlatformCityBean bean = (PlatformCityBean) page.cityListView.getAdapter().getItem(position);
		page.saveRecentCity(bean);
		page.selectCity(bean);
	}
}
