/*
 * Defines the callbacks for a shop dropdown: opening and picking hand over the list view, closing
 * carries nothing.
 */
package com.cydelix.utils.location.shoplist;

/**
 * Told when a dropdown's button opens or closes its list and when a choice is picked.
 */
public interface ShopChoiceListener {

    void onOpen(ShopChoiceListView listView);

    void onClose();

    void onItemSelected(ShopChoiceListView listView);
}
