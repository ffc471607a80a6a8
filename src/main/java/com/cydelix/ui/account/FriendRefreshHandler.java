/*
 * Starts a pull-to-refresh of the friend list. It sets isRefreshing and resets page to 1 before
 * requesting, so FriendDataCallback clears old rows when non-empty data arrives. PtrDefaultHandler
 * decides whether a pull may start.
 */
package com.cydelix.ui.account;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class FriendRefreshHandler extends PtrDefaultHandler {
    final FriendListFragment fragment;

    FriendRefreshHandler(FriendListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.isRefreshing = true; //下拉刷新
        fragment.page = 1;
        fragment.requestData();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return super.checkCanDoRefresh(frame, content, header);
    }
}
