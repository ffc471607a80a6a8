/*
 * Stores the view type given at construction so each item delegate reports it through getViewType.
 */
package com.cydelix.adapter;

public abstract class AbstractItemAdapter<T> implements ItemViewDelegate<T> {
    protected int viewType;

    public AbstractItemAdapter(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getViewType() {
        return this.viewType;
    }
}
