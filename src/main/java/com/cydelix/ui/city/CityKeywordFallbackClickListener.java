/*
 * Handles a tap on the "search for keyword" row shown when a keyword search finds no POIs. It
 * swaps that row for the no-result text and saves the bare keyword as a history address.
 */
package com.cydelix.ui.city;

import android.view.View;

import com.cydelix.bean.CityPinyinBean;

class CityKeywordFallbackClickListener implements View.OnClickListener {
    final CityKeywordSearchCallback parent;

    CityKeywordFallbackClickListener(CityKeywordSearchCallback cityKeywordSearchCallback) {
        this.parent = cityKeywordSearchCallback;
    }

    @Override
    public void onClick(View view) {
        parent.page.searchingView.setVisibility(View.GONE);
        parent.page.noResultText.setVisibility(View.VISIBLE);
        // The bean carries the typed keyword as both name and address, with empty coordinates,
        // because no POI matched it.
        CityPinyinBean cityPinyinBean = new CityPinyinBean(this.parent.keyword, "");
        cityPinyinBean.setmLatitude("");
        cityPinyinBean.setmLongitude("");
        cityPinyinBean.setAddress(this.parent.keyword);
        parent.page.saveHistory(cityPinyinBean);
    }
}
