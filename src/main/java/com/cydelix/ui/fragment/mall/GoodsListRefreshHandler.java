/*
 * Handles pull-to-refresh on the goods list. With a storeId it restarts paging at page 1 with
 * refreshing set, so GoodsListDataCallback clears the old rows; without one it calls loadGoods
 * when param is set, and does nothing otherwise.
 */
package com.cydelix.ui.fragment.mall;

import android.text.TextUtils;
import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class GoodsListRefreshHandler extends PtrDefaultHandler {
    final GoodsListFragment goodsListFragment;

    GoodsListRefreshHandler(GoodsListFragment goodslistfragment) {
        goodsListFragment = goodslistfragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrframelayout) {
        if (TextUtils.isEmpty(goodsListFragment.storeId)) {
            if (!TextUtils.isEmpty(goodsListFragment.param))
                goodsListFragment.loadGoods();
        } else {
            goodsListFragment.refreshing = true;
            goodsListFragment.page = 1;
            goodsListFragment.requestGoodsList();
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrframelayout, View view, View view1) {
        // Whether a pull may start is left to the library's default check.
        return super.checkCanDoRefresh(ptrframelayout, view, view1);
    }
}
