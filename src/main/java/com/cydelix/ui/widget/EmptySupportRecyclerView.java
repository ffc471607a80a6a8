/*
 * RecyclerView that hides itself when its adapter has no items and shows itself again once items
 * exist. A single observer is moved from adapter to adapter in setAdapter, and it rechecks the
 * count after whole-data changes, insertions and removals. When the empty view is an EmptyLayout,
 * that view is also given the matching NODATA or HIDE_LAYOUT type.
 */
package com.cydelix.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class EmptySupportRecyclerView extends RecyclerView {

    View emptyView;

    private RecyclerView.AdapterDataObserver emptyObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            RecyclerView.Adapter<?> adapter = getAdapter();

            // Nothing happens until both an adapter and an empty view are set; setEmptyView alone
            // does not recheck, so the state updates on the next notification or setAdapter.
            if (null != adapter && null != emptyView) {
                if (adapter.getItemCount() == 0) {
                    if (emptyView instanceof EmptyLayout)
                        ((EmptyLayout) emptyView).setErrorType(EmptyLayout.NODATA);
                    setVisibility(View.GONE);
                } else {
                    if (emptyView instanceof EmptyLayout)
                        ((EmptyLayout) emptyView).setErrorType(EmptyLayout.HIDE_LAYOUT);
                    setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }
    };

    public EmptySupportRecyclerView(Context context) {
        super(context);
    }

    public EmptySupportRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptySupportRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Unregistering from the old adapter first stops its later changes from toggling this
        // view's visibility.
        RecyclerView.Adapter oldAdapter = getAdapter();
        if (null != oldAdapter)
            oldAdapter.unregisterAdapterDataObserver(emptyObserver);
        super.setAdapter(adapter);

        // The observer is registered on each new adapter, after it was unregistered from the old
        // one.
        if (null != adapter)
            adapter.registerAdapterDataObserver(emptyObserver);

        // Runs the check at once so visibility matches the new adapter, for example hidden when it
        // starts with zero items.
        emptyObserver.onChanged();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }
}
