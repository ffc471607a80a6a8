package com.cydelix.adapter2;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.cydelix.ui.widget.AutoGridView;
import com.cydelix.ygowpt.R;

/**
 * Caches the add-image placeholder and the picked-image grid of one form row, found by id once;
 * the adapter shows exactly one of them per bind.
 */
public class ImageSelectorHolder extends RecyclerView.ViewHolder {
    ImageView selectedImage;
    AutoGridView imageGrid;

    public ImageSelectorHolder(View itemView) {
        super(itemView);
        selectedImage = (ImageView) itemView.findViewById(R.id.img_selected);
        imageGrid = (AutoGridView) itemView.findViewById(R.id.gv_image_selector);
    }
}
