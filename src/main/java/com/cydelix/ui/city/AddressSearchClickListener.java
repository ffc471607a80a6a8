/*
 * Clicking the title opens AddressSearchActivity with the current city name and a from-shop-list
 * flag. It starts that activity for result code 1001, which ShopListPresenter.onActivityResult
 * handles by taking the chosen address.
 */
package com.cydelix.ui.city;

import android.content.Intent;
import android.view.View;

import com.cydelix.ui.activity.location.AddressSearchActivity;

/**
* 搜素地址的点击事件,
*/
class AddressSearchClickListener implements View.OnClickListener{
   final ShopListPresenter shopList;

   AddressSearchClickListener(ShopListPresenter shopList) {
       this.shopList = shopList;
   }

   @Override
   public void onClick(View view) {
       Intent addressSearchIntent = new Intent(shopList.getActivity(), AddressSearchActivity.class);
       // Needs the presenter's cityBean to be non-null here.
       addressSearchIntent.putExtra("intent_current_city_name",
               shopList.cityBean.getName());
       addressSearchIntent.putExtra("intent_from_shop_list", true);
       shopList.getActivity().startActivityForResult(addressSearchIntent,
               1001);
   }
}
