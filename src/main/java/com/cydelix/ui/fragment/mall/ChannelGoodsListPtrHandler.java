/*
 * Starts a pull-to-refresh reload of the channel goods list. Without a channel id it reloads the
 * page at url, and does nothing when url is null. With a channel id it resets to page 1 and loads
 * from there.
 */
package com.cydelix.ui.fragment.mall;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class ChannelGoodsListPtrHandler extends PtrDefaultHandler {
    final ChannelGoodsListFragment fragment;
    final String url;

    ChannelGoodsListPtrHandler(final ChannelGoodsListFragment fragment, final String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onRefreshBegin(final PtrFrameLayout frame) {
        if (fragment.channelId == null) {
            if (url != null) fragment.loadGoodsPage(url);
        }
        else {
            // Marks the load as a refresh and restarts paging at page 1 before loading.
            fragment.refreshing = true;
            fragment.pageIndex = 1;
            fragment.loadNextGoodsPage();
        }
    }

    @Override
    public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
        return super.checkCanDoRefresh(frame, content, header);
    }
}
