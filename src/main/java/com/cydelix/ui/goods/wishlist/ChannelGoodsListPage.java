/*
 * Hosts a channel goods list: the page inflates the shared container layout and adds a
 * ChannelGoodsListFragment built from the URL carried in the launching intent's extras.
 */
package com.cydelix.ui.goods.wishlist;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.cydelix.ui.fragment.mall.ChannelGoodsListFragment;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ygowpt.R;

public class ChannelGoodsListPage extends BasePage {

    public ChannelGoodsListPage(Activity activity) {
        super(activity);
    }

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_common_container, null, false);
        // The launching intent must carry extras or getExtras() returns null; if the
        // "goodlist_channel_url" key is absent, getString gives null and the fragment gets a null
        // URL.
        String url = getActivity().getIntent().getExtras().getString("goodlist_channel_url");
        getFragmentManagerCompat().beginTransaction().add(R.id.framelayout_container, ChannelGoodsListFragment.newInstance(url)).commit();
        return view;
    }

    @Override
    public void init() {

    }
}
