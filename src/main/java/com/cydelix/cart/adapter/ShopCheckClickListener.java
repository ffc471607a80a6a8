/*
 * Handles a tap on a store header's checkbox and pushes that choice down to the store's valid
 * goods rows through the StoreCartAdapter. In edit mode the store is added to or removed from
 * selectedStoreIds, and every valid item is then passed to setFilter or toggleStore depending on
 * whether its store is selected. Outside edit mode currentStoreId is set or cleared, the filter is
 * reset, and only this store's valid items are passed on. Both paths end by rebinding the whole
 * list.
 */
package com.cydelix.cart.adapter;

import android.view.View;

import com.cydelix.request.config.CartGoodsItem;
import com.cydelix.utils.RequestUtils;
import com.cydelix.utils.event.Event;
import com.cydelix.utils.event.EventBus;

import java.util.List;
import java.util.Map;

class ShopCheckClickListener implements View.OnClickListener {
    final ShopNameAdapter adapter;
    final ShopNameViewHolder holder;
    final String storeId;
    final List goodsList;
    ShopCheckClickListener(ShopNameAdapter adapter, ShopNameViewHolder holder, String storeId, List goodsList) {
        this.adapter = adapter;
        this.holder = holder;
        this.storeId = storeId;
        this.goodsList = goodsList;
    }
    @Override
    public void onClick(View v) {
        // The checkbox has already taken its new state when this listener runs.
        if (adapter.cartController.isEditMode()) {
            //编辑状态
            if(!holder.shopCheckBox.isChecked()){
                //取消全选
                adapter.cartController.selectedStoreIds.remove(storeId);
            }else{
                //选中
                adapter.cartController.selectedStoreIds.add(storeId);
            }
            // Each valid item is passed on with its position as a string key, such as "4";
            // sold-out items (any state other than 1) are skipped.
            for (int i = 0; i < goodsList.size(); i++) {
                if(goodsList.get(i) instanceof CartGoodsItem){
                    Map<String, Object> param = ((CartGoodsItem) goodsList.get(i)).getParams();
                    int state = RequestUtils.toInt(param.get("state"));//商品失效状态
                    if(state!=1) continue;
                    String storeId = RequestUtils.toStr(param.get("store_id"));
                    if (adapter.cartController.selectedStoreIds.contains(storeId)) {
                        adapter.cartController.setFilter(i + "");
                    } else {
                        //取消选中
                        adapter.cartController.toggleStore(i + "");
                    }
                }
            }
        } else {
            //非编辑状态
            if (!holder.shopCheckBox.isChecked()) {
                //取消选中
                adapter.cartController.currentStoreId = "";
            } else {
                adapter.cartController.currentStoreId = storeId;
            }
            // The filter is reset before this store's items are applied again.
            adapter.cartController.resetFilter();
            for (int i = 0; i < goodsList.size(); i++) {
                if (goodsList.get(i) instanceof CartGoodsItem) {
                    Map<String, Object> param = ((CartGoodsItem) goodsList.get(i)).getParams();
                    int state = RequestUtils.toInt(param.get("state"));//商品失效状态
                    if (state != 1) continue;
                    String storeId = RequestUtils.toStr(param.get("store_id"));
                    // An empty currentStoreId means the store was just unchecked.
                    if ("".equals(adapter.cartController.currentStoreId)) {
                        //当前店铺id置空的话
                        if (this.storeId.equals(storeId)) {
                            adapter.cartController.toggleStore(i + "");
                        }
                    } else {
                        //选中
                        if (this.storeId.equals(storeId)) {
                            adapter.cartController.setFilter(i + "");
                        }
                    }
                }
            }
            // Event 7 is posted with false on every tap in this mode.
            EventBus.getInstance().post(new Event("good_eventsource", 7, false));
        }
        adapter.cartController.notifyDataSetChanged();
    }
}
