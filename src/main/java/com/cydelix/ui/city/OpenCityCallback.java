/*
 * Handles the opened-city reply for CityListPage. It turns each entry of the "list" array into a
 * CityPinyinBean, stores them in the page's cities field, and installs a new grid adapter and
 * click handler. The extra and failure callbacks leave the page unchanged.
 */
package com.cydelix.ui.city;

import android.text.TextUtils;

import com.cydelix.bean.CityPinyinBean;
import com.cydelix.net.DataCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class OpenCityCallback implements DataCallback {
    final CityListPage page;


    OpenCityCallback(CityListPage cityListPage) {
        this.page = cityListPage;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> map) {
        // Each element is a map whose "name" is the display name and whose "cn" is passed as the
        // pinyin.
        List<Map> list = (List<Map>) map.get("list");
        page.cities = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Map city = list.get(i);
            String name = (String) city.get("name");
            String pinyin = (String) city.get("cn");
            // Entries without a name are skipped. The grid shows only page.cities, so positions
            // still match the adapter list.
            if (!TextUtils.isEmpty(name)) {
                CityPinyinBean cityPinyinBean = new CityPinyinBean(name, pinyin);
                page.cities.add(cityPinyinBean);
            }
        }
        page.cityAdapter = new CityGridAdapter(page, page.getActivity(), page.cities);
        page.cityGrid.setAdapter(page.cityAdapter);
        // The listener reads the adapter through the page, so it always sees the adapter built
        // here.
        page.cityGrid.setOnItemClickListener(new OpenCityItemClickListener(this));
    }

    @Override
    public void onDataHandleExtra(String str) {
    }

    /**
     * On failure the grid keeps any earlier adapter, or stays empty on a first load.
     */
    @Override
    public void onDataHandleFailed(String code, String msg) {
    }
}
