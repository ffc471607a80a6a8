/*
 * Lists the sex options and marks selected rows by position. checkedMap is public so
 * SexSaveCallback can clear it, set the new position and call notifyDataSetChanged.
 */
package com.cydelix.ui.fragment.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cydelix.ygowpt.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 性别listview适配器
 *
 */
class SexAdapter extends BaseAdapter {

    private Context context;
    private List<String> options;

    // 用来控制选项的选中状况
    public Map<Integer, Boolean> checkedMap = new HashMap<Integer, Boolean>();

    /**
     * Seeds the mark at position init without a range check, so a value with no matching row marks
     * nothing.
     */
    public SexAdapter(Context ctx, int init, List<String> list) {
        super();
        options = list;
        context = ctx;

        // 初始化选中角标
        checkedMap.put(init, true);
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SexViewHolder holder;
        // Rows are reused through the holder stored in the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sex_select, null);
            holder = new SexViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SexViewHolder) convertView.getTag();
        }

        // Only the key's presence is tested. Each branch sets both the image and the filter, so a
        // reused row never keeps the previous row's tint.
        if (checkedMap.get(position) == null) {
            holder.icon.setColorFilter(null);
            holder.icon.setImageResource(R.mipmap.sex_not_select);
        } else {
            holder.icon.setImageResource(R.mipmap.options_selected);
            holder.icon.setColorFilter(context.getResources().getColor(R.color.app_colorPrimary));
        }

        holder.label.setText(options.get(position));
        return convertView;
    }
}
