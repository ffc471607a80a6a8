/*
 * Receives an initial POI search for the address search page and fills the referral list with its
 * results. Each POI becomes a CityPinyinBean with the POI's city as name, its title as address and
 * its coordinates as strings. A click handler shares that list. Whether or not the search
 * succeeds, it ends by asking the page to load its saved history.
 */
package com.cydelix.ui.city;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.cydelix.bean.CityPinyinBean;

import java.util.ArrayList;
import java.util.List;

/**
 * POI 搜索回调,结果填入列表后加载历史记录
 */
class CityPoiSearchCallback implements PoiSearch.OnPoiSearchListener {
    final AddressSearchPage page;

    CityPoiSearchCallback(AddressSearchPage addressSearchPage) {
        this.page = addressSearchPage;
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int errorCode) {
        // On a failed search or null result, the referral list is not touched, and control falls
        // through to loadHistory.
        if (errorCode == 0 && poiResult != null) {
            PoiSearch.Query query = poiResult.getQuery();
            if (query != null) {
                List<PoiItem> pois = poiResult.getPois();
                List<CityPinyinBean> cities = new ArrayList<>();
                for (int i = 0; i < pois.size(); i++) {
                    PoiItem poiItem = pois.get(i);
                    LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                    CityPinyinBean cityPinyinBean = new CityPinyinBean(poiItem.getCityName(), "");
                    cityPinyinBean.setmLongitude(String.valueOf(latLonPoint.getLongitude()));
                    cityPinyinBean.setmLatitude(String.valueOf(latLonPoint.getLatitude()));
                    cityPinyinBean.setAddress(poiItem.getTitle());
                    cities.add(cityPinyinBean);
                }
                // These results go to referralList through searchAdapter. Keyword results use
                // searchResultList and referralAdapter instead.
                page.searchAdapter = new HistoryAddressAdapter(page, page.getActivity());
                page.referralList.setAdapter(page.searchAdapter);
                // Set before addCities, whose notifyDataSetChanged triggers the redraw that uses
                // it.
                page.searchAdapter.setSelectable(true);
                page.searchAdapter.addCities(cities);
                page.referralList.setOnItemClickListener(new CityPoiItemClickListener(this, cities));
            }
        }
        // Runs on every outcome, success or failure.
        page.loadHistory();
    }
}
