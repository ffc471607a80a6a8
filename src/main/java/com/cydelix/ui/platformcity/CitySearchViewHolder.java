/*
 * Filled by CitySearchAdapter.getView: cityName is set once when a row is inflated and then read
 * on every later bind.
 */
package com.cydelix.ui.platformcity;

import android.widget.TextView;

/**
 * Holds the name view of one recycled city row so findViewById runs once per row.
 */
class CitySearchViewHolder {

    final CitySearchAdapter adapter;
    TextView cityName;

    CitySearchViewHolder(CitySearchAdapter citylistadapter2) {
        super();
        adapter = citylistadapter2;
    }
}
