package com.cydelix.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cydelix.ui.adapter.BaseListAdapter;
import com.cydelix.ui.holder.ViewHolder;
import com.cydelix.ui.widget.NavIconItemView;
import com.cydelix.ygowpt.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * Grid adapter for the icons of a horizontal row: each list element is a Map that bindViewHolder
 * hands to the NavIconItemView inside the item layout.
 */
class IconItemAdapter extends BaseListAdapter<Object> {

    final HorizontalAdapter horizontalAdapter;

    IconItemAdapter(HorizontalAdapter horizontalAdapter, Context context, int[] itemLayoutIDs, ArrayList<Object> list) {
        super(context, itemLayoutIDs, list);
        this.horizontalAdapter = horizontalAdapter;
    }

    @Override
    protected void bindViewHolder(ViewHolder holder, Object item, int position) {
        // Null elements are skipped and leave the reused view as it was; non-null elements must be
        // Maps or the cast throws.
        if (item != null) {
            Map icon = (Map) item;
            NavIconItemView iconView = (NavIconItemView) holder.getView(R.id.id_image_text_item);
            iconView.bindData(icon);
        }
    }

    @Override
    protected ViewHolder createViewHolder(int position, View convertView, ViewGroup parent) {
        // Always uses the circle image-text layout, whatever layout ids were passed to the
        // constructor.
        ViewHolder viewHolder = ViewHolder.get(context, convertView, parent,
                R.layout.item_circle_image_text, position);
        return viewHolder;
    }
}
