/*
 * Receives keyword POI search results for the address search page. On success with POIs, it turns
 * each POI into a CityPinyinBean and shows the results in a fresh list adapter with a click
 * handler over the same list. On success with no POIs, it shows a row offering the raw keyword,
 * handled by CityKeywordFallbackClickListener. A nonzero error code only shows a no-internet
 * toast.
 */
package com.cydelix.ui.city;

import android.view.View;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.cydelix.bean.CityPinyinBean;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.ygowpt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义关键字搜索回调函数
 */
class CityKeywordSearchCallback implements PoiSearch.OnPoiSearchListener {
    /**
     * Kept for the fallback row's title and for CityKeywordFallbackClickListener, which saves it
     * as an address.
     */
    final String keyword;
    final AddressSearchPage page;


    CityKeywordSearchCallback(AddressSearchPage addressSearchPage, String str) {
        this.page = addressSearchPage;
        this.keyword = str;
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int errorCode) {
        // Zero is taken as success. A null result or null query returns without touching the
        // views, so the previous state stays on screen.
        if (errorCode == 0) {
            if (poiResult != null) {
                PoiSearch.Query query = poiResult.getQuery();
                if (query != null) {
                    List<PoiItem> pois = poiResult.getPois();
                    List<CityPinyinBean> cities = new ArrayList<>();
                    if (pois != null && pois.size() > 0) {
                        for (int i = 0; i < pois.size(); i++) {
                            PoiItem poiItem = pois.get(i);
                            LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                            // Name is the POI's city, address is the POI title, and the
                            // coordinates are stored as decimal strings.
                            CityPinyinBean cityPinyinBean = new CityPinyinBean(poiItem.getCityName(), "");
                            cityPinyinBean.setmLongitude(String.valueOf(latLonPoint.getLongitude()));
                            cityPinyinBean.setmLatitude(String.valueOf(latLonPoint.getLatitude()));
                            cityPinyinBean.setAddress(poiItem.getTitle());
                            cities.add(cityPinyinBean);
                        }
                        // A new adapter per search is needed because addCities appends. Reusing
                        // the old adapter would mix results from earlier keywords into the list.
                        page.referralAdapter = new HistoryAddressAdapter(page, page.getActivity());
                        page.searchResultList.setAdapter(page.referralAdapter);
                        page.referralAdapter.setSelectable(true);
                        page.referralAdapter.addCities(cities);
                        page.noResultText.setVisibility(View.GONE);
                        page.searchingView.setVisibility(View.GONE);
                        page.searchResultList.setVisibility(View.VISIBLE);
                        // The listener gets the same list instance the adapter copied from, so the
                        // two stay aligned by position.
                        page.searchResultList.setOnItemClickListener(new CityKeywordItemClickListener(this, cities));
                        return;
                    }
                    // No POIs: the result list, the no-result text and the referral list are
                    // hidden. Only the searching view stays, titled with the keyword and made
                    // tappable.
                    page.searchResultList.setVisibility(View.GONE);
                    page.noResultText.setVisibility(View.GONE);
                    page.referralList.setVisibility(View.GONE);
                    page.searchingView.setVisibility(View.VISIBLE);
                    page.searchingView.setTitle(page.getResources().getString(R.string.position_history_address_search, this.keyword), false);
                    page.searchingView.setOnClickListener(new CityKeywordFallbackClickListener(this));
                    return;
                }
                return;
            }
            return;
        }
        // Any nonzero code is reported as a network problem, whatever the actual cause.
        Toaster.toast(R.string.tip_no_internet);
    }
}
