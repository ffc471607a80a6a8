/*
 * Stand-in for the Alipay SDK's PayTask: pays an order through the Alipay app. There is none here,
 * so pay() answers unpaid (the user cancelled) unless a test set another result string.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

public class PayTask {
    private static final String CANCELLED = "resultStatus={6001};result={};memo={用户取消}";
    /** Volatile: pay() runs on the caller's worker thread. */
    private static volatile String nextResult;

    /**
     * The activity is ignored here, unlike the Alipay SDK, which uses it to show the payment
     * screen.
     */
    public PayTask(Activity activity) {
    }

    /**
     * For tests: the result string the next pay() returns, in the form
     * resultStatus={...};result={...};memo={...}.
     */
    public static void setNextResult(String result) {
        nextResult = result;
    }

    /** Returns the result string: resultStatus={status};result={result};memo={memo}. */
    public String pay(String orderInfo) {
        Log.i("AlipayStub", "pay " + orderInfo);
        String result = nextResult;
        nextResult = null;
        return result == null ? CANCELLED : result;
    }
}
