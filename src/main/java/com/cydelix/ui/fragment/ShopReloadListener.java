/*
 * Reload action for the city-not-open empty state: instead of fetching again, it opens the city
 * list screen.
 */
package com.cydelix.ui.fragment;

import com.cydelix.ui.widget.CustomRecyclerView;
import com.cydelix.utils.ActivityNavigator;

class ShopReloadListener implements CustomRecyclerView.OnReloadListener {
    final CityLocateCallback owner;

    ShopReloadListener(CityLocateCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onReload() {
        ActivityNavigator.openLocationCityList(owner.fragment.context, true);
    }
}
