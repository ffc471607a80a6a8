/*
 * Bridges the Tencent SDK's login callbacks to the model ShareListener that QqLogin last stored,
 * converting a successful response into a map. Each callback looks the listener up when it fires,
 * so it always reaches the listener of the most recent login and does nothing when none is set.
 */
package com.cydelix.utils.share.listener;

import com.cydelix.utils.share.qq.QqLogin;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * QQ 回调监听：把 QQ 登录结果（openid、access_token）交给 QqLogin 当前的登录监听
 */
public class ShareListener implements IUiListener {

    @Override
    public void onComplete(Object response) {
        com.cydelix.utils.share.model.ShareListener listener = QqLogin.getListener();
        if (null == listener) {
            return;
        }
        // The cast assumes the SDK delivers a JSONObject. optString returns "" for a missing key
        // rather than null, so both map values are always strings.
        JSONObject json = (JSONObject) response;
        HashMap<String, Object> responseMap = new HashMap<String, Object>();
        responseMap.put("openid", json.optString("openid"));
        responseMap.put("access_token", json.optString("access_token"));
        listener.onComplete(responseMap);
    }

    @Override
    public void onError(UiError error) {
        com.cydelix.utils.share.model.ShareListener listener = QqLogin.getListener();
        if (null != listener) {
            listener.onError(error.errorMessage);
        }
    }

    @Override
    public void onCancel() {
        com.cydelix.utils.share.model.ShareListener listener = QqLogin.getListener();
        if (null != listener) {
            listener.onCancel();
        }
    }
}
