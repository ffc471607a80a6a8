/*
 * Gson type token for List<CityPinyinBean>. The subclass keeps the generic argument at runtime so
 * a JSON array parses into beans.
 */
package com.cydelix.ui.city;

import com.cydelix.bean.CityPinyinBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class KeywordCityListTypeToken extends TypeToken<List<CityPinyinBean>> {
    final AddressSearchPage page;

    KeywordCityListTypeToken(AddressSearchPage addressSearchPage) {
        this.page = addressSearchPage;
    }
}
