/*
 * Holds the button of the clear-invalid row, looked up by id once when the holder is created, so
 * binds can attach listeners directly.
 */
package com.cydelix.cart.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cydelix.ygowpt.R;

class ClearInvalidViewHolder extends RecyclerView.ViewHolder {
   //清空失效商品按钮
    TextView clearInvalidButton;
    public ClearInvalidViewHolder(View view) {
        super(view);
        //清空失效商品按钮
        clearInvalidButton = (TextView) view.findViewById(R.id.id_cart_clear_invalid);
    }
}
