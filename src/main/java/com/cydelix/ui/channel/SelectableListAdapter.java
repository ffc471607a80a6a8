/*
 * Shows a Payload list through a WishlistAdapter and a LoadMoreDelegate, and offers edit mode and
 * selection calls that forward to the WishlistAdapter and most of which then redraw.
 */
package com.cydelix.ui.channel;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cydelix.adapter.DelegatesManager;
import com.cydelix.adapter2.LoadMoreDelegate;
import com.cydelix.cart.adapter.WishlistAdapter;
import com.cydelix.model.Payload;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods list with a load-more row; the selection state lives in the goods delegate.
 */
public class SelectableListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Payload> items = new ArrayList<>();
    private DelegatesManager<List<Payload>> delegates = new DelegatesManager<>();

    /**
     * Kept so the selection methods below reach the same delegate instance that is registered with
     * the manager.
     */
    private WishlistAdapter checkDelegate;

    public SelectableListAdapter(Activity activity) {
        checkDelegate = new WishlistAdapter(activity, 0);
        delegates.addDelegate(checkDelegate);
        // The load callback appends a loading or end row to the goods rows.
        delegates.addDelegate(new LoadMoreDelegate(activity, 1));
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
     * Forwards to setSelectionMode and redraws, so every visible row rebinds in the new mode.
     */
    public void setEditMode(Boolean editMode) {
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

    /**
     * Removes every element equal to one in selectedData, as List.removeAll does, then redraws.
     */
    public void removeItems(List<Payload> selectedData) {
        items.removeAll(selectedData);
        notifyDataSetChanged();
    }

    public void clearSelection() {
        this.checkDelegate.clearSelection();
        notifyDataSetChanged();
    }

    /**
     * count is passed unchanged to selectFirst.
     */
    public void selectAll(int count) {
        checkDelegate.selectFirst(count);
        notifyDataSetChanged();
    }

    /**
     * Returns what the delegate's getSelectedPositions gives, as strings.
     */
    public List<String> getSelectedIds() {
        return checkDelegate.getSelectedPositions();
    }

    /**
     * Throws IndexOutOfBoundsException outside 0 to getItemCount() - 1.
     */
    public Payload getItem(int position) {
        return items.get(position);
    }

    /**
     * Unlike clearSelection, makes no notify call, so rows already on screen keep their old look
     * until they are next bound.
     */
    public void resetSelection() {
        checkDelegate.clearSelectionIfAny();
    }
}
