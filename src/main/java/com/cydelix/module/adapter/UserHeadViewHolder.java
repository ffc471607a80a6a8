/*
 * Holds the NavIconPageView found by id in a user header row, exposed as a public field for
 * binding code.
 */
package com.cydelix.module.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydelix.ui.widget.navicon.NavIconPageView;
import com.cydelix.ygowpt.R;

class UserHeadViewHolder extends RecyclerView.ViewHolder{

    public NavIconPageView avatarView;


    public UserHeadViewHolder(View view) {
        super(view);
        avatarView = (NavIconPageView) view.findViewById(R.id.id_nav_icon_view);
    }


}
