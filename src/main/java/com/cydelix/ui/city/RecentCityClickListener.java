/*
 * Click handler for buttons drawn by showRecentCities. The city moves to the front of the recent
 * list and is then returned or passed to address search.
 */
package com.cydelix.ui.city;

import android.view.View;

import com.cydelix.bean.CityPinyinBean;

class RecentCityClickListener implements View.OnClickListener {
    final CityListPage page;
    final CityPinyinBean city;

    RecentCityClickListener(CityListPage cityListPage, CityPinyinBean cityPinyinBean) {
        this.page = cityListPage;
        this.city = cityPinyinBean;
    }

    @Override
    public void onClick(View view) {
        page.saveRecentCity(city);
        page.returnCityResult(city);
    }
}
