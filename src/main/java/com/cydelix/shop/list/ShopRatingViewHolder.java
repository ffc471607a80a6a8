/*
 * Looks up the views of one rated shop row once for ShopRatingAdapter. The ids match
 * ShopListViewHolder's, plus a star RatingBar; because the adapter inflates the shared shop list
 * layout, that layout must contain id_shop_list_star, or setIsIndicator throws a
 * NullPointerException.
 */
package com.cydelix.shop.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cydelix.ygowpt.R;

class ShopRatingViewHolder extends RecyclerView.ViewHolder
{
    /**
     * Takes the row's click, which opens the shop detail screen.
     */
    LinearLayout container;
    ImageView image;

    ImageView phoneIcon;

    TextView score;
    TextView title;
    TextView description;
    TextView address;

    /**
     * Shows the parsed score as stars.
     */
    RatingBar star;

    public ShopRatingViewHolder(View itemView) {
        super(itemView);
        container = (LinearLayout) itemView.findViewById(R.id.id_shop_list_container);
        image = (ImageView)itemView.findViewById(R.id.id_shop_list_image);
        phoneIcon = (ImageView)itemView.findViewById(R.id.id_shop_phone);
        score = (TextView)itemView.findViewById(R.id.id_shop_list_score);
        title = (TextView)itemView.findViewById(R.id.id_shop_list_title);
        description = (TextView)itemView.findViewById(R.id.id_shop_list_description);
        address = (TextView)itemView.findViewById(R.id.id_shop_list_address);
        star = (RatingBar)itemView.findViewById(R.id.id_shop_list_star);
        // Indicator mode means touching the bar cannot change the rating; it only displays the
        // bound value.
        star.setIsIndicator(true);
    }
}
