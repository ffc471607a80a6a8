/*
 * RecyclerView adapter for a list of Payload rows shown through five delegates, ids 0 to 4, in a
 * DelegatesManager. addItems appends rows in bulk and redraws everything. replaceItem swaps a
 * single row and refreshes only that row. getItem lets callers read the Payload at a position.
 */
package com.cydelix.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cydelix.adapter.DelegatesManager;
import com.cydelix.adapter2.EditTextItemAdapter;
import com.cydelix.adapter2.ImageSelectorAdapter;
import com.cydelix.adapter2.SelectDelegate;
import com.cydelix.adapter2.SpaceDelegate;
import com.cydelix.adapter2.TitleDelegate;
import com.cydelix.model.Payload;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter {

    private List<Payload> items = new ArrayList<>();
    private DelegatesManager<List<Payload>> delegate = new DelegatesManager<>();

    public OrderListAdapter(Activity activity) {
        delegate.addDelegate(new TitleDelegate(activity, 0));
        delegate.addDelegate(new EditTextItemAdapter(activity, 1));
        delegate.addDelegate(new SpaceDelegate(activity, 2));
        delegate.addDelegate(new SelectDelegate(activity, 3));
        delegate.addDelegate(new ImageSelectorAdapter(activity, 4));
    }

    @Override
    public int getItemViewType(int position) {
        return delegate.getItemViewType(items, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegate.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        delegate.onBindViewHolder(items, position, holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addItems(List<Payload> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0..size-1.
     */
    public Payload getItem(int position) {
        return items != null ?
                items.get(position) : null;
    }

    /**
     * The list size stays the same, so only the row at index is rebound.
     */
    public void replaceItem(int index, Payload payload) {
        items.remove(index);
        items.add(index, payload);
        notifyItemChanged(index);
    }

}
