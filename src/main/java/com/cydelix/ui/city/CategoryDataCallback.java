/*
 * Builds the category choices for ShopListPresenter from a server response. A leading item with id
 * 0 always comes first, followed by one item per entry of the response's list, carrying its id and
 * name. The items are bound to categoryList with categoryButton and the presenter's
 * dropdownController, and the popup is resized with index 0.
 */
package com.cydelix.ui.city;

import com.cydelix.net.DataCallback;
import com.cydelix.utils.RequestUtils;
import com.cydelix.utils.location.shoplist.ShopChoiceItemBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class CategoryDataCallback implements DataCallback {
    final ShopListPresenter presenter;

    CategoryDataCallback(ShopListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> map) {
        this.presenter.categoryItems = new ArrayList();
        ShopChoiceItemBean allItemBean = new ShopChoiceItemBean(0, "\u5168\u90e8");
        this.presenter.categoryItems.add(allItemBean);
        List<Map<String, Object>> list = (List) map.get("list");
        // A missing or empty list still binds the single id-0 item.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                Map<String, Object> item = (Map) list.get(i);
                this.presenter.categoryItems.add(new ShopChoiceItemBean(RequestUtils.toInt(item.get("id")), (String) item.get("name")));
            }
        }
        this.presenter.categoryList.bind(this.presenter.categoryItems, this.presenter.categoryButton, this.presenter.dropdownController, 0);
        this.presenter.resizePopup(this.presenter.categoryItems, 0);
    }

    /**
     * A failure leaves the previous categoryItems and the bound list unchanged.
     */
    @Override
    public void onDataHandleFailed(String code, String msg) {
    }

    @Override
    public void onDataHandleExtra(String state) {
    }
}
