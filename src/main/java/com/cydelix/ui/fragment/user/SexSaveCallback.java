/*
 * Applies a saved sex choice: the adapter's single mark moves to the saved position, the cached
 * user data gets the code as a string, and the screen closes.
 */
package com.cydelix.ui.fragment.user;

import android.app.Activity;

import com.cydelix.app.DamaiApplication;
import com.cydelix.net.DataCallback;
import com.cydelix.utils.OptionStore;
import com.cydelix.utils.RequestUtils;

import java.util.Map;

/**
 * 保存性别的回调函数
 */
class SexSaveCallback implements DataCallback {
    final ModifySexFragment fragment;
    final int sexValue;

    SexSaveCallback(ModifySexFragment fragment, int sex) {
        this.fragment = fragment;
        this.sexValue = sex;
    }

    public void onDataHandleSuccess(Map<String, Object> map) {
        // 更新适配器选中角标
        fragment.sexAdapter.checkedMap.clear();
        // Clearing first keeps at most one marked row.
        fragment.sexAdapter.checkedMap.put(sexValue, true);
        fragment.sexAdapter.notifyDataSetChanged();

        /** 设置缓存数据 */
        OptionStore.getInstance().log(RequestUtils.getGenderText(sexValue + ""));
        // Stored as a decimal string, so 1 becomes "1", the form newInstance parses.
        DamaiApplication.getInstance().getUserBean().setmSex(sexValue + "");

        // 返回上一页
        ((Activity) fragment.context).onBackPressed();
    }

    public void onDataHandleFailed(String msgCode, String errorMsg) {
        fragment.hideWaitDialog();
    }

    public void onDataHandleExtra(String json) {
    }
}
