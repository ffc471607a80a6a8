/*
 * Handles a tap on a shop row in one of two ways, chosen at click time by the adapter's checkable
 * flag: it either toggles the row's position key in the adapter's shared selection list and
 * updates the checkbox to match, or opens the shop's detail screen using storeId.
 */
package com.cydelix.shop.list;

import android.view.View;

import com.cydelix.utils.ActivityNavigator;

class ShopListClickListener implements View.OnClickListener {

    final ShopListAdapter adapter;

    /**
     * Holds the row position in string form, which is the selection key, not a shop id.
     */
    final String id;

    final ShopListViewHolder holder;

    final String storeId;

    ShopListClickListener(ShopListAdapter adapter, String strPosition, ShopListViewHolder holder, String storeId) {
        this.adapter = adapter;
        this.id = strPosition;
        this.holder = holder;
        this.storeId = storeId;
    }

    @Override
    public void onClick(View v) {

        if(adapter.checkable){

            if(adapter.selectedKeys.contains(id)){

                // Removes by equality, since a String argument selects List.remove(Object) rather
                // than removal by index.
                adapter.selectedKeys.remove(id);
                holder.checkBox.setChecked(false);
            }else{

                adapter.selectedKeys.add(id);
                holder.checkBox.setChecked(true);
            }

        }else{

            ActivityNavigator.openShopDetail(adapter.activity, storeId);
        }
    }
}
