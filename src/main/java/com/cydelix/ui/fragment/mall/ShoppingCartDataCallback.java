/*
 * Rebuilds the cart rows of ShoppingCartFragment from a cart response and refreshes the adapter.
 * It reads three response shapes. One is a first module holding a cells map with a flat goods
 * list. Another is a first module holding a list of store groups. The third is a top-level list
 * mixing store groups and bare goods. Each non-empty store group becomes a CartStoreItem header
 * followed by its CartGoodsItem rows, and any goods with state 0 sets hasInvalidItems, which
 * appends one trailing RequestData row.
 */
package com.cydelix.ui.fragment.mall;

import android.view.View;

import com.cydelix.model.RequestData;
import com.cydelix.request.config.CartGoodsItem;
import com.cydelix.request.config.CartStoreItem;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.widget.CustomRecyclerView;
import com.cydelix.utils.RequestUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ShoppingCartDataCallback implements DataCallback {
    final ShoppingCartFragment fragment;

    ShoppingCartDataCallback(final ShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onDataHandleSuccess(final Map<String, Object> map) {
        // NO_CART is shown for both success and failure.
        fragment.recyclerView.setEmptyViewType(CustomRecyclerView.NO_CART);
        fragment.cartItems = new ArrayList<>();
        if (map.get("modules") instanceof List) {
            final List<Map<String, Object>> modules = (List<Map<String, Object>>) map.get("modules");
            if (modules != null && modules.size() > 0) {
                // Only the first module is read; any later ones are ignored.
                final Map<String, Object> module = modules.get(0);
                // A cells map carries goods directly under its list key, with no store headers.
                if (module.get("cells") instanceof Map) {
                    final Map<String, Object> cells = (Map<String, Object>) module.get("cells");
                    final List<Map<String, Object>> list = (List<Map<String, Object>>) cells.get("list");
                    if (list != null) {
                        for (int i = 0; i < list.size(); i ++) {
                            final Map<String, Object> field = list.get(i);
                            // A state of 0 marks a goods row as invalid; the fragment counts only
                            // state 1 goods for checkout, totals and quantity updates.
                            if (RequestUtils.toInt(field.get("state")) == 0) {
                                fragment.hasInvalidItems = true;
                            }
                            final CartGoodsItem goods = new CartGoodsItem("cart_list", field);
                            fragment.cartItems.add(goods);
                        }
                    }
                }
                else if (module.get("cells") instanceof List) {
                    final List<Map<String, Object>> cells = (List<Map<String, Object>>) module.get("cells");
                    for (int i = 0; i < cells.size(); i ++) {
                        final Map<String, Object> row = cells.get(i);
                        final List<Map<String, Object>> goods = (List<Map<String, Object>>) row.get("list");
                        // A store with no goods is skipped without adding a header row.
                        if (goods == null || goods.size() <= 0) {
                            continue;
                        }

                        final Map<String, Object> store = new HashMap<>();
                        store.put("store_id", row.get("store_id"));
                        store.put("store_name", row.get("store_name"));
                        final CartStoreItem request = new CartStoreItem("cart_list", store);
                        fragment.cartItems.add(request);

                        for (int j = 0; j < goods.size(); j ++) {
                            final Map<String, Object> field = goods.get(j);
                            // Copies the group's store_id into each goods map, changing the
                            // response map itself, so checkout can read the store id from the
                            // goods row.
                            field.put("store_id", row.get("store_id"));
                            if (RequestUtils.toInt(field.get("state")) == 0) {
                                fragment.hasInvalidItems = true;
                            }
                            final CartGoodsItem good = new CartGoodsItem("cart_list", field);
                            fragment.cartItems.add(good);
                        }
                    }
                }
            }
        }
        else {
            // Without a modules list, the goods are read from a top-level list instead.
            final List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("list");
            if (list != null) {
                for (int i = 0; i < list.size(); i ++) {
                    final Map<String, Object> cell = list.get(i);
                    // A cell with a store_id key is a store group; one without it is a bare goods
                    // row, added with no header.
                    if (cell.containsKey("store_id")) {
                        final List<Map<String, Object>> cells = (List<Map<String, Object>>) cell.get("list");
                        if (cells == null || cells.size() <= 0) {
                            continue;
                        }

                        final Map<String, Object> store = new HashMap<>();
                        store.put("store_id", cell.get("store_id"));
                        store.put("store_name", cell.get("store_name"));
                        final CartStoreItem request = new CartStoreItem("cart_list", store);
                        fragment.cartItems.add(request);

                        for (int j = 0; j < cells.size(); j ++) {
                            final Map<String, Object> field = cells.get(j);
                            field.put("store_id", cell.get("store_id"));
                            if (RequestUtils.toInt(field.get("state")) == 0) {
                                fragment.hasInvalidItems = true;
                            }
                            final CartGoodsItem goods = new CartGoodsItem("cart_list", field);
                            fragment.cartItems.add(goods);
                        }
                    }
                    else {
                        // Bare goods keep their own map, with no store_id added.
                        if (RequestUtils.toInt(cell.get("state")) == 0) {
                            fragment.hasInvalidItems = true;
                        }
                        final CartGoodsItem goods = new CartGoodsItem("cart_list", cell);
                        fragment.cartItems.add(goods);
                    }
                }
            }
        }

        if (fragment.hasInvalidItems) {
            // One marker row with null params is added after all goods when any invalid goods was
            // seen.
            final RequestData request = new RequestData("cart_list", null);
            fragment.cartItems.add(request);
        }

        fragment.cartAdapter.clearItems();
        fragment.cartAdapter.addItems(fragment.cartItems);
        // Any row, including store headers and the invalid marker, counts toward showing the edit
        // bar and edit button.
        if (fragment.cartAdapter.getItemCount() > 0) {
            fragment.bottomEditView.setVisibility(View.VISIBLE);
            fragment.titleBar.setRightButtonVisibility(View.VISIBLE);
        }
        else {
            fragment.bottomEditView.setVisibility(View.GONE);
            fragment.titleBar.setRightButtonVisibility(View.GONE);
        }
    }

    @Override
    public void onDataHandleFailed(String code, String message) {
        fragment.recyclerView.setEmptyViewType(CustomRecyclerView.NO_CART);
    }

    @Override
    public void onDataHandleExtra(String body) {

    }
}
