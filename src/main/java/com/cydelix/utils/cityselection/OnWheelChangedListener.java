/*
 * Listener callback that receives the wheel along with its previous and new current indexes.
 */
package com.cydelix.utils.cityselection;

/**
 * Told each time a WheelView's current item changes, whether by scrolling or by setCurrentItem.
 */
public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
