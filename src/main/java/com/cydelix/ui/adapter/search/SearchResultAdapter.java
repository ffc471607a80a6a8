/*
 * Shows one RecyclerView list of mixed Payload rows by handing every adapter call to a
 * DelegatesManager. Each delegate is registered in the constructor with its own view type number,
 * and the manager picks the delegate for each position. Pages are appended with addItems and
 * emptied with clear. setShowStyle changes how goods rows look by telling the goods delegate.
 */
package com.cydelix.ui.adapter.search;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cydelix.adapter.DelegatesManager;
import com.cydelix.adapter.contenttable.ContentTableAdapter;
import com.cydelix.adapter.contenttable.LargeImageAdapter;
import com.cydelix.adapter.contenttable.RightImageAdapter;
import com.cydelix.adapter.contenttable.SmallImageAdapter;
import com.cydelix.adapter2.CommunityFeedAdapter;
import com.cydelix.adapter2.LoadMoreDelegate;
import com.cydelix.cart.adapter.GoodsAdapter;
import com.cydelix.model.Payload;
import com.cydelix.shop.list.ShopRatingAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged search and tab results: goods, shops, articles of each style and community posts. View
 * type 0 (the load-more row) spans the whole row in the goods grid.
 */
public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Payload> items = new ArrayList<>();
    private DelegatesManager<List<Payload>> delegates = new DelegatesManager<>();

    /**
     * Kept apart from the manager so setShowStyle can reach the goods rows.
     */
    private GoodsAdapter goodsDelegate;

    public SearchResultAdapter(Activity activity) {
        delegates.addDelegate(new LoadMoreDelegate(activity, 0));
        goodsDelegate = new GoodsAdapter(activity, 1);
        delegates.addDelegate(goodsDelegate);
        delegates.addDelegate(new ShopRatingAdapter(activity, 2));
        delegates.addDelegate(new ContentTableAdapter(activity, 3));
        delegates.addDelegate(new RightImageAdapter(activity, 4));
        delegates.addDelegate(new SmallImageAdapter(activity, 5));
        delegates.addDelegate(new LargeImageAdapter(activity, 6));
        delegates.addDelegate(new CommunityFeedAdapter(activity, 7));
    }

    @Override
    public int getItemViewType(int position) {
        // The manager decides which delegate claims a position from the whole list and the index.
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
     * Appends one page and redraws the list.
     */
    public void addItems(List<Payload> dataList) {
        // Adds after the existing rows, so a second page keeps the first; nothing here removes an
        // earlier load-more row.
        items.addAll(dataList);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Goods style: 0 list, 1 large image, 2 two-column grid. Redraws the rows in the new style.
     */
    public void setShowStyle(int showStyle) {
        // Only goods rows read the style, but the whole list is redrawn since any visible row may
        // be a goods row.
        goodsDelegate.setDisplayStyle(showStyle);
        notifyDataSetChanged();
    }
}
