/*
 * Stand-in for the WeChat SDK's SendMessageToWX: a share request.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendMessageToWX {

    public static class Req extends BaseReq {
        public WXMediaMessage message;
        /** Where the message goes (chat, moments...), as the caller's flag gives it. */
        public int scene;
    }
}
