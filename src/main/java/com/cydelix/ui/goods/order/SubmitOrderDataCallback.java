/*
 * Fills the submit-order page from an order preview response. It re-enables the pay button and
 * shows the consignee and address when all three fields are non-empty. It shows the goods
 * subtotal, the postage and their sum, adds one row per ordered item through the page, and lists
 * any activity lines. It writes directly into the page's package-visible views and its addressId,
 * so those views must exist when the response arrives. The failure and extra callbacks do nothing.
 */
package com.cydelix.ui.goods.order;

import android.text.TextUtils;
import android.view.View;

import com.cydelix.net.DataCallback;
import com.cydelix.utils.RequestUtils;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

class SubmitOrderDataCallback implements DataCallback {
    final SubmitOrderPage page;

    SubmitOrderDataCallback(SubmitOrderPage page) {
        this.page = page;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> resultMap) {
        page.payButton.setEnabled(true);

        String username = String.valueOf(resultMap.get("consignee"));
        String phone = String.valueOf(resultMap.get("phone"));
        String address = String.valueOf(resultMap.get("address"));
        page.addressId = String.valueOf(resultMap.get("address_id"));
        // String.valueOf turns a missing key into the text "null", not an empty string, so this
        // check only skips the header when the server sends empty values.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(address)) {
            page.addressItem.setTitle(username + "  " + phone, false);
            page.addressItem.setSecondTitle(address);
        }

        String price = String.valueOf(resultMap.get("money"));
        String postage = String.valueOf(resultMap.get("post_fee"));
        // The sum goes through BigDecimal, so money "12.5" plus post_fee "6" prints as "18.5". A
        // missing or non-numeric value makes Double.valueOf throw NumberFormatException.
        page.totalPriceText.setText("合计：￥" + BigDecimal.valueOf(Double.valueOf(price))
                .add(BigDecimal.valueOf(Double.valueOf(postage))).toPlainString());
        page.moneyAndPostageText.setText("小计：￥" + price + "\n" + "邮费：￥" + postage);

        List<Object> goods = (List<Object>) resultMap.get("order_detail");
        if (goods != null) {
            page.addGoodsItems(goods);
        }

        List<Object> activities = (List<Object>) resultMap.get("activity");
        // The container is only ever made visible here, so an absent or empty list leaves it as
        // the layout set it.
        if (activities != null && activities.size() > 0) {
            page.activityContainer.setVisibility(View.VISIBLE);
            String activityStr = "";
            // Entries are joined with newlines and no trailing one, so ["A", "B"] becomes "A\nB".
            for (int i = 0; i < activities.size(); i++) {
                if (TextUtils.isEmpty(activityStr)) {
                    activityStr = RequestUtils.toStr(activities.get(i));
                } else {
                    activityStr += "\n" + RequestUtils.toStr(activities.get(i));
                }
            }
            page.activityText.setText(activityStr);
        }
    }

    @Override
    public void onDataHandleFailed(String errorCode, String errorInfo) {

    }

    @Override
    public void onDataHandleExtra(String extra) {

    }
}
