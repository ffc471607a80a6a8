/*
 * Stand-in for the WeChat SDK's WXAPIFactory: hands out IWXAPI handles. There is no WeChat app
 * here, so the handles answer for it (see StubWXAPI): it counts as installed, a sign-in answers
 * that the user cancelled and a payment answers unpaid. The static setters are for tests only.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Unlike the WeChat SDK, where checkSignature chooses whether the app's signature is checked,
 * createWXAPI ignores it here; every handle also shares one pending answer and one last request.
 */
public class WXAPIFactory {
    private static boolean wxAppInstalled = true;
    private static BaseResp nextResp;
    private static BaseReq lastReq;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StubWXAPI(context, appId);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StubWXAPI(context, appId);
    }

    /** For tests: what isWXAppInstalled() answers from now on (true until set). */
    public static void setWXAppInstalled(boolean installed) {
        wxAppInstalled = installed;
    }

    /**
     * For tests: the answer to the next sign-in (a SendAuth.Resp) or pay (a PayResp) request, in
     * place of the user cancelling.
     */
    public static void setNextResp(BaseResp resp) {
        nextResp = resp;
    }

    /** For tests: the last request any handle sent, or null. */
    public static BaseReq getLastReq() {
        return lastReq;
    }

    static boolean isWXAppInstalled() {
        return wxAppInstalled;
    }

    static void recordReq(BaseReq req) {
        lastReq = req;
    }

    /** Takes the answer a test set, if it is of the given command type. */
    static BaseResp takeNextResp(int type) {
        BaseResp resp = nextResp;
        if (resp == null || resp.getType() != type) {
            return null;
        }
        nextResp = null;
        return resp;
    }
}
