package com.cydelix.ui.channel;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cydelix.adapter.DelegatesManager;
import com.cydelix.cart.adapter.WishlistAdapter;
import com.cydelix.model.Payload;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-type list whose selection state lives in the delegate.
 */
public class SelectableListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Payload> items = new ArrayList<>();
    private DelegatesManager<List<Payload>> delegates = new DelegatesManager<>();

    private WishlistAdapter checkDelegate;

    public SelectableListAdapter(Activity activity) {
        checkDelegate = new WishlistAdapter(activity, 0);
        delegates.addDelegate(checkDelegate);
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

    public void addItems(List<Payload> dataList) {
        items.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Despite the name, this switches the delegate's selection mode.
     */
    public void setSelectAll(Boolean editMode) {
        checkDelegate.setSelectionMode(editMode);
        notifyDataSetChanged();
    }

    public List<Payload> getItems() {
        return items;
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        this.items.remove(position);
        this.notifyDataSetChanged();
    }

    public void removeItems(List<Payload> selectedData) {
        // Removes by equals, so every item equal to a selected one is removed too.
        items.removeAll(selectedData);
        notifyDataSetChanged();
    }

    /**
     * Despite the name, this calls the delegate's clearSelection.
     */
    public void selectAll() {
        this.checkDelegate.clearSelection();
        notifyDataSetChanged();
    }

    public void selectItem(int position) {
        checkDelegate.selectFirst(position);
        notifyDataSetChanged();
    }

    public List<String> getSelectedIds() {
        return checkDelegate.getSelectedPositions();
    }

    public Payload getItem(int position) {
        return items.get(position);
    }

    public void resetSelection() {
        // Does not redraw, so rows show their old state until the next notify.
        checkDelegate.clearSelectionIfAny();
    }
}
