/*
 * City list screen for location choice that returns a CityListPage bound to this activity as its
 * page.
 */
package com.cydelix.ui.activity.location;

import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.city.CityListPage;

public class LocationCityListActivity extends BaseActivity {

    @Override
    public BasePage createPresenter() {
        return new CityListPage(this);
    }
}
