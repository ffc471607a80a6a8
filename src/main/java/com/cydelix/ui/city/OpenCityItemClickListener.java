/*
 * Item handler for the opened-city grid. The tapped city is added to the recent cities, then
 * passed to the page's return path.
 */
package com.cydelix.ui.city;

import android.view.View;
import android.widget.AdapterView;

import com.cydelix.bean.CityPinyinBean;

class OpenCityItemClickListener implements AdapterView.OnItemClickListener {
    final OpenCityCallback callback;

    OpenCityItemClickListener(OpenCityCallback openCityCallback) {
        this.callback = openCityCallback;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long j) {
        // Reads through the page's current adapter, whose list is page.cities, in grid order.
        CityPinyinBean cityPinyinBean = (CityPinyinBean) callback.page.cityAdapter.getCities().get(position);
        if (cityPinyinBean != null) {
            callback.page.saveRecentCity(cityPinyinBean);
        }
        callback.page.returnCityResult(cityPinyinBean);
    }
}
