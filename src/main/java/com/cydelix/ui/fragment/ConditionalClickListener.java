/*
 * Sends a click to the shop list when the owning fragment is located as a shop and the application
 * has a history city, and to the city list otherwise; both open with the flag true.
 */
package com.cydelix.ui.fragment;

import android.view.View;

import com.cydelix.app.DamaiApplication;
import com.cydelix.utils.ActivityNavigator;

class ConditionalClickListener implements View.OnClickListener {
    final CommonFragment fragment;

    ConditionalClickListener(CommonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.locatedAsShop && DamaiApplication.getInstance().getHistoryCity() != null) {
            ActivityNavigator.openLocationShopList(fragment.context, true);
        } else {
            ActivityNavigator.openLocationCityList(fragment.context, true);
        }
    }
}
