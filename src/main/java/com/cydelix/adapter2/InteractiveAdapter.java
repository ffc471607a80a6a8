/*
 * Binds the detail screen's interaction row, used for items that are PairRequest: the first value
 * is shown as the comment count and the second as the favor count, both as given.
 */
package com.cydelix.adapter2;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cydelix.adapter.AbstractItemAdapter;
import com.cydelix.model.PairRequest;
import com.cydelix.model.Payload;
import com.cydelix.ygowpt.R;

import java.util.List;

public class InteractiveAdapter extends AbstractItemAdapter<List<Payload>> {

    private LayoutInflater inflater;

    /**
     * Only the inflater is kept from the activity; viewType is handed to AbstractItemAdapter.
     */
    public InteractiveAdapter(Activity activity, int viewType) {
        super(viewType);
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public boolean isForViewType(List<Payload> items, int position) {
        // The cast to PairRequest in onBindViewHolder depends on this check.
        return items.get(position) instanceof PairRequest;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new InteractiveViewHolder(inflater
                .inflate(R.layout.item_module_community_detail_interactive,
                        parent,
                        false));
    }

    @Override
    public void onBindViewHolder(List<Payload> items, int position, RecyclerView.ViewHolder holder) {
        InteractiveViewHolder viewHolder = (InteractiveViewHolder) holder;
        PairRequest request = (PairRequest) items.get(position);
        String commentCount = request.getFirst();
        String likeCount = request.getSecond();
        // Empty counts skip setText, so the view keeps whatever text it already had, either the
        // layout's or a previous bind's.
        if (!TextUtils.isEmpty(commentCount))
            viewHolder.commentCount.setText(commentCount);
        if (!TextUtils.isEmpty(likeCount))
            viewHolder.favorCount.setText(likeCount);
    }
}
