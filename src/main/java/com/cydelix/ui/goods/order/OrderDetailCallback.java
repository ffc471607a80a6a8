/*
 * Copies a server order map into the fragment's views and fields, then sets the state buttons and
 * adds one row per ordered item. The failure and extra callbacks do nothing, so the screen keeps
 * its layout defaults.
 */
package com.cydelix.ui.goods.order;

import android.text.TextUtils;

import com.cydelix.net.DataCallback;
import com.cydelix.utils.RequestUtils;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

class OrderDetailCallback implements DataCallback {
    final OrderDetailFragment orderDetail;

    OrderDetailCallback(OrderDetailFragment fragment) {
        orderDetail = fragment;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> result) {
        String consignee = String.valueOf(result.get("consignee"));
        String phone = String.valueOf(result.get("phone"));
        String address = String.valueOf(result.get("address"));
        if (!TextUtils.isEmpty(consignee) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(address)) {
            orderDetail.addressItem.setTitle(consignee + "  " + phone, false);
            orderDetail.addressItem.setSecondTitle(address);
        }
        String price = String.valueOf(result.get("money"));
        String postage = String.valueOf(result.get("post_fee"));
        String discount = String.valueOf(result.get("discount"));
        // A missing custom_url is stored as the text "null", which starts with neither "http" nor
        // "tel", so contact-service then does nothing. A missing express_url is stored as "",
        // which makes the logistics button show its no-information dialog.
        orderDetail.customServiceUrl = String.valueOf(result.get("custom_url"));
        orderDetail.expressUrl = result.get("express_url") == null ? "" : String.valueOf(result.get("express_url"));
        if (orderDetail.storeNameText != null) {
            String storeName = RequestUtils.toStr(result.get("store_name"));
            orderDetail.storeNameText.setText(storeName);
        }
        // money, discount and post_fee must parse as numbers. The total adds the discount back
        // onto money, and the final amount adds postage: money "90.0", discount "10.0" and
        // post_fee "5.0" show ￥100.0 and ￥95.0.
        orderDetail.totalMoneyText.setText("￥" + BigDecimal.valueOf(Double.valueOf(price))
                .add(BigDecimal.valueOf(Double.valueOf(discount))).toPlainString());
        orderDetail.discountText.setText("￥" + discount);
        orderDetail.postageText.setText("￥" + postage);

        orderDetail.finalMoneyText.setText("￥" + BigDecimal.valueOf(Double.valueOf(price))
                .add(BigDecimal.valueOf(Double.valueOf(postage))).toPlainString());
        // trade_state is numeric and read through its text, so 3.0 gives state 3. This call must
        // come before addGoodsViews, because state 4 creates the lists that addGoodsViews fills.
        Double state = Double.valueOf(String.valueOf(result.get("trade_state")));
        orderDetail.showStateButtons(state.intValue());
        List orderDetails = (List) result.get("order_detail");
        if (orderDetails != null) {
            orderDetail.addGoodsViews(orderDetails);
        }
    }

    @Override
    public void onDataHandleFailed(String stateCode, String reason) {
    }

    @Override
    public void onDataHandleExtra(String stateCode) {

    }
}
