/*
 * Draws the option rows for OptionsPage from a list of maps, showing each by its "text" value with
 * a selected or unselected icon. selectedMap holds the checked positions; OptionItemClickListener
 * empties it and adds the tapped position, so after a tap it holds exactly one.
 */
package com.cydelix.ui.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cydelix.ygowpt.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class OptionsAdapter extends BaseAdapter {
    private ArrayList<Object> options;
    private Context context;
    /**
     * A position counts as selected when it has any entry here; no entry means unselected.
     */
    public Map<Integer, Boolean> selectedMap = new HashMap();

    public OptionsAdapter(Context context, int defaultCheckIndex, ArrayList<Object> options) {
        this.options = options;
        this.context = context;
        // The default index is marked even if it lies outside the list, in which case no row shows
        // as selected.
        this.selectedMap.put(defaultCheckIndex, true);
    }

    @Override
    public int getCount() {
        return this.options.size();
    }

    @Override
    public Object getItem(int position) {
        return this.options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OptionViewHolder holder;
        if (convertView != null) {
            holder = (OptionViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_sex_select, null);
            holder = new OptionViewHolder(convertView);
            convertView.setTag(holder);
        }
        // Both branches set icon and tint, so a recycled row never keeps the previous row's
        // selection look.
        if (this.selectedMap.get(position) == null) {
            holder.imageView.setColorFilter(null);
            holder.imageView.setImageResource(R.mipmap.sex_not_select);
        } else {
            holder.imageView.setImageResource(R.mipmap.options_selected);
            holder.imageView.setColorFilter(this.context.getResources().getColor(R.color.app_colorPrimary));
        }
        Map<String,Object> option = (Map<String,Object>) this.options.get(position);
        if(null != option) {
            String text = (String) option.get("text");
            // An empty text leaves the label untouched, so a recycled row keeps its earlier text.
            if (!TextUtils.isEmpty(text)) {
                holder.textView.setText(text);
            }
        }
        return convertView;
    }
}
