/*
 * Shows a short mix of user info, accessory table, spacer and horizontal rows from a Payload list,
 * passing type lookup, creation and binding to a DelegatesManager loaded with four delegates
 * numbered 0 to 3. addItems and clearItems change the list and redraw all rows.
 */
package com.cydelix.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cydelix.adapter.DelegatesManager;
import com.cydelix.adapter2.HorizontalAdapter;
import com.cydelix.adapter2.SpaceDelegate;
import com.cydelix.module.adapter.AccessoryTableAdapter;
import com.cydelix.module.adapter.UserInfoAdapter;
import com.cydelix.model.Payload;

import java.util.ArrayList;
import java.util.List;

public class SimpleMultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Payload> items = new ArrayList<>();
    private DelegatesManager<List<Payload>> delegates = new DelegatesManager<>();

    /**
     * Unlike MultiTypeAdapter, numbering starts at 0, and there is no load-more delegate and no
     * grid span handling.
     */
    public SimpleMultiTypeAdapter(Activity activity) {
        delegates.addDelegate(new UserInfoAdapter(activity, 0));
        delegates.addDelegate(new AccessoryTableAdapter(activity, 1));
        delegates.addDelegate(new SpaceDelegate(activity, 2));
        delegates.addDelegate(new HorizontalAdapter(activity, 3));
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

    public void addItems(List<Payload> data) {
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live list; changes made through it are not shown until the caller notifies the
     * adapter.
     */
    public List<Payload> getItems() {
        return items;
    }
}
