/*
 * Writes a quantity chosen in the add/subtract control back into the cart item's params, together
 * with the recomputed subtotal.
 */
package com.cydelix.cart.adapter;

import com.cydelix.request.config.CartGoodsItem;
import com.cydelix.ui.widget.CustomAddSubtractView;

class GoodsQuantityChangeListener implements CustomAddSubtractView.OnChangeCountListener {
    final GoodsCartAdapter adapter;
    final CartGoodsItem goods;
    final String unitPrice;
    GoodsQuantityChangeListener(GoodsCartAdapter adapter, CartGoodsItem goods, String unitPrice) {
        this.adapter = adapter;
        this.goods = goods;
        this.unitPrice = unitPrice;
    }
    @Override
    public void onChageCount(int number) {
        // Both values are stored as strings: 3 at a unit price of "12.5" stores "3" and "37.5". A
        // unit price that is not numeric, such as "null", makes Double.valueOf throw
        // NumberFormatException.
        goods.getParams().put("quantity", number + "");
        Double subTotal = number * Double.valueOf(unitPrice);
        goods.getParams().put("sub_total", subTotal + "");
    }
}
