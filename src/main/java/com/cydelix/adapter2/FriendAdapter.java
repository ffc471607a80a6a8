/*
 * Displays friend rows in a multi-type list. Rows whose payload is a MapParamRequest get the
 * friend layout, and binding copies the phone and time strings from the request's parameter map
 * into the holder.
 */
package com.cydelix.adapter2;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cydelix.adapter.AbstractItemAdapter;
import com.cydelix.model.MapParamRequest;
import com.cydelix.model.Payload;
import com.cydelix.ygowpt.R;

import java.util.List;
import java.util.Map;

public class FriendAdapter extends AbstractItemAdapter<List<Payload>> {

    private LayoutInflater inflater;
    private Activity activity;

    public FriendAdapter(Activity activity, int viewType) {
        super(viewType);
        inflater = activity.getLayoutInflater();
        this.activity = activity;
    }

    @Override
    public boolean isForViewType(List<Payload> item, int position) {
        // Selection depends only on the payload class at this position of the whole list.
        return item.get(position) instanceof MapParamRequest;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new FriendHolder(inflater.inflate(R.layout.item_module_friends, parent, false));
    }

    @Override
    public void onBindViewHolder(List<Payload> item, int position, RecyclerView.ViewHolder holder) {
        FriendHolder friendHolder = (FriendHolder) holder;
        // The cast assumes the host routes only matching rows here; map values must be Strings or
        // the casts below throw ClassCastException.
        Map<String, Object> map = ((MapParamRequest) item.get(position)).getParams();
        String uid = (String) map.get("uid");
        String time = (String) map.get("time");
        String nickname = (String) map.get("nickname");
        String phone = (String) map.get("phone");
        friendHolder.phone.setText(phone);
        friendHolder.time.setText(time);
    }
}
