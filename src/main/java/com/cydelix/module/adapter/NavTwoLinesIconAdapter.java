/*
 * Binds an ObjectArrayRequest payload by passing its objects to the avatarView of a
 * UserHeadViewHolder created from the two-lines icon layout. The view inside that holder does the
 * layout and filling. The adapter only matches the payload type, inflates, casts and hands the
 * data over.
 */
package com.cydelix.module.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cydelix.adapter.AbstractItemAdapter;
import com.cydelix.model.ObjectArrayRequest;
import com.cydelix.model.Payload;
import com.cydelix.ygowpt.R;

import java.util.List;

/**
 * Navigator Two Lines Icon List Adapter
 */
public class NavTwoLinesIconAdapter extends AbstractItemAdapter<List<Payload>> {

    /**
     * Only the inflater is kept; no activity reference is stored.
     */
    private LayoutInflater inflater;

    public NavTwoLinesIconAdapter(Activity activity, int viewType) {
        super(viewType);
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public boolean isForViewType(List<Payload> data, int position) {
        // Claims only ObjectArrayRequest payloads, the type that onBindViewHolder casts to.
        return data.get(position) instanceof ObjectArrayRequest;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // UserHeadViewHolder is used here, so onBindViewHolder must cast to the same type.
        return new UserHeadViewHolder(inflater.inflate(R.layout.item_module_nav_two_lines_icon, parent, false));
    }

    @Override
    public void onBindViewHolder(List<Payload> data, int position, RecyclerView.ViewHolder holder) {
        UserHeadViewHolder userHeadViewHolder = (UserHeadViewHolder) holder;

        ObjectArrayRequest request = (ObjectArrayRequest) data.get(position);
        userHeadViewHolder.avatarView.bindData(request.getObjects());

    }

}
