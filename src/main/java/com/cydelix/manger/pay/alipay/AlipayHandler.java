/*
 * Turns the raw Alipay result string that PayRunnable posts into user feedback, on the thread
 * whose Looper the handler was bound to. On success it extracts the order number, notifies the
 * helper's callback and shows a toast; every other status only shows a toast.
 */
package com.cydelix.manger.pay.alipay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

class AlipayHandler extends Handler {

    final AlipayHelper helper;

    AlipayHandler(AlipayHelper helper) {
        this.helper = helper;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                PayResult payResult = new PayResult((String) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // Stays empty when out_trade_no is absent or cannot be parsed, so onPaySuccess
                    // can receive an empty string.
                    String orderId = "";
                    // 从支付结果中取出 out_trade_no 作为订单号
                    try {
                        // For a result containing out_trade_no="A123", the text after the opening
                        // quote is cut at the next quote, giving A123. If the closing quote is
                        // missing, indexOf returns -1 and substring throws, and the catch below
                        // absorbs it.
                        String orderString = "out_trade_no=\"";
                        int index = resultInfo.indexOf(orderString);
                        if (index >= 0) {
                            String test = resultInfo.substring(index + orderString.length());
                            orderId = test.substring(0, test.indexOf("\""));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The callback may be null; the success toast is shown either way.
                    if (helper.callback != null) {
                        helper.callback.onPaySuccess(orderId);
                    }
                    Toast.makeText(helper.activity, "支付成功", Toast.LENGTH_SHORT).show();
                } else {
                    // “8000”代表支付结果确认中
                    if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(helper.activity, "支付结果确认中", Toast.LENGTH_SHORT).show();

                    } else {
                        // 其他值判断为支付失败
                        String memo = payResult.getMemo();
                        Toast.makeText(helper.activity, "支付失败: " + memo, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            case 2: {
                Toast.makeText(helper.activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                break;
            }
            default:
                break;
        }
    }
}
