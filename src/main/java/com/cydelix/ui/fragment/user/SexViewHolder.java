/*
 * Holds the label and icon views of one sex option row, so SexAdapter can refill a reused row
 * without looking them up again.
 */
package com.cydelix.ui.fragment.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydelix.ygowpt.R;

/**
 * 性别选项的视图持有者：名称与选中图标
 */
class SexViewHolder {
    public ImageView icon;
    public TextView label;

    public SexViewHolder(View convertView) {
        label = (TextView) convertView.findViewById(R.id.tv_sex_select);
        icon = (ImageView) convertView.findViewById(R.id.iv_sex_select);
    }
}
