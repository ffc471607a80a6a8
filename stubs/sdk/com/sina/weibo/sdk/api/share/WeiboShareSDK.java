/*
 * Stand-in for the Weibo SDK's WeiboShareSDK: hands out IWeiboShareAPI handles. There is no Weibo
 * app here, so a post is only logged (tag WeiboStub) and kept for tests (getLastRequest); no answer
 * comes back.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WeiboShareSDK {
    private static volatile SendMultiMessageToWeiboRequest lastRequest;

    public static IWeiboShareAPI createWeiboAPI(Context context, final String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return true;
            }

            @Override
            public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
                WeiboMultiMessage message = request.multiMessage;
                Log.i("WeiboStub", "share (app " + appKey + ", transaction " + request.transaction + "): "
                        + (message.textObject == null ? "" : "text=" + message.textObject.text + " ")
                        + (message.mediaObject == null ? "" : "title=" + message.mediaObject.title
                        + " url=" + message.mediaObject.actionUrl + " thumb="
                        + (message.mediaObject.thumbData == null ? 0 : message.mediaObject.thumbData.length) + " bytes"));
                lastRequest = request;
                return true;
            }
        };
    }

    /** For tests: the last post any handle sent, or null. */
    public static SendMultiMessageToWeiboRequest getLastRequest() {
        return lastRequest;
    }
}
