/*
 * On an Alipay success reported through PayManager, shows the order-verifying wait dialog on the
 * payment activity and asks the server, through checkPayStatus, whether the order is paid.
 */
package com.cydelix.ui.pay;

import com.cydelix.manger.pay.alipay.PayCallback;
import com.cydelix.ui.widget.dialog.DialogHelper;
import com.cydelix.ygowpt.R;

class PayRequestCallback implements PayCallback {
	
	final PayResponseCallback responseCallback;

	PayRequestCallback(PayResponseCallback responseCallback) {
		this.responseCallback = responseCallback;
	}

	@Override
	public void onPaySuccess(String status) {
		DialogHelper.showWaitDialog(responseCallback.payPresenter.activityRef.get(), R.string.pay_identify_order);
		responseCallback.payPresenter.checkPayStatus();
	}
}
