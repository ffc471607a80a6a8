/*
 * Receives WeChat SDK callbacks in a short-lived activity: onCreate fetches the IWXAPI that
 * WechatLogin keeps in a static field, hands the launching intent to it, and then finishes. The
 * SDK calls onResp, which fetches the listener saved by WechatLogin.login and reports the
 * authorization result to it. WechatLogin must be constructed, and login called, before WeChat
 * returns here; otherwise api or the listener is null and the response is dropped.
 */
package com.cydelix.utils.share.wechat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cydelix.utils.share.model.ShareListener;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import java.util.HashMap;

/**
 * 类描述：微信消息响应基类
 */
public class WechatHandlerActivity extends Activity implements IWXAPIEventHandler {
    private Context context;
    private IWXAPI api;
    private ShareListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // 获取微信注册的api
        api = WechatLogin.getApi();
        if (null != api) {
            // 处理微信回调
            api.handleIntent(this.getIntent(), this);
        }
        // Finish runs whether or not api was available, so this activity never stays on screen.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (null != api) {
            // 处理微信回调
            api.handleIntent(this.getIntent(), this);
        }
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // The listener is static state shared with WechatLogin; when it is null, every branch
        // below skips the callback.
        listener = WechatLogin.getListener();
        // Only SENDAUTH responses reach the listener; other response types, such as share results,
        // and error codes not listed here go straight to finish without any callback.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // 用户同意
                if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                    String code = ((SendAuth.Resp) resp).code;
                    HashMap<String, Object> responseMap = new HashMap<String, Object>();
                    responseMap.put("code", code);
                    if (null != listener) {
                        listener.onComplete(responseMap);
                    }
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // 用户取消
                if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                    if (null != listener) {
                        listener.onCancel();
                    }
                }
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                // 发送失败
                if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                    if (null != listener) {
                        listener.onError("登录失败，重新登录");
                    }
                }
                break;
        }
        finish();
    }
}
