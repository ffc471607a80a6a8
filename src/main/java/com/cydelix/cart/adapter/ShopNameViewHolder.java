/*
 * Holds the checkbox, name text and top view of a store header row, each found by id once when the
 * holder is built.
 */
package com.cydelix.cart.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cydelix.ygowpt.R;

class ShopNameViewHolder extends RecyclerView.ViewHolder {

    //店铺当前选中状态
    CheckBox shopCheckBox;
    //店铺名称
    TextView shopNameText;
    //分割线
    View shopTopImage;
    public ShopNameViewHolder(View view) {
        super(view);
        //店铺当前选中状态
        shopCheckBox = (CheckBox) view.findViewById(R.id.id_shop_name_checkbox);
        // The box starts unchecked, and each bind sets it again for its row.
        shopCheckBox.setChecked(false);
        //店铺名称
        shopNameText = (TextView) view.findViewById(R.id.id_shop_name);
        //分割线
        shopTopImage = view.findViewById(R.id.id_shop_name_top_image);

    }

}
