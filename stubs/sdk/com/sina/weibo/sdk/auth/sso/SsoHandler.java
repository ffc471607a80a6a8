/*
 * Stand-in for the Weibo SDK's SsoHandler: signs in through the Weibo app. There is none here, so a
 * sign-in answers "cancelled" unless a test set a success with setNextAuthorize.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
    private static volatile Bundle nextAuthorize;

    private final AuthInfo authInfo;
    private WeiboAuthListener listener;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    /** For tests: the next sign-in succeeds with this user's uid and token. */
    public static void setNextAuthorize(String uid, String accessToken, long expiresIn) {
        Bundle answer = new Bundle();
        answer.putString("uid", uid);
        answer.putString("access_token", accessToken);
        answer.putString("expires_in", String.valueOf(expiresIn));
        nextAuthorize = answer;
    }

    /** The answer comes later on the main thread, as it would after the Weibo app returns. */
    public void authorize(final WeiboAuthListener listener) {
        Log.i("WeiboStub", "sign-in (" + authInfo + ")");
        this.listener = listener;
        final Bundle answer = takeNextAuthorize();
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

    /** Hands a sign-in answer still pending to the listener given to authorize, if any. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        // requestCode, resultCode and data are ignored, unlike the Weibo SDK, which reads the
        // sign-in result from the returned intent; since authorize already took any pending
        // answer, only one set by setNextAuthorize after authorize ran reaches the listener here.
        if (listener == null) {
            return;
        }
        Bundle answer = takeNextAuthorize();
        if (answer != null) {
            listener.onComplete(answer);
        }
    }

    private static synchronized Bundle takeNextAuthorize() {
        Bundle answer = nextAuthorize;
        nextAuthorize = null;
        return answer;
    }
}
