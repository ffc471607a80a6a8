/*
 * Shows goods or order rows plus a load-more row from a Payload list, choosing the row delegate
 * from the host activity's class when constructed. Mutators edit items and redraw; selectItem
 * changes the goods delegate's display style when that delegate exists.
 */
package com.cydelix.ui.channel;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cydelix.adapter.DelegatesManager;
import com.cydelix.adapter2.LoadMoreDelegate;
import com.cydelix.cart.adapter.GoodsAdapter;
import com.cydelix.cart.adapter.OrderListAdapter;
import com.cydelix.model.Payload;
import com.cydelix.ui.activity.common.MainActivity;
import com.cydelix.ui.activity.mall.SearchActivity;
import com.cydelix.ui.activity.mall.good.ChannelGoodsListActivity;
import com.cydelix.ui.activity.mall.good.GoodsListActivity;
import com.cydelix.ui.activity.mall.order.OrderListActivity;

import java.util.ArrayList;
import java.util.List;

public class GoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Payload> items = new ArrayList<>();
    private DelegatesManager<List<Payload>> delegates = new DelegatesManager<>();

    private GoodsAdapter channelDelegate;
    private OrderListAdapter orderDelegate;

    /**
     * LoadMoreDelegate is always registered. The four listed goods screens get a GoodsAdapter,
     * OrderListActivity gets an OrderListAdapter, and any other activity gets neither, so there
     * only load-more rows have a delegate.
     */
    public GoodsListAdapter(Activity activity) {
        // load more
        delegates.addDelegate(new LoadMoreDelegate(activity, 0));
        // goods
        if (activity instanceof ChannelGoodsListActivity
                || activity instanceof SearchActivity
                || activity instanceof MainActivity
                || activity instanceof GoodsListActivity
                ) {
            channelDelegate = new GoodsAdapter(activity, 1);
            delegates.addDelegate(channelDelegate);
        } else if (activity instanceof OrderListActivity) {
            orderDelegate = new OrderListAdapter(activity, 2);
            delegates.addDelegate(orderDelegate);
        }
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

    public void addItems(List<Payload> dataList) {
        items.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list; edits made through it need a separate notify call.
     */
    public List<Payload> getItems() {
        return items;
    }

    public void removeItem(int position) {
        this.items.remove(position);
        this.notifyDataSetChanged();
    }

    /**
     * Swaps the element at position in place and redraws only that row; position must already
     * exist or remove throws.
     */
    public void replaceItem(int position, Payload item) {
        this.items.remove(position);
        this.items.add(position, item);
        this.notifyItemChanged(position);
    }

    /**
     * Same steps as removeItem: index removal followed by a full redraw.
     */
    public void removeItemAndRefresh(int position) {
        this.items.remove(position);
        this.notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public Payload getItem(int position) {
        return items.get(position);
    }

    /**
     * position goes on as the display style, not as a list index; on order or other screens
     * channelDelegate is null and the call does nothing, not even a redraw.
     */
    public void selectItem(int position) {
        if (channelDelegate != null) {
            channelDelegate.setDisplayStyle(position);
            notifyDataSetChanged();
        }
    }
}
