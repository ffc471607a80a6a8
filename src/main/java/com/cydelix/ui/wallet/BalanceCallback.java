/*
 * Fills WalletPage's balance area from the wallet-summary response. The total becomes the balance
 * row's title. The withdrawable amount is kept in page.balance for the withdraw screen and shown
 * as a gray label. The withdraw hint appears only when that amount is positive. The balance row
 * gets its click listener only here, so a failed response leaves it without one.
 */
package com.cydelix.ui.wallet;

import android.view.View;
import android.widget.TextView;

import com.cydelix.net.DataCallback;
import com.cydelix.utils.RequestUtils;
import com.cydelix.ygowpt.R;

import java.util.Map;

// 收益数据
class BalanceCallback implements DataCallback {

    final WalletPage page;

    BalanceCallback(WalletPage page) {
        this.page = page;
    }

    @Override
    public void onDataHandleFailed(String errorCode, String errorMessage) {

    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> data) {

        // This string is what WalletPage passes to the withdraw screen when the balance row is
        // tapped.
        page.balance = RequestUtils.toStr(data.get("balance"));
        RequestUtils.toStr(data.get("frozen"));
        String total = RequestUtils.toStr(data.get("total"));
        page.balanceItem.setTitle(total, false);

        // 添加label
        TextView canWithdraw = new TextView(page.activityRef.get());
        canWithdraw.setText(page.getString(R.string.mall_can_withdraw) + page.balance);
        canWithdraw.setTextSize(13);
        canWithdraw.setTextColor(page.activityRef.get().getResources().getColor(R.color.color_normal_text_color_gray));
        page.balanceItem.addRightAreaView(canWithdraw);

        // 有可提现余额时显示提示
        if (page.balance != null && Double.parseDouble(page.balance) > 0) {
            page.withdrawWarnView.setVisibility(View.VISIBLE);
        }
        page.balanceItem.setOnClickListener(page);
    }

    @Override
    public void onDataHandleExtra(String extra) {

    }
}
