/*
 * Caches a city row's letter and name text views so that recycled rows skip the view lookups.
 */
package com.cydelix.ui.platformcity;

import android.widget.TextView;

class CityViewHolder {
	final CityListAdapter adapter;
	
	CityViewHolder(CityListAdapter c){
		adapter = c;
	}
	TextView alphaView;
	TextView nameView;
}
