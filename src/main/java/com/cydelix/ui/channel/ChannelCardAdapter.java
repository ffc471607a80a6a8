/*
 * Lists channel card goods plus a load-more row from a Payload list, through a DelegatesManager
 * that holds a LoadMoreDelegate and a CartGoodsAdapter. Every mutator changes items and then
 * redraws the whole list.
 */
package com.cydelix.ui.channel;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cydelix.adapter.DelegatesManager;
import com.cydelix.adapter2.LoadMoreDelegate;
import com.cydelix.cart.adapter.CartGoodsAdapter;
import com.cydelix.model.Payload;

import java.util.ArrayList;
import java.util.List;

public class ChannelCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Payload> items = new ArrayList<>();
    private CartGoodsAdapter headerDelegate;
    private DelegatesManager<List<Payload>> delegates;

    public ChannelCardAdapter(Activity activity) {
        items = new ArrayList<>();
        delegates = new DelegatesManager<>();

        // The load-more delegate is registered before the goods delegate, and each gets its own
        // number, 1 and 0.
        headerDelegate = new CartGoodsAdapter(activity, 0);
        delegates.addDelegate(new LoadMoreDelegate(activity, 1));
        delegates.addDelegate(headerDelegate);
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
     * Returns the live list itself, so edits made outside need a notify call.
     */
    public List<Payload> getItems() {
        return items;
    }

    /**
     * Removes by index and redraws all rows rather than animating a single removal.
     */
    public void removeItem(int position){
        this.items.remove(position);
        this.notifyDataSetChanged();
    }
    /**
     * Empties the list and redraws, leaving zero rows.
     */
    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }
}
