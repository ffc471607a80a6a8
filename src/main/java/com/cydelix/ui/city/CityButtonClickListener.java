/*
 * Click handler for a city button in the recent-cities row: it moves the city to the front of the
 * stored recent list, then passes it to the page's return path.
 */
package com.cydelix.ui.city;

import android.view.View;

import com.cydelix.bean.CityPinyinBean;

class CityButtonClickListener implements View.OnClickListener {
    final CityListPage page;
    final CityPinyinBean city;


    CityButtonClickListener(CityListPage cityListPage, CityPinyinBean cityPinyinBean) {
        this.page = cityListPage;
        this.city = cityPinyinBean;
    }

    @Override
    public void onClick(View view) {
        page.saveRecentCity(city);
        page.returnCityResult(city);
    }
}
