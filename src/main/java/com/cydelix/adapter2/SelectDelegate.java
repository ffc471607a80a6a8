/*
 * Binds LabelParamRequest payloads into a select row that shows a title and the current choice,
 * and opens an option picker when tapped. The params map carries title, default_text,
 * default_value and an options list. Bind reads these and hands them, with the holder, to a
 * SelectClickListener. The picker's OptionsCallback writes the choice back into that same map, so
 * a later bind shows it.
 */
package com.cydelix.adapter2;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cydelix.adapter.AbstractItemAdapter;
import com.cydelix.model.LabelParamRequest;
import com.cydelix.model.Payload;
import com.cydelix.utils.RequestUtils;
import com.cydelix.ygowpt.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectDelegate extends AbstractItemAdapter<List<Payload>> {

    /**
     * Package-private so SelectClickListener can start the picker from it.
     */
    Activity activity;
    private LayoutInflater inflater;


    public SelectDelegate(Activity context, int viewType) {
        super(viewType);
        this.activity = context;
        this.inflater = this.activity.getLayoutInflater();
    }

    @Override
    public boolean isForViewType(List<Payload> payloads, int position) {
        Payload item = payloads.get(position);
        return item instanceof LabelParamRequest;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SelectViewHolder(this.inflater.inflate(R.layout.item_module_select, parent,
                false));
    }


    @Override
    public void onBindViewHolder(List<Payload> payloads, int position, RecyclerView.ViewHolder holder) {
        SelectViewHolder selectViewHolder = (SelectViewHolder) holder;

        final LabelParamRequest item = (LabelParamRequest) payloads.get(position);
        Map<String, Object> map = item.getParams();
        final String title = (String) map.get("title");
        String label = (String) map.get("default_text");

        /* 默认选择的位置 */
        final int[] selectedIndex = {RequestUtils.toInt(map.get("default_value"))};

        // The options value must be an ArrayList or absent, or this cast throws
        // ClassCastException.
        final ArrayList options = (ArrayList) map.get("options");
        if (!TextUtils.isEmpty(title)) {
            selectViewHolder.content.setText(title);
        } else {
            selectViewHolder.content.setText("");
        }
        if (!TextUtils.isEmpty(label)) {
            selectViewHolder.selectedText.setText(label);
        } else {
            selectViewHolder.selectedText.setText("");
        }

        final SelectViewHolder holder2 = selectViewHolder;
        final Map map2 = map;
        // The listener gets the same map and holder this bind used. For example, after the user
        // picks value 2 labelled B, OptionsCallback leaves default_value 2 and default_text B in
        // the map, so a rebind shows B and the picker starts at 2.
        selectViewHolder.container.setOnClickListener(new SelectClickListener(this,
                options,
                title,
                selectedIndex,
                item,
                holder2, map2));

    }
}
