/*
 * Finishes a web page share after the thumbnail loads: on success it stores the image bytes as the
 * message thumbnail, attaches the message to the request and sends it through the WechatShare api
 * field, while on failure it only shows a toast and the request is never sent.
 */
package com.cydelix.utils.share.wechat;

import com.cydelix.ui.widget.Toaster;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

import damai.damai_library.util.BitmapUtils;
import damai.damai_library.util.ImageLoadListener;

import java.io.InputStream;

class WechatThumbCallback implements ImageLoadListener {
    final WXMediaMessage message;
    final SendMessageToWX.Req request;
    final WechatShare share;

    WechatThumbCallback(WechatShare share, WXMediaMessage message, SendMessageToWX.Req request) {
        this.share = share;
        this.message = message;
        this.request = request;
    }

    @Override
    public void onLoadSuccess(InputStream ismap) {
        message.thumbData = BitmapUtils.inputStreamToByteArray(ismap);
        request.message = message;
        share.api.sendReq(request);
    }

    @Override
    public void onLoadFailed() {
        Toaster.toast("分享失败...");
    }
}
