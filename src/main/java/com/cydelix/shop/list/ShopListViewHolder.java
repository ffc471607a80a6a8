/*
 * Looks up the views of one shop row once, so ShopListAdapter and ShopListClickListener can set
 * text, image, checkbox state and click targets directly. The casts require the inflated layout to
 * use these view types, or construction throws ClassCastException.
 */
package com.cydelix.shop.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelix.ygowpt.R;

class ShopListViewHolder extends RecyclerView.ViewHolder
{
    LinearLayout container;
    CheckBox checkBox;
    ImageView image;

    ImageView phoneIcon;

    TextView score;
    TextView title;
    TextView description;
    TextView address;

    public ShopListViewHolder(View itemView) {
        super(itemView);
        // Typed as LinearLayout because the adapter attaches the row's click listener to it.
        container = (LinearLayout) itemView.findViewById(R.id.id_shop_list_container);
        checkBox = (CheckBox) itemView.findViewById(R.id.id_shop_list_checkbox);
        // Starts unchecked; the adapter sets the real state on every bind.
        checkBox.setChecked(false);
        image = (ImageView)itemView.findViewById(R.id.id_shop_list_image);
        // Receives the phone listener, which is separate from the row's own click listener.
        phoneIcon = (ImageView)itemView.findViewById(R.id.id_shop_phone);
        score = (TextView)itemView.findViewById(R.id.id_shop_list_score);
        title = (TextView)itemView.findViewById(R.id.id_shop_list_title);
        description = (TextView)itemView.findViewById(R.id.id_shop_list_description);
        address = (TextView)itemView.findViewById(R.id.id_shop_list_address);
    }
}
