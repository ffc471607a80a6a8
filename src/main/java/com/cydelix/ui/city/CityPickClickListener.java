/*
 * Item handler for the list of search results on the address search page. It saves the tapped city
 * to address history. It then either returns the city to a shop-list caller or opens a new
 * shop-list screen with it.
 */
package com.cydelix.ui.city;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cydelix.bean.CityPinyinBean;
import com.cydelix.ui.activity.location.LocationShopListActivity;

import java.util.List;

class CityPickClickListener implements AdapterView.OnItemClickListener {
    /**
     * Must be the list the adapter was filled from, in the same order, because the ListView
     * position indexes into it directly.
     */
    final List cityList;
    final AddressSearchPage page;

    CityPickClickListener(AddressSearchPage addressSearchPage, List list) {
        this.page = addressSearchPage;
        this.cityList = list;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long j) {
        // The city travels under the "shop_address_info" extra in both branches, so either
        // receiver reads the same key.
        CityPinyinBean cityPinyinBean = (CityPinyinBean) this.cityList.get(position);
        page.saveHistory(cityPinyinBean);
        // When opened from the shop list, the result goes back with RESULT_OK and the
        // page closes; otherwise a new shop list screen starts.
        if (page.fromShopList) {
            Intent intent = new Intent();
            intent.putExtra("shop_address_info", cityPinyinBean);
            page.getActivity().setResult(Activity.RESULT_OK, intent);
            page.getActivity().finish();
            return;
        }
        // In this branch the search page stays open beneath the started shop-list screen.
        Intent intent = new Intent(page.getActivity(), LocationShopListActivity.class);
        intent.putExtra("shop_address_info", cityPinyinBean);
        page.getActivity().startActivity(intent);
    }
}
