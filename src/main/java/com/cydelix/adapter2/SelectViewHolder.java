/*
 * Holds a select row's clickable container, title text and chosen-value text, found by id once.
 * SelectDelegate and OptionsCallback both write to selectedText.
 */
package com.cydelix.adapter2;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelix.ygowpt.R;

public class SelectViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout container;
    public TextView content;
    public TextView selectedText;

    public SelectViewHolder(View itemView) {
        super(itemView);
        container = (LinearLayout) itemView.findViewById(R.id.ll_module_item);
        content = (TextView) itemView.findViewById(R.id.tv_content);
        selectedText = (TextView) itemView.findViewById(R.id.tv_selected_text);
    }
}
