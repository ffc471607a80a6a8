/*
 * Hosts a shop list screen: it inflates a plain container layout and adds a ShopListFragment built
 * from the "shop_list_url" intent extra; init has no work to do.
 */
package com.cydelix.ui.shop;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.cydelix.ui.fragment.mall.ShopListFragment;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ygowpt.R;

public class ShopListPresenter extends BasePage {

    public ShopListPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public View createView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.activity_common_container, null, false);
        Bundle extras = getActivity().getIntent().getExtras();
        // The launching intent must carry extras, and the list URL is handed on unchanged to the
        // fragment.
        String shopListUrl = extras.getString("shop_list_url");
        getFragmentManagerCompat().beginTransaction().add(R.id.framelayout_container, ShopListFragment.newInstance(shopListUrl)).commit();
        return rootView;
    }

    @Override
    public void init() {

    }
}
