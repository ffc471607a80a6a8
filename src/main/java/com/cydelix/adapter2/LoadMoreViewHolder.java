/*
 * Holds the label, progress bar and clickable layout of a load-more row, each found by id once
 * when the holder is built. LoadMoreDelegate sets their text, visibility and click listener.
 */
package com.cydelix.adapter2;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cydelix.ygowpt.R;

class LoadMoreViewHolder extends RecyclerView.ViewHolder {

    TextView label;

    ProgressBar progressBar;

    LinearLayout loadMoreLayout;

    public LoadMoreViewHolder(View itemView) {
        super(itemView);
        label = (TextView) itemView.findViewById(R.id.tv_text_loadmore);
        progressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
        loadMoreLayout = (LinearLayout) itemView.findViewById(R.id.rl_item_loadmore);
    }
}
