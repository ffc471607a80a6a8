/*
 * Backs a ListView of industries held as maps. getView reads industry_id and title from each map
 * and paints the row's flag in the primary colour only when its id equals selectedId. It also
 * attaches a click listener that passes the id to the select callback. Selection moves only
 * through select, which the callback's owner calls, so a tap alone does not move the flag.
 */
package com.cydelix.ui.adapter.platform;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydelix.utils.RequestUtils;
import com.cydelix.ygowpt.R;

import java.util.List;
import java.util.Map;

/**
 * Left list of the category screen: one row per industry cell ({industry_id, title}). The first
 * industry starts selected; the selected row carries the coloured flag.
 */
public class LinkageAdapter extends BaseAdapter {

    private Context context;
    private List cells;
    /**
     * Stays empty when the list is empty, so no row matches and none is flagged.
     */
    private String selectedId = "";
    LinkageSelectCallback selectCallback;

    public LinkageAdapter(Context context, List cells) {
        this.context = context;
        this.cells = cells;
        if (cells != null && cells.size() > 0) {
            selectedId = RequestUtils.toStr(((Map) cells.get(0)).get("industry_id"));
        }
    }

    public void setSelectCallback(LinkageSelectCallback selectCallback) {
        this.selectCallback = selectCallback;
    }

    /**
     * Marks the industry as selected and redraws the rows.
     */
    public void select(String industryId) {
        selectedId = industryId;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cells == null ? 0 : cells.size();
    }

    @Override
    public Object getItem(int position) {
        return cells.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_channel_group, parent, false);
            // The arrow is hidden once, at inflation; recycled rows keep it hidden, so the bind
            // code need not hide it again.
            convertView.findViewById(R.id.id_second_channel_arrow).setVisibility(View.GONE);
        }
        TextView title = (TextView) convertView.findViewById(R.id.textView1);
        View flag = convertView.findViewById(R.id.id_second_channel_left_flag);
        // Each cell must be a Map; any other type fails this cast.
        Map cell = (Map) cells.get(position);
        String industryId = RequestUtils.toStr(cell.get("industry_id"));
        title.setText(RequestUtils.toStr(cell.get("title")));
        if (selectedId.equals(industryId)) {
            flag.setBackgroundColor(context.getResources().getColor(R.color.app_colorPrimary));
        } else {
            flag.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        // A fresh listener is set on each bind, because a recycled row may now show a different
        // industry.
        convertView.setOnClickListener(new LinkageItemClickListener(this, industryId));
        return convertView;
    }
}
