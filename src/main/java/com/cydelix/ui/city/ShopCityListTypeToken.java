/*
 * Gson type token for parsing a JSON array of CityPinyinBean into a typed list for the address
 * search page.
 */
package com.cydelix.ui.city;

import com.cydelix.bean.CityPinyinBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ShopCityListTypeToken extends TypeToken<List<CityPinyinBean>> {
    final AddressSearchPage page;

    ShopCityListTypeToken(AddressSearchPage addressSearchPage) {
        this.page = addressSearchPage;
    }
}
