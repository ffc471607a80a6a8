/*
 * Handles a tap on a goods row's checkbox. It flips the row's key in the adapter's
 * checkedPositions and, when the application's config switch is on, updates the StoreCartAdapter's
 * store-level selection. It then reports on the EventBus whether every valid item is checked and
 * rebinds the whole list. In edit mode a store joins selectedStoreIds once all its valid items are
 * checked. Outside edit mode a tap on another store's item restarts the selection with that item,
 * and currentStoreId is set when the number of checked keys matches the store's valid item count.
 * goodsList must be indexed like the adapter positions used as keys.
 */
package com.cydelix.cart.adapter;

import android.view.View;

import com.cydelix.app.DamaiApplication;
import com.cydelix.request.config.CartGoodsItem;
import com.cydelix.utils.RequestUtils;
import com.cydelix.utils.event.Event;
import com.cydelix.utils.event.EventBus;

import java.util.List;
import java.util.Map;

class GoodsCheckClickListener implements View.OnClickListener {
    final GoodsCartAdapter adapter;
    final String checkKey;
    final CartItemViewHolder holder;
    final List goodsList;
    final String storeId;
    GoodsCheckClickListener(GoodsCartAdapter adapter, String checkKey, CartItemViewHolder holder, List goodsList, String storeId) {
        this.adapter = adapter;
        this.checkKey = checkKey;
        this.holder = holder;
        this.goodsList = goodsList;
        this.storeId = storeId;
    }
    @Override
    public void onClick(View v) {
        // The key is toggled first, so the scans below already see the new selection.
        if (adapter.checkedPositions.contains(checkKey)) {
            //取消选中
            adapter.checkedPositions.remove(checkKey);
        } else {
            adapter.checkedPositions.add(checkKey);
        }
        // The store-level bookkeeping below runs only when the application's isAnyConfigEnabled
        // returns true; the select-all report after it runs on every tap.
        if (DamaiApplication.getInstance().isAnyConfigEnabled()) {
            //编辑状态
            if (adapter.cartController.isEditMode()) {
                boolean storeChecked = true;
                // A CheckBox has already flipped its own state by the time its click listener
                // runs, so isChecked gives the state after this tap.
                if (holder.checkBox.isChecked()) {
                    // Looks for any valid item of the same store that is still unchecked. For
                    // store "7" with valid items at 2 and 3, checking 2 alone leaves 3 unchecked,
                    // so the store is not added.
                    for (int i = 0; i < goodsList.size(); i++) {
                        if (goodsList.get(i) instanceof CartGoodsItem) {
                            Map<String, Object> param = ((CartGoodsItem) goodsList.get(i)).getParams();
                            int state = RequestUtils.toInt(param.get("state"));//商品失效状态
                            if (state != 1) continue;
                            String storeId = RequestUtils.toStr(param.get("store_id"));
                            if (this.storeId.equals(storeId) && (!adapter.checkedPositions.contains(i + ""))) {
                                storeChecked = false;
                                break;
                            }
                        }
                    }
                    if (storeChecked) {
                        adapter.cartController.selectedStoreIds.add(this.storeId);
                    }
                } else {
                    // Unchecking any item drops the whole store from the selection.
                    adapter.cartController.selectedStoreIds.remove(this.storeId);
                }
            } else { //非编辑状态
                if (holder.checkBox.isChecked()) {
                    // If the first checked entry belongs to another store, the earlier checks are
                    // dropped, currentStoreId is cleared, and only this item stays checked.
                    if (adapter.checkedPositions.size() > 0) {
                        // The first key is parsed back to a position, and the entry there is cast
                        // to CartGoodsItem.
                        CartGoodsItem cartGoodsItem = (CartGoodsItem) goodsList.get(Integer.valueOf(adapter.checkedPositions.get(0)));
                        String storeId = RequestUtils.toStr(cartGoodsItem.getParams().get("store_id"));
                        if (!this.storeId.equals(storeId)) {
                            adapter.cartController.currentStoreId = "";
                            adapter.checkedPositions.clear();
                            adapter.checkedPositions.add(checkKey);
                        }
                    }
                    // Counts this store's valid items. If the total number of checked keys equals
                    // that count, the store becomes current; with 2 valid items in store "7" and
                    // keys ["2","3"], currentStoreId becomes "7".
                    int storeGoodsQuantity = 0;
                    for (int i = 0; i < goodsList.size(); i++) {
                        if (goodsList.get(i) instanceof CartGoodsItem) {
                            Map<String, Object> param = ((CartGoodsItem) goodsList.get(i)).getParams();
                            int state = RequestUtils.toInt(param.get("state"));//商品失效状态
                            if (state != 1) continue;
                            String storeId = RequestUtils.toStr(param.get("store_id"));
                            if (this.storeId.equals(storeId)) {
                                storeGoodsQuantity++;
                            }
                        }
                    }
                    if (storeGoodsQuantity == adapter.checkedPositions.size()) {
                        adapter.cartController.currentStoreId = this.storeId;
                    }
                } else {
                    // Unchecking an item clears the current store.
                    adapter.cartController.currentStoreId = "";
                }
            }
        }
        // Counts the valid items across the whole list for the select-all state.
        int validGoodsQuantity = 0;
        for (int i = 0; i < goodsList.size(); i++) {
            if (goodsList.get(i) instanceof CartGoodsItem) {
                Map<String, Object> param = ((CartGoodsItem) goodsList.get(i)).getParams();
                int state = RequestUtils.toInt(param.get("state"));//商品失效状态
                if (state == 1) {
                    validGoodsQuantity++;
                }
            }
        }
        // Event 7 carries true only when the number of checked keys equals the number of valid
        // items, for example 3 of 3, and false otherwise.
        if (adapter.checkedPositions != null && 
            adapter.checkedPositions.size() == validGoodsQuantity) {
            EventBus.getInstance().post(new Event("good_eventsource", 7, true));
        } else {
            EventBus.getInstance().post(new Event("good_eventsource", 7, false));
        }
        // Rebinds every row so store headers and checkboxes show the new selection.
        adapter.cartController.notifyDataSetChanged();
    }
}
