/*
 * Stand-in for the QQ SDK's Tencent: signs in and shares through the QQ app. There is none here, so
 * a sign-in answers "cancelled" unless a test set a success with setNextLogin; a share to QQ or
 * QZone is logged (tag QQStub), kept for tests (getLastShare) and answered "cancelled".
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unlike the QQ SDK, createInstance ignores its context, and onActivityResultData ignores its
 * request code, result code and intent, handing over only an answer set by setNextLogin. Shares
 * never complete, and a test login is taken by whichever of login or onActivityResultData runs
 * first.
 */
public class Tencent {
    private static volatile JSONObject nextLogin;
    private static volatile Bundle lastShare;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** For tests: the next sign-in succeeds with this user's openid and token. */
    public static void setNextLogin(String openid, String accessToken, long expiresIn) {
        try {
            JSONObject answer = new JSONObject();
            answer.put("openid", openid);
            answer.put("access_token", accessToken);
            answer.put("expires_in", expiresIn);
            nextLogin = answer;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The answer comes later on the main thread, as it would after the QQ app returns. */
    public void login(Activity activity, String scope, final IUiListener listener) {
        Log.i("QQStub", "sign-in (app " + appId + ", scope " + scope + ")");
        final JSONObject answer = takeNextLogin();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (answer == null) {
                    listener.onCancel();
                } else {
                    listener.onComplete(answer);
                }
            }
        });
    }

    /** Shares to QQ: params as QQShare names them. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share("QQ", params, listener);
    }

    /** Shares to QZone: params as QzoneShare names them. */
    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share("QZone", params, listener);
    }

    /** For tests: the params of the last share to QQ or QZone (with "target" QQ or QZone), or null. */
    public static Bundle getLastShare() {
        return lastShare;
    }

    private void share(String target, Bundle params, final IUiListener listener) {
        Log.i("QQStub", target + " share (app " + appId + "): " + params);
        Bundle kept = new Bundle(params);
        kept.putString("target", target);
        lastShare = kept;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onCancel();
            }
        });
    }

    /** Hands a sign-in answer still pending to the listener; false when there is none. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        JSONObject answer = takeNextLogin();
        if (answer == null) {
            return false;
        }
        listener.onComplete(answer);
        return true;
    }

    private static synchronized JSONObject takeNextLogin() {
        JSONObject answer = nextLogin;
        nextLogin = null;
        return answer;
    }
}
