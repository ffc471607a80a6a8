/*
 * Goods detail screen that keeps its GoodsDetailPage in a field so other code can reach the page
 * through this activity. Each public setter forwards one value or action to that page, so all of
 * them work only after createPresenter has run.
 */
package com.cydelix.ui.activity.mall.good;

import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.goods.wishlist.GoodsDetailPage;

public class GoodsDetailActivity extends BaseActivity {

    /**
     * Set only by createPresenter; null until then.
     */
    private GoodsDetailPage presenter;

    @Override
    public BasePage createPresenter() {
        presenter = new GoodsDetailPage(this);
        return presenter;
    }

    public void setServiceUrl(String url) {
        presenter.setServiceUrl(url);
    }

    public void setStoreId(String storeId) {
        presenter.setStoreId(storeId);
    }

    /**
     * The favorite flag is stored on the page as its collected state.
     */
    public void setFavorite(boolean isFavorite) {
        presenter.setCollected(isFavorite);
    }


    public void showOffShelf() {
        presenter.showOffShelf();
    }
}
