/*
 * RecyclerView adapter for a Payload list whose rows are rendered by four delegates registered
 * with a DelegatesManager. For each position the manager chooses the view type from the item,
 * creates the holder for that type and binds it. Bulk changes refresh every row, while insertItem
 * and replaceItem send position-specific notifications so only the affected rows update.
 */
package com.cydelix.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cydelix.adapter.DelegatesManager;
import com.cydelix.adapter2.CommentAdapter;
import com.cydelix.adapter2.CommunityImagesAdapter;
import com.cydelix.adapter2.InteractiveAdapter;
import com.cydelix.adapter2.LoadMoreDelegate;
import com.cydelix.model.Payload;

import java.util.ArrayList;
import java.util.List;

public class ItemListAdapter extends RecyclerView.Adapter {

    private List<Payload> items = new ArrayList<>();
    private DelegatesManager<List<Payload>> delegate = new DelegatesManager<>();

    /**
     * The numbers are the view type ids handed to each delegate. They must be distinct, and
     * DelegatesManager maps each item to one of them.
     */
    public ItemListAdapter(Activity context) {
        delegate.addDelegate(new LoadMoreDelegate(context, 0));
        delegate.addDelegate(new CommunityImagesAdapter(context, 1));
        delegate.addDelegate(new InteractiveAdapter(context, 2));
        delegate.addDelegate(new CommentAdapter(context, 3));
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

    /**
     * A null list makes addAll throw NullPointerException.
     */
    public void addItems(List<Payload> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void removeItem(int index) {
        items.remove(index);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addItem(Payload payload) {
        items.add(payload);
        notifyDataSetChanged();
    }

    public void insertItem(int i, Payload payload) {
        // The index may be 0..size. notifyItemInserted keeps other rows' holders and shifts the
        // positions after i by one.
        items.add(i, payload);
        notifyItemInserted(i);
    }

    /**
     * The live list; edits made through it need a manual notify call.
     */
    public List<Payload> getItems() {
        return items;
    }

    /**
     * The position must already exist (0..size-1). Removing then adding keeps the size unchanged,
     * so notifyItemChanged on that one position is enough.
     */
    public void replaceItem(int position, Payload payload) {
        items.remove(position);
        items.add(position, payload);
        notifyItemChanged(position);
    }
}
