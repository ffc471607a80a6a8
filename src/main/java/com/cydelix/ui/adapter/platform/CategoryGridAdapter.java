/*
 * Shows the tile grid of the category screen through a single-delegate DelegatesManager. setData
 * appends items and clear empties the list. Both redraw the whole grid.
 */
package com.cydelix.ui.adapter.platform;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cydelix.adapter.DelegatesManager;
import com.cydelix.category.right.CategoryRightAdapter;
import com.cydelix.model.Payload;

import java.util.ArrayList;
import java.util.List;

/**
 * Right grid of the category screen: the category tiles of the selected industry.
 */
public class CategoryGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Payload> items = new ArrayList<>();
    private DelegatesManager<List<Payload>> delegates = new DelegatesManager<>();

    public CategoryGridAdapter(Activity activity) {
        // The only delegate is registered with view type 0, so every item must be accepted by
        // CategoryRightAdapter; otherwise getItemViewType throws.
        delegates.addDelegate(new CategoryRightAdapter(activity, 0));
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

    /**
     * Adds the tiles after those shown and redraws the grid.
     */
    public void setData(List<Payload> data) {
        // Items are appended, so a new industry needs clear first, or its tiles follow the old
        // ones.
        items.addAll(data);
        // Redraws every row, since no narrower change is reported.
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }
}
