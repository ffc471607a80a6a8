/*
 * Tapping the mask over the list closes the open dropdown through the presenter's controller.
 */
package com.cydelix.ui.city;

import android.view.View;

/**
* 点击屏幕遮罩，收起下拉列表
*
*/
class MaskClickListener implements View.OnClickListener {
   final ShopListPresenter shopList;

   MaskClickListener( ShopListPresenter shopList) {
       this.shopList = shopList;
   }

   @Override
   public void onClick(View v) {
       shopList.dropdownController.onClose();
   }
}
