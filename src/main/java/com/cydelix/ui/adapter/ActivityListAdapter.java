/*
 * RecyclerView adapter that keeps one flat list of Payload items and hands view type choice,
 * holder creation and binding to a DelegatesManager holding five delegates. The manager receives
 * the whole list plus a position for every call. Every mutator refreshes all rows with
 * notifyDataSetChanged.
 */
package com.cydelix.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cydelix.adapter.DelegatesManager;
import com.cydelix.adapter.contenttable.ContentTableAdapter;
import com.cydelix.adapter.contenttable.LargeImageAdapter;
import com.cydelix.adapter.contenttable.RightImageAdapter;
import com.cydelix.adapter.contenttable.SmallImageAdapter;
import com.cydelix.adapter2.LoadMoreDelegate;
import com.cydelix.model.Payload;

import java.util.ArrayList;
import java.util.List;

public class ActivityListAdapter extends RecyclerView.Adapter {


    private List<Payload> items = new ArrayList<>();
    private DelegatesManager<List<Payload>> delegate;
    private Activity activity;

    public ActivityListAdapter(Activity activity) {
        this.activity = activity;
        delegate = new DelegatesManager<>();
        // Each delegate is given its own view type id, 1 to 5, in registration order.
        delegate.addDelegate(new ContentTableAdapter(activity, 1));
        delegate.addDelegate(new RightImageAdapter(activity, 2));
        delegate.addDelegate(new SmallImageAdapter(activity, 3));
        delegate.addDelegate(new LargeImageAdapter(activity, 4));
        delegate.addDelegate(new LoadMoreDelegate(activity, 5));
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
     * Returns the live list; edits made through it trigger no notify call, so the caller must
     * refresh the adapter itself.
     */
    public List<Payload> getItems() {
        return items;
    }

    /**
     * A null list makes addAll throw NullPointerException before anything is notified.
     */
    public void addItems(List<Payload> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The index must be within 0..size-1, otherwise ArrayList throws IndexOutOfBoundsException.
     */
    public void removeItem(int index) {
        items.remove(index);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }
}
