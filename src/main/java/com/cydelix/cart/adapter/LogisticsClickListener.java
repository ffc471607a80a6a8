/*
 * Handles the check-logistics button. With no tracking URL it shows an informational dialog;
 * otherwise it opens the URL in the app's common web screen.
 */
package com.cydelix.cart.adapter;

import android.text.TextUtils;
import android.view.View;

import com.cydelix.ui.widget.dialog.DialogHelper;
import com.cydelix.utils.ActivityNavigator;

class LogisticsClickListener implements View.OnClickListener {
    final OrderListAdapter outer;
    final String logisticsUrl;

    LogisticsClickListener(OrderListAdapter outer, String logisticsUrl) {
        this.outer = outer;
        this.logisticsUrl = logisticsUrl;
    }

    @Override
    public void onClick(View view) {
        // isEmpty covers both null and "", so an order whose express_url was absent lands in the
        // dialog branch.
        if (TextUtils.isEmpty(logisticsUrl)) {
            DialogHelper.showCommonDialog(outer.activity, "暂无物流信息", "确定",
                    true, false, null);
        } else
            ActivityNavigator.openCommonWeb(outer.activity, logisticsUrl, "物流信息");
    }
}
