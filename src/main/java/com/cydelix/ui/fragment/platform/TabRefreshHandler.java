/*
 * Pull-to-refresh for a flag tab. Each pull resets the page to 1 and requests it through loadPage,
 * and the default handler decides when a pull may start.
 */
package com.cydelix.ui.fragment.platform;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class TabRefreshHandler extends PtrDefaultHandler {
    final PlatformFlagTabFragment fragment;

    TabRefreshHandler(PlatformFlagTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.page = 1;
        fragment.loadPage();
    }
}
