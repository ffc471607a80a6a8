/*
 * Sends the tapped position as the new sex code, so tapping "保密" sends 2; without a stored session
 * it only shows a toast.
 */
package com.cydelix.ui.fragment.user;

import android.view.View;
import android.widget.AdapterView;

import com.cydelix.app.UrlBuilder;
import com.cydelix.ui.widget.Toaster;

class SexItemClickListener implements AdapterView.OnItemClickListener {
    final ModifySexFragment fragment;

    SexItemClickListener(ModifySexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long position) {
        // 提交请求
        if (fragment.buildRequestParams(index) != null) {
            String url = UrlBuilder.build(fragment.context, "/api/?method=user.modifyInfo");
            // The same index goes to SexSaveCallback, which later marks it in the adapter.
            fragment.submitSex(url, fragment.buildRequestParams(index), index);
        } else {
            Toaster.toast("token is null");
        }
    }
}
