/*
 * Caches the views of a user info header, looked up by id once in the constructor: the header
 * container, a circular user icon, a name text and a reminder phone text.
 */
package com.cydelix.module.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydelix.ui.widget.CircleImageView;
import com.cydelix.ygowpt.R;

/**
 * UserInfo Header View's Holder
 *
 */
class UserInfoHolder extends RecyclerView.ViewHolder {
    /**
     * Fields are package-visible so code in this package can set them directly.
     */
    RelativeLayout userInfoHeader;
    CircleImageView userIcon;
    TextView userNameText;
    TextView remindPhoneText;

    public UserInfoHolder(View itemView) {
        super(itemView);

        userNameText = (TextView) itemView.findViewById(R.id.tv_user_name);
        userInfoHeader = (RelativeLayout) itemView.findViewById(R.id.rl_user_info_header);
        remindPhoneText = (TextView) itemView.findViewById(R.id.tv_user_remind_phone);
        userIcon = (CircleImageView) itemView.findViewById(R.id.civ_user_icon);
    }
}
