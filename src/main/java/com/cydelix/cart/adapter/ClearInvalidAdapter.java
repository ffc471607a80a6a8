/*
 * Supplies the single "clear invalid goods" row. isForViewType claims RequestData entries,
 * onCreateViewHolder inflates the row's layout, and each bind attaches a listener that broadcasts
 * the clear request on the event bus. No data is read from the item itself.
 */
package com.cydelix.cart.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cydelix.adapter.AbstractItemAdapter;
import com.cydelix.model.Payload;
import com.cydelix.model.RequestData;
import com.cydelix.ygowpt.R;

import java.util.List;

/**
 * 清空失效商品的适配器
 */
public class ClearInvalidAdapter extends AbstractItemAdapter<List<Payload>> {

    private LayoutInflater inflater;
    private Activity activity;

    public ClearInvalidAdapter(
                               Activity activity, int viewType) {
        super(viewType);
        inflater = activity.getLayoutInflater();
        this.activity = activity;

    }

    @Override
    public boolean isForViewType(List<Payload> items, int position) {
        // Claims positions holding RequestData; the holder cast in onBindViewHolder depends on it.
        if (items.get(position) instanceof RequestData) {
            return true;
        }
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ClearInvalidViewHolder(inflater.inflate(
                R.layout.item_module_clear_invalid_goods, null, false));
    }

    @Override
    public void onBindViewHolder(List<Payload> items, int position,
                                 RecyclerView.ViewHolder viewHolder) {

        ClearInvalidViewHolder holder = (ClearInvalidViewHolder) viewHolder;
        // A new listener is attached on each bind, and the item at position is not read.
        holder.clearInvalidButton.setOnClickListener(new ClearInvalidClickListener(this));

    }
}
