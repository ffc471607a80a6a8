/*
 * Holds the views of one address row, found once by id when the row is inflated, so binding does
 * not search the layout again.
 */
package com.cydelix.adapter2;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cydelix.ygowpt.R;

class AddressViewHolder extends RecyclerView.ViewHolder {
    View container;
    View topImage;
    TextView nameAndPhone;
    TextView info;
    View deleteButton;
    View editButton;
    /**
     * Read by AddressDefaultClickListener: when the box reads unchecked a click only checks it,
     * and when it reads checked the set-default request starts.
     */
    CheckBox defaultCheck;

    public AddressViewHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.id_address_container);
        topImage = itemView.findViewById(R.id.id_address_top_image);
        nameAndPhone = (TextView) itemView.findViewById(R.id.id_address_name_and_phone);
        info = (TextView) itemView.findViewById(R.id.id_address_info);
        deleteButton = itemView.findViewById(R.id.id_address_delete);
        editButton = itemView.findViewById(R.id.id_address_edit);
        defaultCheck = (CheckBox) itemView.findViewById(R.id.id_address_set_default_check);
    }
}
