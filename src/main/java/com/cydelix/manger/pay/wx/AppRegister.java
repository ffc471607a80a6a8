/*
 * Registers the app with WeChat, using the appid_wechat string resource, each time this receiver
 * gets a broadcast; the intent's contents are not read.
 */
package com.cydelix.manger.pay.wx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cydelix.ygowpt.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
        // 将该app注册到微信
        msgApi.registerApp(context.getResources().getString(R.string.appid_wechat));


    }
}
