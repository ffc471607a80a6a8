/*
 * Process-wide singleton that keeps the ShareConfig passed to init and turns a ShareContent into a
 * share request for QQ or QZone, WeChat, or Sina Weibo. init must run before any share, because
 * every path reads an app id or key from config. Each target handles the image differently: QQ
 * takes a URL or a file path produced by imageOf, and Weibo takes a decoded thumbnail, which is
 * fetched on a worker thread when only a URL is given. QQ results come back through
 * QqShareListener as a broadcast limited to this app's package. The share(...) overloads only
 * choose a platform by their parameter types.
 */
package com.cydelix.utils.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.cydelix.utils.share.model.ShareContent;
import com.cydelix.utils.share.wechat.WechatShare;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import damai.damai_library.util.BitmapUtils;
import damai.damai_library.util.ImageLoadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 分享管理：保存分享配置，把分享分发到微信、QQ、微博
 */
public class ShareManager {
    private static final String TAG = "ShareManager";

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final ShareManager instance = new ShareManager();

    /**
     * Null until init runs; shareQQ, sendWeibo and QqLogin dereference it without a check.
     */
    private ShareConfig config;

    public static ShareManager getInstance() {
        return instance;
    }

    public void init(ShareConfig config) {
        this.config = config;
    }

    public ShareConfig getConfig() {
        return config;
    }

