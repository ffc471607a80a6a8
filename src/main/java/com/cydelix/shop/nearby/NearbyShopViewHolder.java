/*
 * Looks up the views of one nearby shop row once, including two badge slots that each have a
 * layout, a background, a type text and a name. NearbyShopAdapter shows or hides the slots and
 * fills them; the casts require the layout to use these view types.
 */
package com.cydelix.shop.nearby;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydelix.ygowpt.R;

class NearbyShopViewHolder extends RecyclerView.ViewHolder
{
    LinearLayout container;
    ImageView icon;
    TextView name;
    TextView distance;

    /**
     * Toggled per row by the adapter depending on how many actions the row has.
     */
    LinearLayout action1Layout;
    LinearLayout action2Layout;

    /**
     * Each background must be a GradientDrawable, because the adapter casts it to recolour the
     * badge.
     */
    RelativeLayout action1Background;
    TextView action1Text;
    RelativeLayout action2Background;
    TextView action2Text;

    /**
     * Shows the action's name field, while action1Text and action2Text show its type field.
     */
    TextView action1Name;
    TextView action2Name;


    public NearbyShopViewHolder(View itemView) {
        super(itemView);
        // The container takes the row's click, which posts the row's data as an event.
        container = (LinearLayout) itemView.findViewById(R.id.ll_shop_item_container);
        icon = (ImageView)itemView.findViewById(R.id.iv_shop_icon);
        name = (TextView)itemView.findViewById(R.id.tv_shop_name);
        distance = (TextView)itemView.findViewById(R.id.tv_shop_distance);

        action1Layout = (LinearLayout) itemView.findViewById(R.id.ll_action1);
        action2Layout = (LinearLayout) itemView.findViewById(R.id.ll_action2);

        action1Background = (RelativeLayout) itemView.findViewById(R.id.rl_action1_background);
        action1Text = (TextView)itemView.findViewById(R.id.tv_item_action1);
        action2Background = (RelativeLayout) itemView.findViewById(R.id.rl_action2_background);
        action2Text = (TextView)itemView.findViewById(R.id.tv_item_action2);

        action1Name = (TextView)itemView.findViewById(R.id.tv_item_action1_name);
        action2Name = (TextView)itemView.findViewById(R.id.tv_item_action2_name);
    }
}
