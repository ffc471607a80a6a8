/*
 * Stand-in for the WeChat SDK's IWXAPI handle. With no WeChat app, a share is only logged; a
 * sign-in is answered "cancelled" and a pay unpaid (unless a test set WXAPIFactory.setNextResp),
 * and the answer reaches the app the way WeChat gives it: an intent to the app's
 * <package>.wxapi.WXEntryActivity (sign-in) or WXPayEntryActivity (pay), read back by handleIntent.
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

class StubWXAPI implements IWXAPI {
    static final String TAG = "WXStub";
    private static final String EXTRA_TYPE = "wxstub_type";
    private static final String EXTRA_ERR_CODE = "wxstub_err_code";
    private static final String EXTRA_ERR_STR = "wxstub_err_str";
    private static final String EXTRA_CODE = "wxstub_code";

    private final Context context;
    private String appId;

    StubWXAPI(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        this.appId = appId;
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        return WXAPIFactory.isWXAppInstalled();
    }

    @Override
    public boolean sendReq(BaseReq req) {
        WXAPIFactory.recordReq(req);
        if (req instanceof SendMessageToWX.Req) {
            SendMessageToWX.Req share = (SendMessageToWX.Req) req;
            WXMediaMessage message = share.message;
            Log.i(TAG, "share (app " + appId + ", transaction " + share.transaction + ", scene "
                    + share.scene + "): "
                    + (message == null ? "no message" : "title=" + message.title
                    + " description=" + message.description
                    + " url=" + (message.mediaObject == null ? null : message.mediaObject.webpageUrl)
                    + " thumb=" + (message.thumbData == null ? 0 : message.thumbData.length) + " bytes"));
            // A share sends no answer to WXEntryActivity here, unlike WeChat, which reports the
            // share's outcome to the app's onResp.
            return true;
        }
        BaseResp resp;
        String entry;
        if (req instanceof SendAuth.Req) {
            Log.i(TAG, "sign-in (app " + appId + ", scope " + ((SendAuth.Req) req).scope + ")");
            resp = WXAPIFactory.takeNextResp(ConstantsAPI.COMMAND_SENDAUTH);
            if (resp == null) {
                resp = new SendAuth.Resp();
                resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            }
            entry = ".wxapi.WXEntryActivity";
        } else if (req instanceof PayReq) {
            Log.i(TAG, "pay (app " + appId + ", prepay id " + ((PayReq) req).prepayId + ")");
            resp = WXAPIFactory.takeNextResp(ConstantsAPI.COMMAND_PAY_BY_WX);
            if (resp == null) {
                resp = new PayResp();
                resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            }
            entry = ".wxapi.WXPayEntryActivity";
        } else {
            return false;
        }
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), context.getPackageName() + entry);
        intent.putExtra(EXTRA_TYPE, resp.getType());
        intent.putExtra(EXTRA_ERR_CODE, resp.errCode);
        intent.putExtra(EXTRA_ERR_STR, resp.errStr);
        if (resp instanceof SendAuth.Resp) {
            intent.putExtra(EXTRA_CODE, ((SendAuth.Resp) resp).code);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No callback activity in the app: the answer has nowhere to go.
            Log.w(TAG, "no " + intent.getComponent().getClassName() + " to answer to");
        }
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
            return false;
        }
        // Only answers written by sendReq are read, so handler.onReq is never called, unlike the
        // WeChat SDK, which also passes on requests that WeChat starts.
        BaseResp resp;
        switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra(EXTRA_CODE);
                resp = auth;
                break;
            case ConstantsAPI.COMMAND_PAY_BY_WX:
                resp = new PayResp();
                break;
            default:
                return false;
        }
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
        resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
        handler.onResp(resp);
        return true;
    }
}
