package com.cydelix.adapter2;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cydelix.ygowpt.R;

/**
 * Caches the phone and time text views of one friend row, found by id once when the row view is
 * created.
 */
class FriendHolder extends RecyclerView.ViewHolder {
    TextView time;
    TextView phone;

    public FriendHolder(View itemView) {
        super(itemView);
        phone = (TextView) itemView.findViewById(R.id.id_friend_phone);
        time = (TextView) itemView.findViewById(R.id.id_friend_time);
    }
}
