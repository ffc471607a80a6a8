/*
 * Holds the platform app ids, keys and Weibo scopes in package-private fields that
 * ShareConfigBuilder, in the same package, writes directly; outside code reads some of them back
 * through the getters.
 */
package com.cydelix.utils.share;

/**
 * 分享配置：各平台的 app id / key，由 ShareConfigBuilder 生成
 */
public class ShareConfig {
    String qqAppId;
    String qqAppKey;
    String wechatAppId;
    String wechatAppSecret;
    String weiboAppKey;
    String weiboAppSecret;
    String[] weiboScopes;

    /**
     * Package-private, so code outside this package obtains an instance through
     * ShareConfigBuilder.build().
     */
    ShareConfig() {
    }

    public String getQQAppId() {
        return qqAppId;
    }

    public String getWechatAppId() {
        return wechatAppId;
    }

    public String getWeiboAppKey() {
        return weiboAppKey;
    }

    public String[] getWeiboScopes() {
        return weiboScopes;
    }
}
