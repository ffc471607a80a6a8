/*
 * Holds the icon, name and info views and the clickable container of a withdrawal account row,
 * each found by id once. container is typed as a plain View, so the layout may use any view class
 * at that id.
 */
package com.cydelix.adapter2;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydelix.ygowpt.R;

class WithdrawAccountViewHolder extends RecyclerView.ViewHolder {

    ImageView icon;
    TextView nameView;
    TextView infoView;
    View container;

    public WithdrawAccountViewHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.id_withdraw_account_container);
        icon = (ImageView) itemView.findViewById(R.id.id_withdraw_account_image);
        nameView = (TextView) itemView.findViewById(R.id.id_withdraw_account_name);
        infoView = (TextView) itemView.findViewById(R.id.id_withdraw_account_info);
    }
}
