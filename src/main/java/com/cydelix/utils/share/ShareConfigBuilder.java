/*
 * Fluent builder that writes platform credentials straight into the one ShareConfig it owns; each
 * setter returns the builder so calls chain, and a second call for the same platform overwrites
 * the values from the first.
 */
package com.cydelix.utils.share;

import android.content.Context;

/**
 * 分享配置构建器
 */
public class ShareConfigBuilder {
    /**
     * Created once per builder and returned as is by build(), so setters called after build()
     * still change the returned config.
     */
    private final ShareConfig config = new ShareConfig();

    /**
     * The context is neither stored nor used.
     */
    public ShareConfigBuilder(Context context) {
    }

    /**
     * QQ 与 QQ 空间
     */
    public ShareConfigBuilder setQQ(String appId, String appKey) {
        config.qqAppId = appId;
        config.qqAppKey = appKey;
        return this;
    }

    /**
     * 微信与朋友圈
     */
    public ShareConfigBuilder setWechat(String appId, String appSecret) {
        config.wechatAppId = appId;
        config.wechatAppSecret = appSecret;
        return this;
    }

    /**
     * 新浪微博；scopes 为授权范围
     */
    public ShareConfigBuilder setWeibo(String appKey, String appSecret, String[] scopes) {
        config.weiboAppKey = appKey;
        config.weiboAppSecret = appSecret;
        config.weiboScopes = scopes;
        return this;
    }

    public ShareConfig build() {
        return config;
    }
}
