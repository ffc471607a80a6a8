/*
 * Caches the icon and label of one item_sex_select row; OptionsAdapter stores it as the row view's
 * tag, so recycled rows skip findViewById.
 */
package com.cydelix.ui.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydelix.ygowpt.R;

class OptionViewHolder {
    public ImageView imageView;
    public TextView textView;

    public OptionViewHolder(View convertView) {
        this.textView = (TextView) convertView.findViewById(R.id.tv_sex_select);
        this.imageView = (ImageView) convertView.findViewById(R.id.iv_sex_select);
    }
}
