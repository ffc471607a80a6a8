/*
 * Hosts the shopping cart by inflating the shared container layout and adding a
 * ShoppingCartFragment given the fixed API path that lists cart goods. Unlike the other pages in
 * this package, it reads nothing from the launching intent.
 */
package com.cydelix.ui.goods.wishlist;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.cydelix.ui.fragment.mall.ShoppingCartFragment;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ygowpt.R;

public class ShoppingCartPage extends BasePage {

    public ShoppingCartPage(Activity activity) {
        super(activity);
    }

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_common_container, null, false);
        getFragmentManagerCompat().beginTransaction().add(R.id.framelayout_container,
                ShoppingCartFragment.newInstance("/api/?method=shop.listCartGoods")).commit();
        return view;
    }

    @Override
    public void init() {

    }
}
