/*
 * Shows a paged shop list of Payload rows through a DelegatesManager. It holds a mall-shop
 * delegate, a nearby-shop delegate and a load-more delegate, numbered 0 to 2 as view types. Each
 * page is appended with addAll, and removeFooter drops an earlier load-more row by its position.
 */
package com.cydelix.ui.adapter.shop;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cydelix.adapter.DelegatesManager;
import com.cydelix.adapter2.LoadMoreDelegate;
import com.cydelix.model.BooleanRequest;
import com.cydelix.model.Payload;
import com.cydelix.shop.nearby.NearbyShopAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged shop list: ShopListItem rows (mall shop list), ShopItem rows (nearby shops) and the
 * load-more footer row.
 */
public class ShopListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Payload> items = new ArrayList<>();
    private DelegatesManager<List<Payload>> delegates = new DelegatesManager<>();

    public ShopListAdapter(Activity activity) {
        // Written with its full name because it shares its simple name with this class.
        delegates.addDelegate(new com.cydelix.shop.list.ShopListAdapter(activity, 0));
        delegates.addDelegate(new NearbyShopAdapter(activity, 1));
        delegates.addDelegate(new LoadMoreDelegate(activity, 2));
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
     * Returns the live list. Changes made through it are not notified to the view.
     */
    public List<Payload> getData() {
        return items;
    }

    /**
     * Appends one page (with its footer) and redraws the list.
     */
    public void addAll(List<Payload> data) {
        // Appends after any rows already there, so the earlier footer stays until removeFooter is
        // called.
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes the previous page's footer, which sits at the given position. A position out of
     * range or holding a shop row is left alone.
     */
    public void removeFooter(int position) {
        // The footer row is recognised by being a BooleanRequest. For example, with 21 rows,
        // removeFooter(20) drops row 20 only when it is one, and removeFooter(21) does nothing.
        if (position >= 0 && position < items.size() && items.get(position) instanceof BooleanRequest) {
            items.remove(position);
            notifyDataSetChanged();
        }
    }
}
