/*
 * Gson type token used by showRecentCities to parse the stored recent-city JSON into a
 * List<CityPinyinBean>.
 */
package com.cydelix.ui.city;

import com.cydelix.bean.CityPinyinBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 最近拜访城市列表TypeToken
 */
class RecentCityListTypeToken extends TypeToken<List<CityPinyinBean>> {
    final CityListPage page;


    RecentCityListTypeToken(CityListPage cityListPage) {
        this.page = cityListPage;
    }
}
