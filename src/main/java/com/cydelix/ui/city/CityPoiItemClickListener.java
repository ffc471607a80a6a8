/*
 * Item handler for POI results that CityPoiSearchCallback shows in the referral list. The tapped
 * city is stored in the page's address history. It then goes to the shop list, either as a result
 * for the caller or in a newly started activity.
 */
package com.cydelix.ui.city;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cydelix.bean.CityPinyinBean;
import com.cydelix.ui.activity.location.LocationShopListActivity;

import java.util.List;

class CityPoiItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * The list CityPoiSearchCallback built. Positions match the adapter because the adapter was
     * filled from it in order.
     */
    final List cities;
    final CityPoiSearchCallback parent;

    CityPoiItemClickListener(CityPoiSearchCallback cityPoiSearchCallback, List list) {
        this.parent = cityPoiSearchCallback;
        this.cities = list;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long j) {
        CityPinyinBean cityPinyinBean = (CityPinyinBean) this.cities.get(position);
        // Saved first, so the history has the pick before the activity can finish in the next
        // branch.
        parent.page.saveHistory(cityPinyinBean);
        // From the shop list: return the city with RESULT_OK and finish. Otherwise open the shop
        // list screen with it.
        if (parent.page.fromShopList) {
            Intent intent = new Intent();
            intent.putExtra("shop_address_info", cityPinyinBean);
            parent.page.getActivity().setResult(Activity.RESULT_OK, intent);
            parent.page.getActivity().finish();
            return;
        }
        // The extra key matches the one used for the result intent, so the shop-list screen reads
        // the city the same way in both cases.
        Intent intent = new Intent(parent.page.getActivity(), LocationShopListActivity.class);
        intent.putExtra("shop_address_info", cityPinyinBean);
        parent.page.getActivity().startActivity(intent);
    }
}
