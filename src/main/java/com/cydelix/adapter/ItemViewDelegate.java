/*
 * Contract for one row kind in a mixed list: match an item by position, create its holder, bind
 * it.
 */
package com.cydelix.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface ItemViewDelegate<T> {
    boolean isForViewType(T item, int position);
    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);
    void onBindViewHolder(T item, int position, RecyclerView.ViewHolder holder);

    int getViewType();
}
