/*
 * Pull-to-refresh handler that turns pulling off: checkCanDoRefresh always returns false, so a
 * pull never starts a refresh, and onRefreshBegin does nothing.
 */
package com.cydelix.ui.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class EmptyPtrHandler extends PtrDefaultHandler {
    final CommonFragment fragment;

    EmptyPtrHandler(CommonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {

    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
        return false;
    }
}
