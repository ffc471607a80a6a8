/*
 * Holds the activity and callback for one Alipay payment and starts the payment on a new thread;
 * the result comes back through the handler field.
 */
package com.cydelix.manger.pay.alipay;

import android.app.Activity;
import android.os.Handler;

/**
 * 封装了支付宝支付接口调用的辅助类
 */
public class AlipayHelper {

    Activity activity;
    PayCallback callback;

    /**
     * Built during construction, so it binds to the constructing thread's Looper; create the
     * helper on the main thread so toasts run there.
     */
    Handler handler = new AlipayHandler(this);

    public AlipayHelper(Activity activity, PayCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void pay(String orderInfo) {
        Runnable payRunnable = new PayRunnable(this, orderInfo);
        // start the thread
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
