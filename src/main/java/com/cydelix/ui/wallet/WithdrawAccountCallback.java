/*
 * Fills WithdrawPage's account row with the default withdrawal account. The account id goes into
 * page.accountId, which the submit button requires. When an id is present, the row shows an Alipay
 * or bank-card title, the account text and an icon according to type (1 or 3), plus a gray edit
 * label. With an empty id the row is left as it was, and submit will ask the user to add an
 * account.
 */
package com.cydelix.ui.wallet;

import android.text.TextUtils;
import android.widget.TextView;

import com.cydelix.net.DataCallback;
import com.cydelix.utils.RequestUtils;
import com.cydelix.ygowpt.R;

import java.util.Map;

// 默认账号
class WithdrawAccountCallback implements DataCallback {

    final WithdrawPage page;

    WithdrawAccountCallback(WithdrawPage page) {
        this.page = page;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> data) {

        // Assigned before the emptiness check, so a response without an id leaves accountId empty
        // as well.
        page.accountId = RequestUtils.toStr(data.get("account_id"));
        String account = RequestUtils.toStr(data.get("account"));
        String bank = RequestUtils.toStr(data.get("bank"));
        // Types other than 1 and 3 set no title or icon, but still get the edit label below.
        int type = RequestUtils.toInt(data.get("type"));

        if (!TextUtils.isEmpty(page.accountId)) {
            if (type == 1) {

                page.wayItem.setTitle("支付宝账号", false);
                page.wayItem.setSecondTitle("" + account);
                page.wayItem.setImageIcon(page.activityRef.get().getResources().getDrawable(R.drawable.ic_payway_alipay));

            } else if (type == 3) {
                page.wayItem.setTitle(bank + "卡账号", false);
                // Here the server's account value is shown as it comes, while onActivityResult
                // takes its last 4 characters itself.
                page.wayItem.setSecondTitle("尾号" + account);
                page.wayItem.setImageIcon(page.activityRef.get().getResources().getDrawable(R.drawable.ic_payway_card));
            }

            TextView editView = new TextView(page.activityRef.get());
            editView.setText("修改账号");
            editView.setTextColor(page.getResources().getColor(R.color.color_normal_text_color_gray));
            editView.setTextSize(12);
            page.wayItem.addRightAreaView(editView);
        }
    }

    @Override
    public void onDataHandleFailed(String error_code, String error_message) {
    }

    @Override
    public void onDataHandleExtra(String extra) {
    }
}
