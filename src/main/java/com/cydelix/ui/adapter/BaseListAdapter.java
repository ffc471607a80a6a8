/*
 * Base for ListView adapters built on a holder pattern. Subclasses supply createViewHolder, which
 * builds or reuses a holder for the convert view, and bindViewHolder, which fills that holder with
 * the item. getView runs the two in that order and returns the holder's convert view.
 */
package com.cydelix.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cydelix.ui.holder.ViewHolder;

import java.util.ArrayList;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    final protected Context context;
    protected ArrayList<T> items;
    protected final int[] viewTypes;

    public BaseListAdapter(Context context, int[] viewTypes,ArrayList<T> items) {
        // A null list is replaced by an empty one, so the item list starts out non-null.
        this.items = items == null ? new ArrayList<T>() : items;
        this.context = context;
        this.viewTypes=viewTypes;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int i) {
        return i > items.size() ? null : items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = createViewHolder(i, view, viewGroup);
        bindViewHolder(holder, getItem(i), i);
        return holder.getConvertView();
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires at least one view type, so viewTypes must not be empty.
        // getItemViewType below always returns 0, so subclasses with several layouts override it
        // and keep its results below this count.
        return viewTypes.length;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }



    protected abstract ViewHolder createViewHolder(int i, View view, ViewGroup viewGroup);

    protected abstract void bindViewHolder(ViewHolder holder, T data, int position);
}
