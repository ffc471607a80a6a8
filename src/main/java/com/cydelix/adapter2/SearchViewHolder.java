/*
 * Holds the single text view of a search row, found by id once when the holder is built.
 */
package com.cydelix.adapter2;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cydelix.ygowpt.R;

class SearchViewHolder extends RecyclerView.ViewHolder {
    TextView textView;

    public SearchViewHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.id_moudle_search);
    }
}
