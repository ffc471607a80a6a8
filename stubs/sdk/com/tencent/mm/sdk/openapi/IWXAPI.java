/*
 * Stand-in for the WeChat SDK's IWXAPI: the app's handle on WeChat (register, send, read answers).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);

    /** Reads the answer an intent to the callback activity carries and gives it to the handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
