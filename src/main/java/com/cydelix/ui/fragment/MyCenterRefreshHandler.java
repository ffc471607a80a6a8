package com.cydelix.ui.fragment;

import com.cydelix.manger.UserSessionManager;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * On pull-to-refresh it reloads the user centre only for a logged-in user; otherwise nothing calls
 * loadData.
 */
class MyCenterRefreshHandler extends PtrDefaultHandler {

    final MyCenterFragment fragment;

    MyCenterRefreshHandler(MyCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if (UserSessionManager.getInstance().isLoggedIn()) {
            this.fragment.loadData();
        }
    }
}
