/*
 * Binds PositionRequest payloads into a blank spacer row whose height comes from the request's
 * position code. Codes 0 to 3 give 1, 5, 10 and 15 dp through NetworkUtils.dpToPx. The spacer then
 * gets new full-width LinearLayout parameters with that height.
 */
package com.cydelix.adapter2;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cydelix.adapter.AbstractItemAdapter;
import com.cydelix.model.PositionRequest;
import com.cydelix.model.Payload;
import com.cydelix.utils.NetworkUtils;
import com.cydelix.ygowpt.R;

import java.util.List;

public class SpaceDelegate extends AbstractItemAdapter<List<Payload>> {

    private Context context;

    private LayoutInflater inflater;

    public SpaceDelegate(Activity activity, int viewType) {
        super(viewType);
        inflater = activity.getLayoutInflater();
        this.context = activity;
    }

    @Override
    public boolean isForViewType(List<Payload> payloads, int position) {
        Payload payload = payloads.get(position);
        return payload instanceof PositionRequest;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SpaceViewHolder(inflater.inflate(R.layout.item_space_view, parent, false));
    }

    @Override
    public void onBindViewHolder(List<Payload> payloads, int position, RecyclerView.ViewHolder holder) {
        SpaceViewHolder spaceViewHolder = (SpaceViewHolder) holder;
        PositionRequest position2 = (PositionRequest) payloads.get(position);
        int pos = position2.getPosition();
        // Stays 0 for any code outside 0 to 3, so such a row gets zero height.
        int position2Dp = 0;
        switch (pos) {
            case 0:
                position2Dp = NetworkUtils.dpToPx(context, 1.0);
                break;
            case 1:
                position2Dp = NetworkUtils.dpToPx(context, 5.0);
                break;
            case 2:
                position2Dp = NetworkUtils.dpToPx(context, 10.0);
                break;
            case 3:
                position2Dp = NetworkUtils.dpToPx(context, 15.0);
                break;
        }

        // New parameters are set on every bind, so a recycled spacer takes this row's height. For
        // example, code 2 passes 10.0 to dpToPx, and the result becomes the height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout
                .LayoutParams.MATCH_PARENT, position2Dp
        );
        spaceViewHolder.spaceView.setLayoutParams(params);
    }
}
