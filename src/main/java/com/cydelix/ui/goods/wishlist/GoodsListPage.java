/*
 * Hosts a goods list by inflating the shared container layout and adding a GoodsListFragment built
 * from two intent extras, a string parameter and an integer type.
 */
package com.cydelix.ui.goods.wishlist;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.cydelix.ui.fragment.mall.GoodsListFragment;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ygowpt.R;

public class GoodsListPage extends BasePage {

    public GoodsListPage(Activity activity) {
        super(activity);
    }

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_common_container, null, false);
        Bundle extra = getActivity().getIntent().getExtras();
        // The launching intent must carry extras; getString gives null if "goodlist_param" is
        // missing, and getInt gives 0 if "goodlist_type" is missing.
        String param = extra.getString("goodlist_param");
        int type = extra.getInt("goodlist_type");
        getFragmentManagerCompat().beginTransaction().add(R.id.framelayout_container, GoodsListFragment.newInstance(param, type)).commit();
        return view;
    }

    @Override
    public void init() {

    }
}
