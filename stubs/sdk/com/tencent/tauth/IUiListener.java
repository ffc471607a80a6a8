/*
 * Stand-in for the QQ SDK's IUiListener: gets the outcome of a QQ sign-in.
 */
package com.tencent.tauth;

public interface IUiListener {
    /** response: a JSONObject with openid, access_token and expires_in. */
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
