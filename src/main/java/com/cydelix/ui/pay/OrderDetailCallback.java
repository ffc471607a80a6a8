/*
 * Handles an order detail response for PayPresenter. Only a "state" of 1 hides the wait dialog,
 * resets the presenter's selected method to 0, opens the pay-finish screen with the order id under
 * "intent_order_id" and finishes the current activity. Any other state changes nothing, while a
 * failed request just hides the dialog.
 */
package com.cydelix.ui.pay;

import android.os.Bundle;

import com.cydelix.net.DataCallback;
import com.cydelix.ui.widget.dialog.DialogHelper;
import com.cydelix.utils.ActivityNavigator;
import com.cydelix.utils.RequestUtils;

import java.util.Map;

class OrderDetailCallback implements DataCallback {
    final PayPresenter owner;

    OrderDetailCallback(PayPresenter payPresenter) {
        this.owner = payPresenter;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> stringObjectMap) {
        if (1 == RequestUtils.toInt(stringObjectMap.get("state"))) {
            DialogHelper.hideWaitDialog();
            this.owner.selectedMethod = 0;
            Bundle bundle = new Bundle();
            bundle.putString("intent_order_id", this.owner.orderId);
            ActivityNavigator.openPayFinish(this.owner.activityRef.get(), bundle);
            this.owner.finishActivity();
        }
    }

    @Override
    public void onDataHandleFailed(String code, String msg) {
        DialogHelper.hideWaitDialog();
    }

    @Override
    public void onDataHandleExtra(String str) {
    }
}
