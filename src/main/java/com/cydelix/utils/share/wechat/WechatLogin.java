/*
 * Starts WeChat authorization login: the constructor creates and registers the IWXAPI in a static
 * field, login sends a SendAuth request and stores the listener statically, and
 * WechatHandlerActivity later reads both through getApi and getListener to deliver the result.
 */
package com.cydelix.utils.share.wechat;

import android.content.Context;
import android.text.TextUtils;

import com.cydelix.ui.widget.Toaster;
import com.cydelix.utils.share.ShareManager;
import com.cydelix.utils.share.model.LoginAction;
import com.cydelix.utils.share.model.ShareListener;
import com.cydelix.ygowpt.R;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信授权登录
 */
public class WechatLogin implements LoginAction {
    private static IWXAPI api;// 微信api注册
    private static ShareListener listener; // 分享监听
    private String appId = ShareManager.getInstance().getConfig().getWechatAppId();  // 微信 app id

    public WechatLogin(Context context) {
        // With an empty app id, api keeps whatever value it already had, so login does nothing
        // unless an earlier instance set it; if WeChat is not installed, api is created but not
        // registered.
        if (!TextUtils.isEmpty(appId)) {
            api = WXAPIFactory.createWXAPI(context, appId, true);
            if (api.isWXAppInstalled()) {
                // 注册到微信
                api.registerApp(appId);
            } else {
                Toaster.toast(context.getString(R.string.install_wechat_tips));
            }
        }
    }

    public static IWXAPI getApi() {
        return api;
    }

    public static ShareListener getListener() {
        return listener;
    }

    @Override
    public void login(ShareListener listener_para) {
        // 发送登录请求
        if (null != api) {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "sampleapp_wechat_login";
            api.sendReq(req);
            listener = listener_para;
        }
    }
}
