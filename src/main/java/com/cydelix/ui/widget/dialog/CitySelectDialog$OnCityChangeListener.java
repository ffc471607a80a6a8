package com.cydelix.ui.widget.dialog;

/**
 * Receives the province, city and area joined by single spaces.
 */
public interface CitySelectDialog$OnCityChangeListener {
    public void getCity(String citys);
}
