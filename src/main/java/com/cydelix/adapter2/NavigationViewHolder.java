/*
 * Holds a navigation row's title text and clickable container, found by id once.
 * NavigationDelegate fills the title and attaches the click handler.
 */
package com.cydelix.adapter2;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelix.ygowpt.R;

class NavigationViewHolder extends RecyclerView.ViewHolder {

    TextView title;
    LinearLayout container;

    public NavigationViewHolder(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.tv_text_nagative);
        container = (LinearLayout) itemView.findViewById(R.id.rl_item_navigation);
    }
}
