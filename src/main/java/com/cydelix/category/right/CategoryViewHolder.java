/*
 * Looks up the container, image and name views of one category cell once, so binding only sets
 * their content; the container takes the cell's clicks.
 */
package com.cydelix.category.right;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydelix.ygowpt.R;

class CategoryViewHolder extends RecyclerView.ViewHolder
{
    /**
     * Kept as a plain View because it is only used as the click target.
     */
    View container;
    ImageView image;
    TextView name;

    public CategoryViewHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.id_right_category_container);
        image = (ImageView)itemView.findViewById(R.id.id_right_category_image);
        name = (TextView)itemView.findViewById(R.id.id_right_category_name);
    }
}
