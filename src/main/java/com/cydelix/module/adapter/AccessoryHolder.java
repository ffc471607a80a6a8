/*
 * Holds the single CustomLinearItemView of an accessory-table row, found by id once when the
 * holder is created, so AccessoryTableAdapter can rebind it without searching the view tree again.
 */
package com.cydelix.module.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydelix.ui.widget.CustomLinearItemView;
import com.cydelix.ygowpt.R;

/**
 * Item Accessory Layout Holder
 */
class AccessoryHolder extends RecyclerView.ViewHolder {
    CustomLinearItemView accessoryItemView;

    public AccessoryHolder(View itemView) {
        super(itemView);
        accessoryItemView = (CustomLinearItemView) itemView.findViewById(R.id.cliv_image_text_accessory_table);
    }

}
