/*
 * Holds a header row's title text and the layout whose background TitleDelegate colors, both found
 * by id once.
 */
package com.cydelix.adapter2;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydelix.ygowpt.R;

class TitleViewHolder extends RecyclerView.ViewHolder {

    TextView title;

    RelativeLayout titleLayout;

    public TitleViewHolder(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.tv_title_content);
        titleLayout = (RelativeLayout) itemView.findViewById(R.id.rl_title);
    }
}
