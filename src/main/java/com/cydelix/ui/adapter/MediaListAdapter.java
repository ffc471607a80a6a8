/*
 * RecyclerView adapter for a Payload feed that hands view types, holder creation and binding to a
 * DelegatesManager with three delegates, ids 0 to 2. Every change to the item list is followed by
 * a full notifyDataSetChanged.
 */
package com.cydelix.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cydelix.adapter.DelegatesManager;
import com.cydelix.adapter2.CommunityFeedAdapter;
import com.cydelix.adapter2.LoadMoreDelegate;
import com.cydelix.module.adapter.HeadlineAdapter;
import com.cydelix.model.Payload;

import java.util.ArrayList;
import java.util.List;

public class MediaListAdapter extends RecyclerView.Adapter {

    private List<Payload> items = new ArrayList<>();
    private DelegatesManager<List<Payload>> delegate = new DelegatesManager<>();

    public MediaListAdapter(Activity activity) {
        delegate.addDelegate(new CommunityFeedAdapter(activity, 0));
        delegate.addDelegate(new LoadMoreDelegate(activity, 1));
        // The headline delegate receives this adapter as well as the activity.
        delegate.addDelegate(new HeadlineAdapter(activity, this, 2));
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
     * Throws IndexOutOfBoundsException for an index outside 0..size-1.
     */
    public void removeItem(int index){
        items.remove(index);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * The live list; edits made through it need a manual notify call.
     */
    public List<Payload> getItems() {
        return items;
    }

}
