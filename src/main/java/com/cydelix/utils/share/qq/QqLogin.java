/*
 * Starts a Tencent login from an activity, using the QQ app id from ShareManager's config. The
 * result never comes back through this object; it is delivered to whatever listener sits in the
 * static field when the SDK callback fires.
 */
package com.cydelix.utils.share.qq;

import android.app.Activity;
import android.content.Context;

import com.cydelix.utils.share.ShareManager;
import com.cydelix.utils.share.model.LoginAction;
import com.cydelix.utils.share.model.ShareListener;
import com.tencent.tauth.Tencent;

/**
 * QQ 授权登录；结果（openid、access_token）经 listener.ShareListener 交给登录监听
 */
public class QqLogin implements LoginAction {
    /**
     * Static so the IUiListener handed to Tencent.onActivityResultData by the login page reaches
     * the caller of the last login.
     */
    private static ShareListener listener;
    private Context context;
    private Tencent tencent;

    public QqLogin(Context context) {
        this.context = context;
        // ShareManager.init must already have run, because getConfig() is dereferenced here.
        tencent = Tencent.createInstance(ShareManager.getInstance().getConfig().getQQAppId(),
                context.getApplicationContext());
    }

    public static ShareListener getListener() {
        return listener;
    }

    @Override
    public void login(ShareListener listener_para) {
        // Replaces any earlier listener, so if two logins overlap, both results go to the newest
        // listener.
        listener = listener_para;
        // Requests the scope "all". context must be an Activity for this cast.
        tencent.login((Activity) context, "all", new com.cydelix.utils.share.listener.ShareListener());
    }
}
