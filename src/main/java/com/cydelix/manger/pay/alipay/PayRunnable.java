/*
 * Makes the Alipay payment call on a worker thread and posts the result string to the helper's
 * handler as message what 1, which AlipayHandler parses.
 */
package com.cydelix.manger.pay.alipay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayRunnable implements Runnable {

    final AlipayHelper helper;

    final String orderInfo;

    PayRunnable(AlipayHelper helper, String orderInfo) {
        this.helper = helper;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(helper.activity);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(orderInfo);

        Message msg = new Message();
        // Must match case 1 in AlipayHandler, the branch that parses the payment result.
        msg.what = 1;
        msg.obj = result;
        helper.handler.sendMessage(msg);
    }
}
