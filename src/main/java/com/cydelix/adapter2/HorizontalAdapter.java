/*
 * Shows a row of icons for ItemsRequest payloads. Each bind builds a fresh IconItemAdapter over
 * the request's item list and attaches it to the holder's grid view.
 */
package com.cydelix.adapter2;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cydelix.adapter.AbstractItemAdapter;
import com.cydelix.model.ItemsRequest;
import com.cydelix.model.Payload;
import com.cydelix.ygowpt.R;

import java.util.ArrayList;
import java.util.List;

public class HorizontalAdapter extends AbstractItemAdapter<List<Payload>> {

    private LayoutInflater inflater;
    private Activity activity;

    public HorizontalAdapter(Activity activity, int viewType) {
        super(viewType);
        this.activity = activity;
        inflater = activity.getLayoutInflater();
    }

    @Override
    public boolean isForViewType(List<Payload> item, int position) {
        return item.get(position) instanceof ItemsRequest;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new HorizontalGridViewHolder(inflater.inflate(R.layout.item_module_horizontal, parent, false));
    }

    @Override
    public void onBindViewHolder(List<Payload> item, int position, RecyclerView.ViewHolder holder) {

        HorizontalGridViewHolder horizontalHolder = (HorizontalGridViewHolder) holder;
        List<Object> iconItems = ((ItemsRequest) item.get(position)).getItems();
        if (iconItems != null && iconItems.size() > 0) {
            // One column per item keeps every icon on a single row, e.g. 5 items give 5 columns; a
            // null or empty list leaves the column count unchanged.
            horizontalHolder.gridView.setNumColumns(iconItems.size());
        }
        // getItems must return an ArrayList or null, otherwise this cast throws
        // ClassCastException.
        IconItemAdapter adapter = new IconItemAdapter(this, activity, new int[]{R.layout.item_circle_image_text}, (ArrayList<Object>) iconItems);
        horizontalHolder.gridView.setAdapter(adapter);
    }
}
