/*
 * Writes the city picked in CitySelectDialog into AddressEditView's area field, which saveAddress
 * later sends as the district.
 */
package com.cydelix.ui.account;

import com.cydelix.ui.widget.dialog.CitySelectDialog;

class CityChangeListener implements CitySelectDialog.OnCityChangeListener {
    final AddressEditView owner;

    CityChangeListener(AddressEditView addressEditView) {
        owner = addressEditView;
    }

    @Override
    public void getCity(String city) {
        owner.areaView.setText(city);
    }
}
