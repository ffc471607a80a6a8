/*
 * Shows cart rows from a Payload list through a goods delegate, an optional shop name delegate and
 * a clear-invalid delegate, and tracks store ids for edit mode. Selection and filter calls forward
 * to the GoodsCartAdapter, which also receives this adapter. removeItems drops both the given
 * payloads and any CartStoreItem rows whose store id is in selectedStoreIds.
 */
package com.cydelix.ui.channel;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cydelix.adapter.DelegatesManager;
import com.cydelix.cart.adapter.ClearInvalidAdapter;
import com.cydelix.cart.adapter.GoodsCartAdapter;
import com.cydelix.cart.adapter.ShopNameAdapter;
import com.cydelix.app.DamaiApplication;
import com.cydelix.model.Payload;
import com.cydelix.request.config.CartStoreItem;
import com.cydelix.utils.RequestUtils;

import java.util.ArrayList;
import java.util.List;

public class StoreCartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Payload> items = new ArrayList<>();
    private DelegatesManager<List<Payload>> delegates = new DelegatesManager<>();

    private GoodsCartAdapter selectDelegate;

    // shop filter
    public String currentStoreId = "";
    /**
     * Store ids gathered in edit mode; setEditMode(true) adds currentStoreId here, and removeItems
     * drops store rows whose id is listed.
     */
    public List<String> selectedStoreIds = new ArrayList<>();

    public StoreCartAdapter(Activity activity) {
        selectDelegate = new GoodsCartAdapter(activity, this, 0);
        delegates.addDelegate(selectDelegate);
        // Shop name rows get a delegate only when the application instance reports a config
        // enabled.
        if (DamaiApplication.getInstance().isAnyConfigEnabled()) {
            delegates.addDelegate(new ShopNameAdapter(activity, this, 1));
        }
        delegates.addDelegate(new ClearInvalidAdapter(activity, 2));
    }

    @Override
    public int getItemViewType(int position) {
        return delegates.getItemViewType(items, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegates.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        delegates.onBindViewHolder(items, position, holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private boolean editMode = false;

    /**
     * Turning edit mode on appends currentStoreId; turning it off clears the ids, empties
     * currentStoreId and resets the delegate's checked positions.
     */
    public void setEditMode(boolean editMode) {
        if (editMode) {
            selectedStoreIds.add(this.currentStoreId);
        } else {
            selectedStoreIds.clear();
            currentStoreId = "";
            resetFilter();
        }
        // The flag changes after the id bookkeeping, and no redraw happens here.
        this.editMode = editMode;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void addItems(List<Payload> data) {
        items.addAll(data);
        notifyDataSetChanged();
    }

    public List<Payload> getItems() {
        return items;
    }

    /**
     * Example: items [S1, S2, G], where S1 and S2 are CartStoreItems with store_id "5" and
     * selectedStoreIds is ["5"]. S1 is removed at i = 0, i-- makes the next pass read index 0
     * again, and S2 is removed too; without it S2 would be skipped.
     */
    public void removeItems(List<Payload> payloads) {
        items.removeAll(payloads);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof CartStoreItem) {
                String storeId = RequestUtils.toStr(((CartStoreItem) items.get(i)).getParams().get("store_id"));
                if (selectedStoreIds.contains(storeId)) {
                    items.remove(i);
                    i--;
                }
            }
        }
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }


    /**
     * setFilter, toggleStore and resetFilter only change the delegate's checked positions and do
     * not redraw, so rows on screen update only after a later notify.
     */
    public void setFilter(String storeId) {
        this.selectDelegate.addCheckedPosition(storeId);
    }

    public void selectAll() {
        this.selectDelegate.selectAllValid();
        this.notifyDataSetChanged();
    }

    public void deselectAll() {
        this.selectDelegate.clearCheckedPositions();
        this.notifyDataSetChanged();
    }

    /**
     * Returns the delegate's getCheckedPositions list.
     */
    public List<String> getSelectedStores() {
        return selectDelegate.getCheckedPositions();
    }

    public void toggleStore(String storeId) {
        this.selectDelegate.removeCheckedPosition(storeId);
    }

    public void resetFilter() {
        this.selectDelegate.resetCheckedPositions();
    }

    public Payload getItem(int position) {
        return items.get(position);
    }

    public void setGoodsEditMode(Boolean editMode) {
        selectDelegate.setEditMode(editMode);
        notifyDataSetChanged();
    }
}
