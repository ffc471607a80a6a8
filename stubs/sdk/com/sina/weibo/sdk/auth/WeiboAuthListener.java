/*
 * Stand-in for the Weibo SDK's WeiboAuthListener: gets the outcome of a Weibo sign-in.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {
    /** values: uid, access_token and expires_in, as strings. */
    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onCancel();
}
