/*
 * Sends web page shares to WeChat through one lazily created shared instance. register must be
 * called first, because it stores the context and creates the IWXAPI that share relies on; it
 * returns false, without registering, when WeChat is not installed. share dispatches on the
 * content's share way. The web page path builds the message and request, then sends them either at
 * once with a bundled resource thumbnail or after WechatThumbCallback has loaded the thumbnail
 * from a URL.
 */
package com.cydelix.utils.share.wechat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cydelix.ui.widget.Toaster;
import com.cydelix.utils.share.ShareManager;
import com.cydelix.utils.share.model.ShareContent;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import damai.damai_library.util.BitmapUtils;

/**
 * 微信分享
 */

public class WechatShare {
    IWXAPI api;        // 微信api注册
    private static volatile WechatShare instance = null;
    private Context context; // 上下文

    /**
     * Double-checked locking on the volatile field creates the instance only once across threads.
     */
    public static WechatShare getInstance() {
        if (instance == null) {
            synchronized (ShareManager.class) {
                if (instance == null) {
                    instance = new WechatShare();
                }
            }
        }
        return instance;
    }

    /**
     * 注册微信
     *
     * @param context
     */
    public boolean register(Context context) {
        this.context = context;
        api = WXAPIFactory.createWXAPI(this.context, ShareManager.getInstance().getConfig().getWechatAppId());
        if (!api.isWXAppInstalled()) {
            Toaster.toast("请先安装微信");
            return false;
        } else {
            // 注册到微信
            api.registerApp(ShareManager.getInstance().getConfig().getWechatAppId());
            return true;
        }
    }

    /**
     * 微信分享
     *
     * @param content 分享的数据model
     * @param flag    分享场景
     */
    public void share(ShareContent content, int flag) {
        // Share ways other than these three strings are ignored.
        switch (content.getShareWay()) {
            case "share_type_way_text":
                // 分享纯文本
                shareText(flag, content);
                break;
            case "share_type_way_image":
                // 分享图片
                shareImage(flag, content);
                break;
            case "share_type_way_web":
                // 分享网页
                shareWebpage(flag, content);
                break;
        }
    }

    /**
     * 分享纯文本
     *
     * @param content
     */
    private void shareText(int flag, ShareContent content) {
        // TODO 微信 分享纯文本
    }

    /**
     * 分享图片
     *
     * @param content
     */
    private void shareImage(int flag, ShareContent content) {
        // TODO 微信 分享图片
    }

    /**
     * 分享网页，处理缩略图
     *
     * @param content
     */
    private void shareWebpage(int flag, ShareContent content) {
        // 初始化一个WXWebpageObject对象
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = content.getUrl();
        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        final WXMediaMessage webpageMessage = new WXMediaMessage(webpageObject);
        webpageMessage.title = content.getTitle();
        webpageMessage.description = content.getDescription();
        final SendMessageToWX.Req webpageRequest = new SendMessageToWX.Req();
        webpageRequest.transaction = buildTransaction("webpage");
        // flag is passed straight through as the SendMessageToWX scene, which chooses where in
        // WeChat the page is shared.
        webpageRequest.scene = flag;
        // A resource id of 0 means there is no bundled image, so the thumbnail is fetched from the
        // image URL asynchronously and the callback sends the request.
        if (content.getImageResource() == 0) {
            // 进行异步的缩略图获取，获取完之后回调进行分享
            BitmapUtils.loadImage(content.getImageUrl(), new WechatThumbCallback(WechatShare.this, webpageMessage, webpageRequest));
        } else {
            Bitmap thumb_bmp = BitmapFactory.decodeResource(context.getResources(), content.getImageResource());
            if (null != thumb_bmp) {
                webpageMessage.thumbData = BitmapUtils.bmpToByteArray(thumb_bmp, true);
            } else {
                Toaster.toast("图片不能为空");
            }
            // The request is still sent when decoding fails, just without thumbData.
            webpageRequest.message = webpageMessage;
            api.sendReq(webpageRequest);
        }
    }

    /**
     * Makes each transaction id unique by appending the current time in milliseconds, so "webpage"
     * becomes "webpage" followed by those digits; a null type yields the digits alone.
     */
    private String buildTransaction(final String accType) {
        return (accType == null) ? String.valueOf(System.currentTimeMillis()) : accType + System.currentTimeMillis();
    }
}
