/*
 * Records the tapped search result in the recent-city history and then selects it. The position
 * indexes searchResults directly, since no header is added to that list.
 */
package com.cydelix.ui.platformcity;

import android.view.View;
import android.widget.AdapterView;

import com.cydelix.bean.PlatformCityBean;

class SearchResultClickListener implements AdapterView.OnItemClickListener{
	final PlatformCityPage page;
	  
	SearchResultClickListener(PlatformCityPage ccs){page = ccs;}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PlatformCityBean city = page.searchResults.get(position);
		page.saveRecentCity(city);
		page.selectCity(city);
	}
}
