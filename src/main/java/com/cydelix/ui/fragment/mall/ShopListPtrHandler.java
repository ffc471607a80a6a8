/*
 * Pull-to-refresh handler for a shop list. When a pull starts and the fragment has a URL, it marks
 * the fragment as refreshing, rewinds to page 1 and reloads the shops. The check for whether a
 * pull may start is left to the default handler.
 */
package com.cydelix.ui.fragment.mall;

import android.view.View;

import com.cydelix.utils.StringUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class ShopListPtrHandler extends PtrDefaultHandler {
    final ShopListFragment fragment;

    ShopListPtrHandler(ShopListFragment fragment) {
        this.fragment = fragment;
    }

    @Override public boolean checkCanDoRefresh(PtrFrameLayout frame, View cotent, View header) {
        return super.checkCanDoRefresh(frame, cotent, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // With a blank URL the pull starts but no load is made.
        if (!StringUtils.isBlank(fragment.url)) {
            fragment.refreshing = true;
            fragment.page = 1;
            fragment.loadShops();
        }
    }
}
