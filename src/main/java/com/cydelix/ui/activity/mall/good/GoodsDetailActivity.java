package com.cydelix.ui.activity.mall.good;

import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.goods.wishlist.GoodsDetailPage;

/**
 * Activity for goods detail that forwards setter calls to its presenter.
 */
public class GoodsDetailActivity extends BaseActivity {

    /**
     * Null until createPresenter runs; the methods below require it to be set.
     */
    private GoodsDetailPage presenter;

    @Override
    public BasePage createPresenter() {
        presenter = new GoodsDetailPage(this);
        return presenter;
    }

    /**
     * The id is handed to setServiceUrl as it stands.
     */
    public void setGoodsId(String id) {
        presenter.setServiceUrl(id);
    }

    /**
     * The title is handed to setStoreId as it stands.
     */
    public void setGoodsTitle(String title) {
        presenter.setStoreId(title);
    }

    public void setFavorite(boolean isFavorite) {
        presenter.setCollected(isFavorite);
    }


    /**
     * refresh only calls showOffShelf on the presenter.
     */
    public void refresh() {
        presenter.showOffShelf();
    }
}
