/*
 * Finishes a successful nickname save by caching the new name, broadcasting it and leaving the
 * screen; failure only hides the wait dialog.
 */
package com.cydelix.ui.fragment.user;

import android.app.Activity;

import com.cydelix.app.DamaiApplication;
import com.cydelix.net.DataCallback;
import com.cydelix.utils.OptionStore;
import com.cydelix.utils.event.Event;
import com.cydelix.utils.event.EventBus;

import java.util.Map;

/**
 * 保存昵称的回调函数
 */
class NickNameSaveCallback implements DataCallback {
    final ModifyNickNameFragment fragment;

    NickNameSaveCallback(ModifyNickNameFragment fragment) {
        this.fragment = fragment;
    }

    public void onDataHandleSuccess(Map<String, Object> map) {
        /** 设置缓存数据 */
        OptionStore.getInstance().log(fragment.newNickName);
        // Reads fragment.newNickName, which was set just before the request was sent.
        DamaiApplication.getInstance().getUserBean().setmNickName(fragment.newNickName);

        /** 发送刷新更新后的昵称 */
        EventBus.getInstance().post(new Event("my_center_eventsource", 6, fragment.newNickName));

        // 返回上一页
        ((Activity) fragment.context).onBackPressed();
    }

    public void onDataHandleFailed(String msgCode, String errorMsg) {
        // The screen stays open with the entered text.
        fragment.hideWaitDialog();
    }

    public void onDataHandleExtra(String json) {
    }
}
