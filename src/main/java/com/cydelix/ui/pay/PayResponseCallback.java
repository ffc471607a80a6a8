/*
 * Handles the server reply to PayPresenter's payment request, choosing the next step by whichever
 * checkbox is checked when the reply arrives.
 */
package com.cydelix.ui.pay;

import android.os.Bundle;

import com.cydelix.manger.pay.PayManager;
import com.cydelix.manger.pay.wx.WxPayParams;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.widget.dialog.DialogHelper;
import com.cydelix.utils.ActivityNavigator;
import com.cydelix.utils.RequestUtils;

import java.util.Map;

class PayResponseCallback implements DataCallback {
	final PayPresenter payPresenter;

	PayResponseCallback(PayPresenter payPresenter) {
		this.payPresenter = payPresenter;
	}

	@Override
	public void onDataHandleSuccess(Map<String, Object> result) {
		// For Alipay, the params string goes to PayManager along with a PayRequestCallback, which
		// starts verification on success.
		if(payPresenter.aliPayCheck.isChecked()){
			String orderInfo = (String) result.get("params");
			PayManager.getInstance().payByAlipay(payPresenter.activityRef.get(), orderInfo, new PayRequestCallback(this));
		}else if(payPresenter.wxPayCheck.isChecked()){
			// For WeChat, the appid, noncestr, package, partnerid, prepayid, sign and timestamp
			// fields are copied as strings into WxPayParams.
			WxPayParams params = new WxPayParams();
			params.appId = RequestUtils.toStr(result.get("appid"));
			params.nonceStr = RequestUtils.toStr(result.get("noncestr"));
			params.packageValue = RequestUtils.toStr(result.get("package"));
			params.partnerId = RequestUtils.toStr(result.get("partnerid"));
			params.prepayId = RequestUtils.toStr(result.get("prepayid"));
			params.sign = RequestUtils.toStr(result.get("sign"));
			params.timestamp = RequestUtils.toStr(result.get("timestamp"));
			PayManager.getInstance().payByWeChat(payPresenter.activityRef.get(), params);
		}else if(payPresenter.codCheck.isChecked()){
			// For cash on delivery no outside payment runs. The dialog is hidden and the finish
			// screen opens with the order id and an is_cod flag of true, the keys
			// PayFinishPresenter.init reads.
			DialogHelper.hideWaitDialog();
			Bundle bundle = new Bundle();
			bundle.putString("intent_order_id", payPresenter.orderId);
			bundle.putBoolean("intent_order_is_cod", true);
			ActivityNavigator.openPayFinish(
					payPresenter.activityRef.get(), bundle);
			payPresenter.finishActivity();
			
		}
	}

	@Override
	public void onDataHandleFailed(String code, String msg) {
	}

	@Override
	public void onDataHandleExtra(String extra) {
	}
}
