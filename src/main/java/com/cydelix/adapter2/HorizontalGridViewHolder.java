/*
 * Holds the AutoGridView of a horizontal grid row, looked up by id once when the holder is built.
 */
package com.cydelix.adapter2;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydelix.ui.widget.AutoGridView;
import com.cydelix.ygowpt.R;

class HorizontalGridViewHolder extends RecyclerView.ViewHolder {

    public AutoGridView gridView;

    public HorizontalGridViewHolder(View itemView) {
        super(itemView);
        gridView = (AutoGridView) itemView.findViewById(R.id.gridview_horizontal);
    }
}
