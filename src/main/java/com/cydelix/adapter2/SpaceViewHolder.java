/*
 * Holds the text view that serves as the spacer; SpaceDelegate sets its height for each row.
 */
package com.cydelix.adapter2;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cydelix.ygowpt.R;

class SpaceViewHolder extends RecyclerView.ViewHolder {

    TextView spaceView;

    public SpaceViewHolder(View itemView) {
        super(itemView);
        spaceView = (TextView) itemView.findViewById(R.id.view_space);
    }
}
