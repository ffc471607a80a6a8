/*
 * Opens the city list from the AddressSearchPage title. Only in shop-list mode does it request a
 * result with code 1001, which is the only path by which onActivityResult switches the page's
 * city.
 */
package com.cydelix.ui.city;

import android.content.Intent;
import android.view.View;

import com.cydelix.ui.activity.location.LocationCityListActivity;

class OpenCityListClickListener implements View.OnClickListener {
    final AddressSearchPage page;

    OpenCityListClickListener(AddressSearchPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.page.getActivity(), LocationCityListActivity.class);
        if (this.page.fromShopList) {
            this.page.getActivity().startActivityForResult(intent, 1001);
        } else {
            this.page.getActivity().startActivity(intent);
        }
    }
}
