/*
 * Lists collected shops as Payload rows through a DelegatesManager with a shop delegate and a
 * load-more delegate. The edit-mode selection is held in the shop delegate, not here: this adapter
 * only forwards edit, select-all, clear and read calls to it, then redraws. Rows are added,
 * removed and cleared here, and every change is followed by a full redraw.
 */
package com.cydelix.ui.adapter.shop;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cydelix.adapter.DelegatesManager;
import com.cydelix.adapter2.LoadMoreDelegate;
import com.cydelix.model.Payload;
import com.cydelix.shop.list.ShopListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Collected shops with the load-more footer. In edit mode a row tap toggles its selection, which
 * lives in the row delegate as positions in string form.
 */
public class CollectShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Payload> items = new ArrayList<>();
    private DelegatesManager<List<Payload>> delegates = new DelegatesManager<>();

    private ShopListAdapter shopDelegate;

    public CollectShopAdapter(Activity activity) {
        shopDelegate = new ShopListAdapter(activity, 0);
        delegates.addDelegate(shopDelegate);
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

    /**
     * Returns the live list, not a copy; changes made through it are not shown until the next
     * notify.
     */
    public List<Payload> getItems() {
        return items;
    }

    public Payload getItem(int position) {
        return items.get(position);
    }

    public void addItems(List<Payload> dataList) {
        items.addAll(dataList);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Selection keys are positions, and this method leaves them as they are.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Removes every row that equals, by the rows' equals, one in the given list, including all
     * repeats of it.
     */
    public void removeItems(List<Payload> selectedData) {
        items.removeAll(selectedData);
        notifyDataSetChanged();
    }

    /**
     * Shows or hides the row check boxes; a row tap then toggles instead of opening the shop.
     */
    public void setEditMode(boolean editMode) {
        shopDelegate.setCheckable(editMode);
        notifyDataSetChanged();
    }

    /**
     * Returns the live selection, positions in string form.
     */
    public List<String> getSelectedKeys() {
        return shopDelegate.getSelectedKeys();
    }

    /**
     * The caller supplies count; this adapter does not work it out from its own rows.
     */
    public void selectAll(int count) {
        shopDelegate.selectFirst(count);
        notifyDataSetChanged();
    }

    public void unselectAll() {
        shopDelegate.clearSelection();
        notifyDataSetChanged();
    }

    /**
     * Empties the selection without redrawing.
     */
    public void clearSelectedKeys() {
        // With no redraw, the check boxes on screen keep showing the old state until the next
        // notify.
        shopDelegate.resetSelection();
    }
}
