/*
 * Stand-in for the QQ SDK's Tencent: signs in through the QQ app. There is none here, so a sign-in
 * answers "cancelled" unless a test set a success with setNextLogin.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private static volatile JSONObject nextLogin;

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
