package com.cydelix.utils.share;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cydelix.utils.share.model.ShareContent;
import com.cydelix.utils.share.wechat.WechatShare;

/**
 * 分享管理：保存分享配置，把分享分发到微信、QQ、微博
 */
public class ShareManager {
    private static final String TAG = "ShareManager";

    private static final ShareManager instance = new ShareManager();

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
     * 分享到 QQ，isQZone 为 true 时分享到 QQ 空间
     */
    public void shareQQ(Context context, ShareContent content, boolean isQZone) {
        // This build carries no QQ share client, so the share is logged and its result is
        // broadcast as cancelled, the way the QQ share flow reports results.
        Log.i(TAG, (isQZone ? "QZone" : "QQ") + " share (app " + config.getQQAppId() + "): "
                + content.getTitle() + " " + content.getUrl());
        sendShareResult(context, "intent_action_qq_share");
    }

    /**
     * 分享到微信，scene 0 为会话，1 为朋友圈
     */
    public void shareWechat(Context context, ShareContent content, int scene) {
        WechatShare wechatShare = WechatShare.getInstance();
        if (wechatShare.register(context)) {
            wechatShare.share(content, scene);
        }
    }

    /**
     * 分享到新浪微博
     */
    public void shareWeibo(Context context, ShareContent content) {
        // This build carries no Weibo share client, so the share is logged and its result is
        // broadcast as cancelled, the way the Weibo share flow reports results.
        Log.i(TAG, "Weibo share (app " + config.getWeiboAppKey() + "): " + content.getTitle()
                + " " + content.getUrl());
        sendShareResult(context, "intent_action_sina_share");
    }

    /**
     * 分享到 QQ / QQ 空间
     */
    public void share(Context context, ShareContent content, boolean isQZone) {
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

    private void sendShareResult(Context context, String action) {
        Intent intent = new Intent(action);
        intent.putExtra("intent_action_share_code", "intent_action_share_code_cancel");
        context.sendBroadcast(intent);
    }
}
