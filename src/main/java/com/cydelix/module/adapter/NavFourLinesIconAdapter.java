/*
 * Binds an ObjectListRequest payload by handing its object list to the NavFourLinesIconView inside
 * NavFourLinesIconHolder, which does all the layout and filling. Unlike most adapters in this
 * package, it keeps no activity reference.
 */
package com.cydelix.module.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cydelix.adapter.AbstractItemAdapter;
import com.cydelix.model.ObjectListRequest;
import com.cydelix.model.Payload;
import com.cydelix.ygowpt.R;

import java.util.List;

/**
 * Navigator Four Lines Icon List Adapter
 */
public class NavFourLinesIconAdapter extends AbstractItemAdapter<List<Payload>> {

    private LayoutInflater inflater;

    public NavFourLinesIconAdapter(Activity activity, int viewType) {
        super(viewType);
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public boolean isForViewType(List<Payload> data, int position) {
        // Claims a position only for ObjectListRequest payloads, the type that onBindViewHolder
        // casts to.
        return data.get(position) instanceof ObjectListRequest;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new NavFourLinesIconHolder(inflater.inflate(R.layout.item_module_nav_four_lines_icon, parent, false));
    }

    @Override
    public void onBindViewHolder(List<Payload> data, int position, RecyclerView.ViewHolder holder) {
        NavFourLinesIconHolder navFourLinesIconHolder = (NavFourLinesIconHolder) holder;

        ObjectListRequest request = (ObjectListRequest) data.get(position);
        // The whole object list is passed to the view again on every bind.
        navFourLinesIconHolder.iconView.bindData(request.getObjects());

    }

}
