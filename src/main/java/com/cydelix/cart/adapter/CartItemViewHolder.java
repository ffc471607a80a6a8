/*
 * Holds the views of one shopping-cart row, looked up once by id from the inflated item layout so
 * binding code can set them without searching again.
 */
package com.cydelix.cart.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelix.ui.widget.CustomAddSubtractView;
import com.cydelix.ygowpt.R;

class CartItemViewHolder extends RecyclerView.ViewHolder {
    LinearLayout cartItemLayout;

    CheckBox checkBox;
    ImageView goodsIcon;
    TextView goodsTitle;
    TextView goodsSummary;
    TextView goodsValue;
    TextView goodsCount;

    CustomAddSubtractView addSubtractView;

    public CartItemViewHolder (View itemView) {
        super(itemView);
        cartItemLayout = (LinearLayout) itemView.findViewById(R.id.ll_good_shopping_cart_list);
        checkBox = (CheckBox) itemView.findViewById(R.id.list_item_edit_checkbox);
        // Starts unchecked; this runs only when the holder is created, so code that reuses the
        // holder for another row must set the check state itself.
        checkBox.setChecked(false);
        goodsIcon = (ImageView) itemView.findViewById(R.id.iv_good_icon);
        goodsTitle = (TextView) itemView.findViewById(R.id.tv_good_title);
        goodsSummary = (TextView) itemView.findViewById(R.id.tv_good_summary);
        goodsValue = (TextView) itemView.findViewById(R.id.tv_good_value);
        goodsCount = (TextView) itemView.findViewById(R.id.tv_good_count);
        // The cast requires the layout's casv_add_subtract view to be a CustomAddSubtractView,
        // otherwise construction throws ClassCastException.
        addSubtractView = (CustomAddSubtractView) itemView.findViewById(R.id.casv_add_subtract);
    }
}
