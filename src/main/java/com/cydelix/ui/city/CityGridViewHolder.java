/*
 * Row holder that caches the city name TextView of one grid cell, so a recycled cell skips
 * findViewById.
 */
package com.cydelix.ui.city;

import android.widget.TextView;

class CityGridViewHolder {
    TextView cityName;
    final CityGridAdapter adapter;

    CityGridViewHolder(CityGridAdapter cityGridAdapter) {
        this.adapter = cityGridAdapter;
    }
}
