/*
 * Runs Weibo SSO authorization with the app key and scopes from the share package's ShareManager
 * config. The SsoHandler is kept in a static field so the calling page can route its activity
 * result back to it. The authorization callbacks go straight to the listener passed to login, and
 * a success becomes a map holding uid and access_token.
 */
package com.cydelix.utils.share.weibo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.cydelix.utils.share.model.LoginAction;
import com.cydelix.utils.share.model.ShareListener;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

import java.util.HashMap;

/**
 * 新浪微博授权登录；结果为 uid 与 access_token
 */
public class ShareManager implements LoginAction {
    /**
     * Weibo's default OAuth redirect page.
     */
    private static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";

    /**
     * The handler of the last login; pages hand their activity results to it.
     */
    private static SsoHandler ssoHandler;
    private Context context;

    public ShareManager(Context context) {
        this.context = context;
    }

    public static SsoHandler getSsoHandler() {
        return ssoHandler;
    }

    @Override
    public void login(final ShareListener listener) {
        com.cydelix.utils.share.ShareConfig config =
                com.cydelix.utils.share.ShareManager.getInstance().getConfig();
        String[] scopes = config.getWeiboScopes();
        // Scopes are joined with commas: {"all", "email"} gives "all,email", and no scopes at all
        // gives an empty scope string.
        String scope = scopes == null ? "" : TextUtils.join(",", scopes);
        AuthInfo authInfo = new AuthInfo(context, config.getWeiboAppKey(), REDIRECT_URL, scope);
        // Each login replaces the previous handler. context must be an Activity.
        ssoHandler = new SsoHandler((Activity) context, authInfo);
        ssoHandler.authorize(new WeiboAuthListener() {
            @Override
            public void onComplete(Bundle values) {
                Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
                HashMap<String, Object> responseMap = new HashMap<String, Object>();
                responseMap.put("uid", accessToken.getUid());
                responseMap.put("access_token", accessToken.getToken());
                // Unlike the QQ path, the listener is called without a null check, so login must
                // be given a non-null listener.
                listener.onComplete(responseMap);
            }

            @Override
            public void onWeiboException(WeiboException e) {
                listener.onError(e.getMessage());
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        });
    }
}
