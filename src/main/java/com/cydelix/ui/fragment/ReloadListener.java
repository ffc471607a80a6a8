/*
 * Handles the empty view's reload request: with a network it reattaches the fragment's
 * pull-to-refresh handler and refreshes the data; without one it only toasts the no-network
 * message.
 */
package com.cydelix.ui.fragment;

import com.cydelix.ui.widget.CustomRecyclerView;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.utils.NetworkUtils;
import com.cydelix.ygowpt.R;

class ReloadListener implements CustomRecyclerView.OnReloadListener {
    final CommonFragment fragment;

    ReloadListener(CommonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReload() {
        if (NetworkUtils.isNetworkAvailable(fragment.context)) {
            fragment.recyclerView.setPtrHandler(fragment.ptrHandler);
            fragment.refreshData();
        } else {
            Toaster.toast(fragment.context.getResources().getString(R.string.emptyview_no_network));
        }
    }
}
