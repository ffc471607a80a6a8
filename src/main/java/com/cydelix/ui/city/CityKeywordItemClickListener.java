/*
 * Item handler for keyword search results. The tapped city goes into address history. It is then
 * either handed back to a shop-list caller or used to open a new shop-list screen, depending on
 * the page's fromShopList flag.
 */
package com.cydelix.ui.city;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cydelix.bean.CityPinyinBean;
import com.cydelix.ui.activity.location.LocationShopListActivity;

import java.util.List;

class CityKeywordItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * The same list CityKeywordSearchCallback fed to the adapter. A ListView position therefore
     * indexes the matching bean here.
     */
    final List cities;
    final CityKeywordSearchCallback parent;

    CityKeywordItemClickListener(CityKeywordSearchCallback cityKeywordSearchCallback, List list) {
        this.parent = cityKeywordSearchCallback;
        this.cities = list;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long j) {
        CityPinyinBean cityPinyinBean = (CityPinyinBean) this.cities.get(position);
        // History is saved before both branches, so the pick is recorded even when the activity
        // finishes right after.
        parent.page.saveHistory(cityPinyinBean);
        // The city goes back to the shop list caller with RESULT_OK.
        if (parent.page.fromShopList) {
            Intent intent = new Intent();
            intent.putExtra("shop_address_info", cityPinyinBean);
            parent.page.getActivity().setResult(Activity.RESULT_OK, intent);
            parent.page.getActivity().finish();
            return;
        }
        // This branch leaves the search screen open under the new shop-list screen.
        Intent intent = new Intent(parent.page.getActivity(), LocationShopListActivity.class);
        intent.putExtra("shop_address_info", cityPinyinBean);
        parent.page.getActivity().startActivity(intent);
    }
}