    /**
     * 分享到 QQ，isQZone 为 true 时分享到 QQ 空间；结果以广播 intent_action_qq_share 告知
     */
    public void shareQQ(Context context, ShareContent content, boolean isQZone) {
        // A new Tencent instance on each call, keyed by the configured QQ app id. The share calls
        // below cast context to Activity, so callers must pass an Activity or a ClassCastException
        // is thrown.
        Tencent tencent = Tencent.createInstance(config.getQQAppId(), context.getApplicationContext());
        // Either the content's image URL or the path of a cached PNG of its resource; may be null.
        String image = imageOf(context, content);
        Bundle params = new Bundle();
        if (isQZone) {
            params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
            params.putString(QzoneShare.SHARE_TO_QQ_TITLE, content.getTitle());
            params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, content.getDescription());
            params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, content.getUrl());
            // QZone takes a list of images, and the list stays empty rather than holding null when
            // no image is available.
            ArrayList<String> images = new ArrayList<String>();
            if (image != null) {
                images.add(image);
            }
            params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, images);
            tencent.shareToQzone((Activity) context, params, new QqShareListener(context));
        } else {
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            params.putString(QQShare.SHARE_TO_QQ_TITLE, content.getTitle());
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, content.getDescription());
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, content.getUrl());
            // The default QQ share carries a single image string, which may be null here.
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, image);
            tencent.shareToQQ((Activity) context, params, new QqShareListener(context));
        }
    }

    /**
     * 分享到微信，scene 0 为会话，1 为朋友圈
     */
    public void shareWechat(Context context, ShareContent content, int scene) {
        WechatShare wechatShare = WechatShare.getInstance();
        // The share is only sent when register returns true; otherwise it is dropped without any
        // result being reported.
        if (wechatShare.register(context)) {
            wechatShare.share(content, scene);
        }
    }

    /**
     * 分享到新浪微博：正文为描述，附网页（标题、描述、链接、缩略图）
     */
    public void shareWeibo(final Context context, final ShareContent content) {
        // A resource id takes priority, and an empty URL with no resource also goes straight to
        // sendWeibo, with no thumbnail. Example: resource 0 with URL "" gives thumb null; resource
        // 0 with a non-empty URL downloads the image first.
        if (content.getImageResource() != 0 || TextUtils.isEmpty(content.getImageUrl())) {
            sendWeibo(context, content, content.getImageResource() == 0 ? null
                    : BitmapFactory.decodeResource(context.getResources(), content.getImageResource()));
        } else {
            // 先下载缩略图，取不到时不带图分享
            BitmapUtils.loadImage(content.getImageUrl(), new ImageLoadListener() {
                @Override
                public void onLoadSuccess(InputStream inputStream) {
                    // Runs on BitmapUtils' worker thread, so in this branch the request is sent
                    // from off the main thread. decodeStream returns null for data it cannot
                    // decode, and sendWeibo treats that as no thumbnail.
                    sendWeibo(context, content, BitmapFactory.decodeStream(inputStream));
                }

                @Override
                public void onLoadFailed() {
                    sendWeibo(context, content, null);
                }
            });
        }
    }

    private void sendWeibo(Context context, ShareContent content, Bitmap thumb) {
        // A fresh API object for each share, registered with the configured Weibo app key before
        // the request goes out.
        IWeiboShareAPI api = WeiboShareSDK.createWeiboAPI(context, config.getWeiboAppKey());
        api.registerApp();
        WeiboMultiMessage message = new WeiboMultiMessage();
        message.textObject = new TextObject();
        message.textObject.text = content.getDescription();
        message.mediaObject = new WebpageObject();
        message.mediaObject.title = content.getTitle();
        message.mediaObject.description = content.getDescription();
        message.mediaObject.actionUrl = content.getUrl();
        if (thumb != null) {
            message.mediaObject.setThumbImage(thumb);
        }
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The transaction string is the current time in milliseconds.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = message;
        // As with QQ, context must be an Activity for this cast.
        api.sendRequest((Activity) context, request);
    }

    /**
     * 分享图片：图片地址，或把图片资源存为缓存文件后的路径；都没有时为 null
     */
    private String imageOf(Context context, ShareContent content) {
        // A non-empty URL is returned as is. With no resource, the URL is returned even when it is
        // null or empty.
        if (!TextUtils.isEmpty(content.getImageUrl()) || content.getImageResource() == 0) {
            return content.getImageUrl();
        }
        // The external cache is preferred; getExternalCacheDir returns null when external storage
        // is unavailable, and then the internal cache is used.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        // The name depends only on the resource id, so one resource always maps to the same file,
        // which is rewritten on every share.
        File file = new File(dir, "share_" + content.getImageResource() + ".png");
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), content.getImageResource());
            // decodeResource returns null for a resource it cannot decode as a bitmap.
            if (bitmap == null) {
                Log.w(TAG, "share image not decoded");
                return null;
            }
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                // The stream is closed even if compress throws. An IOException from opening or
                // closing it is caught below and yields null.
                out.close();
            }
        } catch (IOException e) {
            Log.w(TAG, "share image not saved", e);
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * 分享到 QQ / QQ 空间
     */
    public void share(Context context, ShareContent content, boolean isQZone) {
        // Java picks the overload by the third argument: a boolean selects QQ, an int selects
        // WeChat, and no third argument selects Weibo.
        shareQQ(context, content, isQZone);
    }

    /**
     * 分享到微信会话 / 朋友圈
     */
    public void share(Context context, ShareContent content, int scene) {
        shareWechat(context, content, scene);
    }

    /**
     * 分享到新浪微博
     */
    public void share(Context context, ShareContent content) {
        shareWeibo(context, content);
    }

    /**
     * 把 QQ 分享结果广播出去
     */
    private static class QqShareListener implements IUiListener {
        /**
         * Kept until the SDK calls back; it supplies the package name and sends the broadcast.
         */
        final Context context;

        QqShareListener(Context context) {
            this.context = context;
        }

        @Override
        public void onComplete(Object response) {
            sendShareResult("intent_action_share_errcode_ok");
        }

        @Override
        public void onError(UiError error) {
            sendShareResult("intent_action_share_code_fail");
        }

        @Override
        public void onCancel() {
            sendShareResult("intent_action_share_code_cancel");
        }

        /**
         * Receivers listen for the action intent_action_qq_share and read the result from the
         * extra intent_action_share_code. setPackage keeps the broadcast inside this app.
         */
        private void sendShareResult(String code) {
            Intent intent = new Intent("intent_action_qq_share");
            intent.setPackage(context.getPackageName());
            intent.putExtra("intent_action_share_code", code);
            context.sendBroadcast(intent);
        }
    }
}
