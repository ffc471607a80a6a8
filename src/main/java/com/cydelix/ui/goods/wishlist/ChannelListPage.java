/*
 * Hosts a channel list by inflating the shared container layout and adding a ChannelListFragment
 * that takes the launching intent's whole extras Bundle as its arguments, so the fragment reads
 * whatever keys the caller supplied.
 */
package com.cydelix.ui.goods.wishlist;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.cydelix.ui.fragment.mall.ChannelListFragment;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ygowpt.R;

public class ChannelListPage extends BasePage {

    public ChannelListPage(Activity activity) {
        super(activity);
    }

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_common_container, null, false);
        Bundle bundle = getActivity().getIntent().getExtras();
        // 接力
        ChannelListFragment fragment = new ChannelListFragment();
        // The Bundle is passed on whole rather than split into values, so every key the fragment
        // needs must be set by whoever starts this page; a null Bundle leaves the fragment with no
        // arguments.
        fragment.setArguments(bundle);
        getFragmentManagerCompat().beginTransaction().add(R.id.framelayout_container, fragment).commit();
        return view;
    }

    @Override
    public void init() {

    }
}
