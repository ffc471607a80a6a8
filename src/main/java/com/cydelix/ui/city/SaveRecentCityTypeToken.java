/*
 * Gson type token used by saveRecentCity to read the stored recent-city array before reordering
 * it.
 */
package com.cydelix.ui.city;

import com.cydelix.bean.CityPinyinBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class SaveRecentCityTypeToken extends TypeToken<List<CityPinyinBean>> {
    final CityListPage page;

    SaveRecentCityTypeToken(CityListPage cityListPage) {
        this.page = cityListPage;
    }
}
