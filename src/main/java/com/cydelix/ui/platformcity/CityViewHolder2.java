package com.cydelix.ui.platformcity;

import android.widget.TextView;

/**
 * Holds the name view of one recycled city row so findViewById runs once per row.
 */
class CityViewHolder2 {

    final CityListAdapter2 adapter;
    TextView cityName;

    CityViewHolder2(CityListAdapter2 citylistadapter2) {
        super();
        adapter = citylistadapter2;
    }
}
