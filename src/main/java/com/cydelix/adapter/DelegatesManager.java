/*
 * Decides each list row's view type and routes view creation and binding to the delegate that owns
 * it. getItemViewType asks the delegates in the order they were added and returns the type of the
 * first one that accepts the row. onCreateViewHolder and onBindViewHolder then look that type up
 * again, so one list can mix several row kinds.
 */
package com.cydelix.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Dispatches a multi-type RecyclerView list to its item delegates: the first delegate whose
 * isForViewType accepts a position gives that row's view type, and the delegate registered with
 * a view type creates and binds its rows.
 */
public class DelegatesManager<T> {
    /**
     * Order matters: a row goes to the earliest added delegate that accepts it, and a view type
     * shared by two delegates always resolves to the one added first.
     */
    private final List<ItemViewDelegate<T>> delegates = new ArrayList<ItemViewDelegate<T>>();

    /**
     * Returns this, so several addDelegate calls can be chained.
     */
    public DelegatesManager<T> addDelegate(ItemViewDelegate<T> delegate) {
        delegates.add(delegate);
        return this;
    }

    /**
     * Example: delegate A (type 0) accepts only position 3 and delegate B (type 1) accepts every
     * row; position 3 gives 0 and position 4 gives 1.
     */
    public int getItemViewType(T items, int position) {
        for (ItemViewDelegate<T> delegate : delegates) {
            if (delegate.isForViewType(items, position)) {
                return delegate.getViewType();
            }
        }
        throw new IllegalArgumentException("No delegate for the item at position " + position);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegateOf(viewType).onCreateViewHolder(parent);
    }

    public void onBindViewHolder(T items, int position, RecyclerView.ViewHolder holder) {
        // RecyclerView stores on the holder the type this row was created with, so binding reaches
        // the same delegate that built the holder.
        delegateOf(holder.getItemViewType()).onBindViewHolder(items, position, holder);
    }

    private ItemViewDelegate<T> delegateOf(int viewType) {
        for (ItemViewDelegate<T> delegate : delegates) {
            if (delegate.getViewType() == viewType) {
                return delegate;
            }
        }
        throw new IllegalArgumentException("No delegate for view type " + viewType);
    }
}
