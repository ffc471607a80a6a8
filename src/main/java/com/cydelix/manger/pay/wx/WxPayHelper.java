/*
 * Wraps one WeChat payment. The constructor creates the WeChat API object, registers the app id
 * and prepares a PayReq. Callers check isWxInstalled before calling pay, which copies the given
 * params into the request and sends it.
 */
package com.cydelix.manger.pay.wx;

import android.app.Activity;

import com.cydelix.ygowpt.R;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付
 */
public class WxPayHelper {

    final IWXAPI api;

    /**
     * Reused across pay calls; each call overwrites all seven fields before sending.
     */
    PayReq request;

    private Activity activity;

    public WxPayHelper(Activity activity) {
        this.activity = activity;

        request = new PayReq();

        //在支付之前，如果应用没有注册到微信，应该先调用IWXAPI.registerApp将应用注册到微信
        api = WXAPIFactory.createWXAPI(activity, null);
        api.registerApp(this.activity.getResources().getString(R.string.appid_wechat));

    }

    public boolean isWxInstalled(){
        boolean hasInstalled = api.isWXAppInstalled();
        return hasInstalled;
    }

    public void pay(WxPayParams params) {
        request.appId = params.appId;
        request.partnerId = params.partnerId;
        request.prepayId = params.prepayId;
        request.packageValue = params.packageValue;
        request.nonceStr = params.nonceStr;
        // The source field is spelled timestamp, the target timeStamp.
        request.timeStamp = params.timestamp;
        request.sign = params.sign;

        sendRequest();

    }

    private void sendRequest() {
        //在支付之前，如果应用没有注册到微信，应该先调用IWXAPI.registerApp将应用注册到微信
        api.registerApp(activity.getResources().getString(R.string.appid_wechat));
        api.sendReq(request);
    }

}
